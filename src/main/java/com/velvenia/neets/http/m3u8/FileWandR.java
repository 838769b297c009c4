/*
 * Stores an M3U8Task as Gson JSON in a file named "msg" inside the task's save directory, and
 * reads it back into a task. writerString creates the directory when needed and overwrites any
 * earlier file. readString reads the whole file in 1024-char chunks before parsing. IOExceptions
 * are printed and swallowed, and the finally blocks close the streams even on failure.
 */
package com.velvenia.neets.http.m3u8;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.velvenia.neets.util.GsonUtil;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileWandR {
    public static final String msg = "msg";

    public static void writerString(M3U8Task task) {
        FileWriter fileWriter = null;
        File file;
        // Clears the M3U8 field on the caller's own task object, so it is left out of the JSON and
        // stays null in memory afterwards.
        task.setM3U8(null);
        try {
            String saveFileDir = MUtils.getSaveFileDir(task.getLocalId());
            file = new File(saveFileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            String msgPath = new File(file, msg).getAbsolutePath();
            // The false append flag replaces the file's contents instead of adding to them.
            fileWriter = new FileWriter(msgPath, false);
            fileWriter.write(GsonUtil.getInstance().toJson(task));
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
           ThrowableExtension.printStackTrace(e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                }
            }
        }
    }

    public static M3U8Task readString(File file) {
        M3U8Task dataBean = null;

        FileReader in = null;
        try {
            StringBuffer sb = new StringBuffer();
            in = new FileReader(file);
            char[] tmp = new char[1024];
            int len;
            while ((len = in.read(tmp)) != -1) {
                sb.append(new String(tmp, 0, len));
            }
            String content = sb.toString();
            // The anonymous TypeToken gives Gson the M3U8Task type to build from the JSON text.
            dataBean = GsonUtil.getInstance().fromJson(content, new TypeToken<M3U8Task>() {
            }.getType());

        } catch (IOException e) {
           ThrowableExtension.printStackTrace(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }
        // Stays null when the file cannot be opened or read.
        return dataBean;
    }
}
