/*
 * View contract for an agent-brand screen, handing it a list of agents to show.
 */
package com.sydenex.client.biz.renter.view;

import com.sydenex.client.common.bean.AgentList;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IAgentBrandView extends IBaseView {
    void showAgentList(List<AgentList> agentLists);
}
