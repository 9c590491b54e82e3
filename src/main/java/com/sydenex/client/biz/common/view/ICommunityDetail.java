/*
 * Lets a view update its focus state from an int action.
 */
package com.sydenex.client.biz.common.view;

import com.lorletec.ddbase.view.IBaseView;

public interface ICommunityDetail extends IBaseView {

	void updateFocusState(int action);
}
