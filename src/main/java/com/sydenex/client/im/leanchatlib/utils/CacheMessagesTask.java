/*
 * doInBackground walks the list and writes each image message not yet on disk to the path from
 * MessageHelper.getFilePath. It stops at the first IOException and returns it as the task result.
 * onPostExecute, on the main thread, then either hands the same list to the subclass or prints the
 * trace. Messages that are not images pass through untouched.
 */
package com.sydenex.client.im.leanchatlib.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * 在后台把消息里的图片缓存到本地（MessageHelper.getFilePath），完成后在主线程调用 onSucceed。
 * 缓存失败时不调用 onSucceed。
 */
public abstract class CacheMessagesTask extends AsyncTask<Void, Void, Exception> {

    /**
     * The same list reference is handed to onSucceed.
     */
    private final List<AVIMTypedMessage> messages;

    public CacheMessagesTask(Context context, List<AVIMTypedMessage> messages) {
        this.messages = messages;
    }

    public abstract void onSucceed(List<AVIMTypedMessage> messages);

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            // The loop stops at the first failing image; earlier images stay cached and later ones
            // are not tried.
            for (AVIMTypedMessage message : messages) {
                if (message instanceof AVIMImageMessage) {
                    cacheImage((AVIMImageMessage) message);
                }
            }
        } catch (IOException e) {
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (e == null) {
            onSucceed(messages);
        } else {
            e.printStackTrace();
        }
    }

    private static void cacheImage(AVIMImageMessage message) throws IOException {
        File file = new File(MessageHelper.getFilePath(message));
        // Skips a file already on disk, including a sender's original that getFilePath prefers,
        // and an image with no URL.
        if (file.exists() || message.getFileUrl() == null) {
            return;
        }
        // Creates the chat cache folder on first use.
        file.getParentFile().mkdirs();
        InputStream in = new URL(message.getFileUrl()).openStream();
        OutputStream out = null;
        // done stays false if reading or writing throws, so the finally block deletes the partial
        // file and the exists check above will not mistake it for a finished download.
        boolean done = false;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            done = true;
        } finally {
            if (out != null) {
                out.close();
            }
            if (!done) {
                file.delete();
            }
            // in is opened before the try, so closing it here covers every path after openStream
            // succeeds.
            in.close();
        }
    }
}
