/*
 * Callbacks for a tagged network request: raw JSON success, parsed ResultObject success, or
 * failure.
 */
package com.lorletec.ddbase.interfaces;

import com.lorletec.ddbase.commons.ResultObject;

public interface OnNetworkListener {
    void onSuccess(String tag, String jsonStr);

    void onSuccessExt(ResultObject jsonObject, String tag);

    void onFailure(String tag);
}
