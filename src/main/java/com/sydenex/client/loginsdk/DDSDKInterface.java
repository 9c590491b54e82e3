/*
 * Receives the outcome of a login started through DDLoginSDK: success, failure or cancellation.
 */
package com.sydenex.client.loginsdk;

public interface DDSDKInterface {
    public void Success(DDLoginSDK sdk);

    public void Fail(DDLoginSDK sdk, String message);

    public void Cancel(DDLoginSDK sdk, String message);
}
