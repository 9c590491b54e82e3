package com.minevio.pay.handle;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pay SDK's PayHandlerManager, to which the pay SDK's WeChat entry screen reports
 * the outcome of a payment. No screen of the app registers for these messages, so the stand-in
 * only keeps them, for tests.
 */
public class PayHandlerManager {

    private static final List<Message> MESSAGES = new ArrayList<Message>();

    public static synchronized void notifyMessage(int what, int arg1, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        MESSAGES.add(message);
    }

    /** Stand-in only: the messages reported so far, oldest first. */
    public static synchronized List<Message> standInMessages() {
        return new ArrayList<Message>(MESSAGES);
    }

    public static synchronized void standInClear() {
        MESSAGES.clear();
    }
}
