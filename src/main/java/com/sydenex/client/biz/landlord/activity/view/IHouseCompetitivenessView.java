/*
 * Callbacks a house-competitiveness screen receives, each handing the screen a ResultObject to
 * render: a limit check, analysis and pricing, community and business-area listings, a comparison,
 * and a line chart with an extra int type.
 */
package com.sydenex.client.biz.landlord.activity.view;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.view.IBaseView;

public interface IHouseCompetitivenessView extends IBaseView {

    void checkHouseLimit(ResultObject resultObject);

    void showAnalysisAndPricing(ResultObject result);

    void showHouseAboutResblock(ResultObject result);

    void showHouseAboutBizcircle(ResultObject resultObject);

    void showContrast(ResultObject resultObject);

    void showLineChart(ResultObject resultObject,int resType);
}
