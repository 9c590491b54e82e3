/*
 * Each call reads the GatewayInfos singleton's base at that moment, so a login or logout between
 * two calls changes what the next request carries. The instance itself holds no state.
 */
package com.sydenex.commons;

import com.lorletec.ddbase.utils.NetworkUtils;
import com.sydenex.commons.Entitys.GatewayInfos;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 同步的 POST 请求，在调用线程上阻塞，经 NetworkUtils 发出（同样的 param、去掉空值并签名的 base）；
 * 不同的只是 base 取自 GatewayInfos。返回 2xx 响应的正文，其他状态抛出 IOException。
 */
public class HttpClient {

	public Object postMap(String url, Map param) throws IOException {
		return NetworkUtils.syncWithServer(url, param, GatewayInfos.getInstance().getBase());
	}

	public Object postMap(String url) throws IOException {
		return postMap(url, new HashMap<String, Object>());
	}

	/**
	 * 实体整体作为 param
	 */
	public Object postEntity(String url, Object entity) throws IOException {
		return NetworkUtils.syncWithServer(url, entity, GatewayInfos.getInstance().getBase());
	}

	/**
	 * 不带登录信息的 base（如获取 appId、系统时间）
	 */
	public Object postNoUser(String url) throws IOException {
		return NetworkUtils.syncWithServer(url, new HashMap<String, Object>(), GatewayInfos.getInstance().getNoLogin());
	}

	/**
	 * 上传文件：multipart 表单，param 为 {"fileName":..,"fileGroup":type}，文件部分以文件名为字段名
	 */
	public Object postFile(String url, String filePath, String type) throws IOException {
		if (filePath.startsWith("file://")) {
			filePath = filePath.replace("file://", "");
		}
		return NetworkUtils.postFile(url, new File(filePath), type, GatewayInfos.getInstance().getBase());
	}
}
