/*
 * Receives the VersionEntity produced by a version check.
 */
package com.sydenex.client.oldbiz.view;

import com.sydenex.client.common.bean.VersionEntity;
import com.lorletec.ddbase.view.IBaseView;

public interface ICheckVersionView extends IBaseView {

	void checkVersionCallBack(VersionEntity version);

}
