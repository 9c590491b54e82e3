package com.sydenex.client.biz.landlord.net;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a request result to the screen's Handler as a Message whose what is the request code and
 * whose obj is the result (a ResultObject, or a HashMap of them for combined requests).
 */
public class MessageManager {

    /**
     * A null handler drops the result, for callers that do not wait for a reply.
     */
    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
