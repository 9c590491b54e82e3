/*
 * Callbacks for a screen told whether something was published and asked to refresh a landlord's
 * track.
 */
package com.sydenex.client.biz.landlord.activity.view;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.view.IBaseView;

public interface ITransitionView extends IBaseView {

    void hasPublished(ResultObject resultObject);

    void refreshLandlordNewTrack(String landlordId);

}
