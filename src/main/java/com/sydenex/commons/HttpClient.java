package com.sydenex.commons;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.utils.BitmapUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.sydenex.commons.Entitys.GatewayInfos;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 同步的 POST 请求，在调用线程上阻塞。请求体与 NetworkUtils 相同：表单字段 param 与 base，各为 JSON 串；
 * base 取自 GatewayInfos，去掉空值后加上 sign。返回 2xx 响应的正文，其他状态抛出 IOException。
 */
public class HttpClient {

	private static final OkHttpClient sClient = new OkHttpClient();

	static {
		sClient.setConnectTimeout(10L, TimeUnit.SECONDS);
		sClient.setWriteTimeout(10L, TimeUnit.SECONDS);
		sClient.setReadTimeout(20L, TimeUnit.SECONDS);
	}

	public Object postMap(String url, Map param) throws IOException {
		return post(url, param, GatewayInfos.getInstance().getBase());
	}

	public Object postMap(String url) throws IOException {
		return postMap(url, new HashMap<String, Object>());
	}

	/**
	 * 实体整体作为 param
	 */
	public Object postEntity(String url, Object entity) throws IOException {
		return post(url, entity, GatewayInfos.getInstance().getBase());
	}

	/**
	 * 不带登录信息的 base（如获取 appId、系统时间）
	 */
	public Object postNoUser(String url) throws IOException {
		return post(url, new HashMap<String, Object>(), GatewayInfos.getInstance().getNoLogin());
	}

	/**
	 * 上传文件：multipart 表单，param 为 {"fileName":..,"fileGroup":type}，文件部分以文件名为字段名
	 */
	public Object postFile(String url, String filePath, String type) throws IOException {
		if (filePath.startsWith("file://")) {
			filePath = filePath.replace("file://", "");
		}
		File file = new File(filePath);
		String fileName = file.getName();
		Map<String, String> param = new HashMap<String, String>();
		param.put("fileName", fileName);
		param.put("fileGroup", type);
		LinkedHashMap base = signedBase(param, GatewayInfos.getInstance().getBase());
		RequestBody body = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addFormDataPart("param", JSON.toJSONString(param))
				.addFormDataPart("base", JSON.toJSONString(base))
				.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileName + "\";filename=\"" + fileName + "\""),
						RequestBody.create(MediaType.parse("application/octet-stream"), BitmapUtils.getScaledBitmap(file)))
				.build();
		return execute(new Request.Builder().url(url).post(body).build());
	}

	private Object post(String url, Object param, LinkedHashMap gatewayBase) throws IOException {
		LinkedHashMap base = signedBase(param, gatewayBase);
		RequestBody body = new FormEncodingBuilder()
				.add("base", JSON.toJSONString(base))
				.add("param", JSON.toJSONString(param))
				.build();
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
				.post(body)
				.build();
		return execute(request);
	}

	/**
	 * 复制 base（GatewayInfos 的 map 会被下次调用覆盖），去掉空值，再加上对 param 与 base 的签名
	 */
	@SuppressWarnings("unchecked")
	private LinkedHashMap signedBase(Object param, LinkedHashMap gatewayBase) {
		LinkedHashMap base = new LinkedHashMap();
		for (Object o : gatewayBase.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (entry.getValue() != null && !StringUtils.isNull(entry.getValue().toString())) {
				base.put(entry.getKey(), entry.getValue());
			}
		}
		base.put("sign", ParamBuild.getSign(param, base));
		return base;
	}

	private String execute(Request request) throws IOException {
		Response response = sClient.newCall(request).execute();
		if (!response.isSuccessful()) {
			throw new IOException("Unexpected code " + response);
		}
		return response.body().string();
	}
}
