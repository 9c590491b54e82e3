package com.minevio.pay.service;

import android.os.Handler;
import android.os.Looper;

import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.thread.UINotifyListener;

/**
 * Stand-in for the pay SDK's OrderService. No billing server is reached: queryOrder reports on
 * the main looper that the order is not paid (onError), unless a test's own call marked it paid
 * with PayPlugin.setStandInPaid, in which case it reports an order with the paid status "201".
 */
public class OrderService {

    private static final OrderService INSTANCE = new OrderService();

    public static OrderService getInstance() {
        return INSTANCE;
    }

    public void queryOrder(final String tokenId, String channelType,
            final UINotifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPreExecute();
                if (PayPlugin.isStandInPaid(tokenId)) {
                    OrderBena order = new OrderBena();
                    order.setStatus("201");
                    listener.onSucceed(order);
                } else {
                    listener.onError("未支付");
                }
                listener.onPostExecute();
            }
        });
    }
}
