package com.sydenex.client.common.bean;

/**
 * 未签约房源列表的列表项（接口返回 productIdList）。
 * 目前没有页面读取它的内容，只作为解析的目标类型。
 */
public class UnSignProductIdList {
}
