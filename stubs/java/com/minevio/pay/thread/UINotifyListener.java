package com.minevio.pay.thread;

/**
 * Stand-in for the pay SDK's UINotifyListener: the steps of a background request, all called on
 * the main looper. Each does nothing unless overridden.
 */
public class UINotifyListener {

    public void onPreExecute() {
    }

    public void onPostExecute() {
    }

    public void onSucceed(Object result) {
    }

    public void onError(Object error) {
    }
}
