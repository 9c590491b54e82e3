package com.lorletec.ddbase.factory;

import android.content.Context;

import com.lorletec.ddbase.commons.ResultObject;

/**
 * 把服务端返回的 json 串转换成 ResultObject 的工厂
 */
public abstract class DataFactory {

    /**
     * 按 clazz 解析 data；isList 为 true 时解析为列表，key 不为空时列表取自 data 下的 key
     */
    public abstract ResultObject createResultObject(Context ctx, boolean isList, String response, Class<?> clazz, String key);

    /**
     * 只解析头部信息（code、message、token），不解析 data
     */
    public abstract ResultObject createResultObjectNoCls(Context ctx, String response);
}
