package com.sydenex.client.deal.adapter;

/**
 * 签约前检查：房东须知条目的适配器。签约前检查页只声明了它，条目由页面自己的文字控件展示。
 */
public class ContractPreOwnerAdapter {
}
