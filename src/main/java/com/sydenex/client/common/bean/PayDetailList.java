package com.sydenex.client.common.bean;

/**
 * 支付明细（PayDetail 的明细列表项）。
 * 目前没有页面读取它的内容，只作为解析的目标类型。
 */
public class PayDetailList {
}
