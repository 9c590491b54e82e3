package com.minevio.pay;

/**
 * Stand-in for the pay SDK's MainApplication: the values of the payment in progress that the
 * pay SDK's WeChat entry screen (com.minevio.pay.wxapi) reads. The PayPlugin stand-in sets
 * APP_ID and tokenId from the request; mchId stays unset, as no request carries it.
 */
public class MainApplication {

    public static String APP_ID;
    public static String tokenId;
    public static String mchId;
}
