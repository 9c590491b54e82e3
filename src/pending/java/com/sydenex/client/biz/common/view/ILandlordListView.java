// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/common/view/ILandlordListView.java
package com.sydenex.client.biz.common.view;

import com.sydenex.client.common.bean.HouseState;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.view.IBaseView;

/**
 * View for the landlord's house list and shelf changes.
 */
public interface ILandlordListView extends IBaseView {
	
	void updateHouseList(ResultObject object);

	void updateHouseOnShelves(HouseState state);

	void updateHouseOffShelves(HouseState state);
}
