/*
 * Declares three String accessors that implementers supply for form conversion and for the base
 * value.
 */
package com.sydenex.client.common.bean;

public interface Entity {
    /**
     * 转换为表单时，要不要添加base参数
     */
    String paramWithBase();

    /**
     * 转换为表单时，要不要添加old参数
     */
    String paramWithOld();

    /**
     * 服务器返回的base
     */
    String getBase();
}
