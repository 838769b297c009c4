/*
 * Runs a small HTTP/1.1 file server on the loopback interface. execute binds the socket and starts
 * a daemon acceptor thread, which gives each connection its own thread running serve. serve reads
 * one request, maps its path straight to a file, checks the file with isServable against the save
 * dir, and replies with the whole file or a 404, closing the connection after each answer.
 * serverSocket is the only shared state; finish closes it, which makes accept throw and ends the
 * acceptor loop.
 */
package com.velvenia.neets.http.m3u8;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves downloaded files to the player over HTTP on 127.0.0.1 (a free port): execute() starts
 * it, createLocalHttpUrl(path) names a file under the save dir, finish() stops it. A URL's path
 * is the file's absolute path, so the segment names in a local playlist resolve beside it.
 */
public class M3U8HttpServer {
    private static final String TAG = "M3U8HttpServer";
    private ServerSocket serverSocket;

    public void execute() {
        try {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            Log.e(TAG, "cannot open the local port", e);
            return;
        }
        // The loop uses this local, so it keeps testing and accepting on the socket it started
        // with even if the field is reassigned.
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    new Thread(() -> serve(socket), TAG).start();
                } catch (IOException e) {
                    break;
                }
            }
        }, TAG);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String createLocalHttpUrl(String filePath) {
        int port = serverSocket == null ? 0 : serverSocket.getLocalPort();
        return "http://127.0.0.1:" + port + Uri.encode(filePath, "/");
    }

    public void finish() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            // ISO-8859-1 maps each byte to one char, so the request line is read unchanged
            // whatever bytes it holds.
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            String line;
            // Headers are read and dropped up to the blank line, so the whole request is consumed
            // before the reply.
            do {
                line = reader.readLine();
            } while (line != null && !line.isEmpty());
            String[] parts = requestLine.split(" ");
            // With no target the path is "/", a directory, which isServable rejects with 404.
            String target = parts.length > 1 ? parts[1] : "/";
            int query = target.indexOf('?');
            File file = new File(Uri.decode(query < 0 ? target : target.substring(0, query)));
            OutputStream out = s.getOutputStream();
            if (!isServable(file)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                return;
            }
            String type = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            // A HEAD request gets the same headers, Content-Length included, but no body.
            if ("HEAD".equals(parts[0])) return;
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
        } catch (IOException e) {
            Log.d(TAG, "request ended: " + e.getMessage());
        }
    }

    /**
     * Only files inside the download folder are served.
     */
    private boolean isServable(File file) throws IOException {
        String saveDir = M3U8DownloaderConfig.getSaveDir();
        // Canonical paths resolve .. and symbolic links before the prefix test, and the appended
        // separator stops a sibling such as <save dir>X from matching.
        return saveDir != null && file.isFile()
                && file.getCanonicalPath().startsWith(new File(saveDir).getCanonicalPath() + File.separator);
    }
}
