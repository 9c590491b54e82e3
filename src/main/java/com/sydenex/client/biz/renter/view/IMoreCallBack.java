/*
 * Callback that hands a map of extra filter parameters back to its listener.
 */
package com.sydenex.client.biz.renter.view;

import java.util.HashMap;

public interface IMoreCallBack {
    void setMoreParams(HashMap<String, Object> moreParams);
}
