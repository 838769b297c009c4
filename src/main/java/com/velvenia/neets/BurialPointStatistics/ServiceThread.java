/*
 * Loops until interrupted. While paused it waits on lock; otherwise it sleeps five seconds and
 * then calls the current static listener, if one is set and the thread is still unpaused.
 * pauseThread only sets the flag, so it takes effect at the next check, while resumeThread wakes
 * the waiting loop under the same lock.
 */
package com.velvenia.neets.BurialPointStatistics;

/**
 * SendMessageService's heartbeat: while not paused, calls the listener every HEARTBEAT_MILLIS.
 * ExitPager pauses it and EnterPager resumes it.
 */
public class ServiceThread extends Thread {
    private static final int HEARTBEAT_MILLIS = 5000;
    /**
     * Static, so a single listener serves every instance and can be set before or after the thread
     * starts.
     */
    private static ThreadListener threadListener;

    private final Object lock = new Object();
    private volatile boolean paused;

    public interface ThreadListener {
        void Run();
    }

    public static void setThreadListener(ThreadListener listener) {
        threadListener = listener;
    }

    public void pauseThread() {
        paused = true;
    }

    public void resumeThread() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (lock) {
                    // A loop rather than an if, so a wakeup while still paused waits again.
                    while (paused) {
                        lock.wait();
                    }
                }
                sleep(HEARTBEAT_MILLIS);
                // Read once into a local, so a concurrent setThreadListener cannot swap it between
                // the null check and the call.
                ThreadListener listener = threadListener;
                // Checked after the sleep, so a pause made during it skips this beat; after a
                // resume, the thread waits a full five seconds again.
                if (!paused && listener != null) {
                    listener.Run();
                }
            }
        } catch (InterruptedException e) {
            // interrupting the thread ends it
        }
    }
}
