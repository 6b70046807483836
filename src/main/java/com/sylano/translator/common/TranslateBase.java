package com.sylano.translator.common;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers shared by the translators.
 */
public class TranslateBase {

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String toString(InputStream inputStream) throws IOException {
        // A null task is never cancelled, so this reads to the end of the stream.
        return toString(inputStream, null);
    }

    /**
     * Same as toString(InputStream), but stops reading once the task, if any, is cancelled.
     */
    public static String toString(InputStream inputStream, AsyncTask task) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Cancellation is checked before each read; a cancelled task stops reading and returns
        // what was read so far, with no exception.
        while ((task == null || !task.isCancelled()) && (n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Bytes are decoded once at the end, so a character split across two 4096-byte reads still
        // decodes whole.
        return out.toString("UTF-8");
    }
}
