/*
 * Runs a loop that sleeps for a fixed interval and then calls one static listener, which every
 * instance shares, until the sleep is interrupted. pauseThread sets a volatile flag that the loop
 * checks before each sleep. While the flag is set, the loop blocks on the lock monitor until
 * resumeThread clears it and notifies. A pause requested mid-sleep still lets that one listener
 * call happen.
 */
package com.velvenia.neets.BurialPointStatistics;

public class MyThread extends Thread {

    private final Object lock = new Object();
    private volatile boolean paused = false;
    /**
     * Sleep length in milliseconds between listener calls; the constructor replaces this default,
     * e.g. 5000 gives one call about every five seconds.
     */
    private int intervalMillis = 5000;
    /**
     * Static, so the listener set through setThreadListener is called by every running instance,
     * and replacing it affects them all.
     */
    private static ThreadListener threadListener;

    public interface ThreadListener{
        public void Run();

    }

    public MyThread(int intervalMillis)
    {
        super();
        this.intervalMillis = intervalMillis;
    }

    public void pauseThread(){
        paused = true;
    }

    public void resumeThread(){
        paused = false;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Blocks while paused until resumeThread notifies. An interrupt here is only logged, and run then re-checks
     * paused.
     */
    void waitWhilePaused(){
        synchronized (lock){
            try {
                if (paused) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            while(true)
            {
                if(paused){
                    waitWhilePaused();
                    continue;
                }
                try {
                    sleep(intervalMillis);
                    if(threadListener!=null)
                    {
                        threadListener.Run();
                    }
                } catch (InterruptedException e) {
                    // Interrupting the sleep ends the loop and the thread, unlike an interrupt
                    // during a paused wait.
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public static void setThreadListener(ThreadListener threadListener) {
        MyThread.threadListener = threadListener;
    }
}
