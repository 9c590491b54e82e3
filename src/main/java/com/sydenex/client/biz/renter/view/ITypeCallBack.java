/*
 * Callback that returns the chosen house types as integers along with their text form.
 */
package com.sydenex.client.biz.renter.view;

import java.util.List;

public interface ITypeCallBack {
    void setHouseTypes(List<Integer> types, String typeStr);
}
