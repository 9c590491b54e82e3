package com.sydenex.client.loginsdk;

import com.lorletec.ddbase.commons.ResultObject;

/**
 * refreshCode receives the phone code reply. refreshLogin receives every onSuccessExt result.
 */
public interface LoginView {

    void refreshCode(ResultObject result, String tag);

    void refreshLogin(ResultObject result, String tag);
    
}
