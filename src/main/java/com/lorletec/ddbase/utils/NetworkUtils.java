/*
 * Sends signed form POSTs through one shared OkHttpClient and delivers results either
 * asynchronously to an OnNetworkListener or synchronously as a String or ResultObject. Every body
 * is built the same way. The base map has its null or empty values removed, ParamBuild.getSign
 * signs param together with base, the sign is stored in base, and both go out as JSON strings in
 * the "base" and "param" form fields (multipart for uploads). Async calls keep the send time and
 * uuid in a DotNet, so dotInterfaceTag can report the round trip to Statistics when the response
 * arrives. Async requests carry their tag so cancelRequestByTag can cancel them.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.factory.DataFactory;
import com.lorletec.ddbase.factory.ResultObjectFactory;
import com.lorletec.ddbase.interfaces.OnNetworkListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NetworkUtils
{
    /**
     * A single client is shared by every call, so they share its connection pool and the timeouts
     * set below.
     */
    private static OkHttpClient sInstance = new OkHttpClient();

    static
    {
        // Every call gets 10 seconds to connect, 10 seconds to write the body and 20 seconds
        // between reads.
        sInstance.setConnectTimeout(10L, TimeUnit.SECONDS);
        sInstance.setWriteTimeout(10L, TimeUnit.SECONDS);
        sInstance.setReadTimeout(20L, TimeUnit.SECONDS);
    }

    /**
     * Signs with the base map GatewayUtils currently returns for this context.
     */
    private static RequestBody formatRequestBody(Context context, Object param)
    {
        return formatRequestBody(param, GatewayUtils.getInstance().getBase(context));
    }

    /**
     * The same body from a base map the caller gives; commons.HttpClient gives GatewayInfos' map.
     */
    private static RequestBody formatRequestBody(Object param, LinkedHashMap base)
    {
        // Entries whose value is null or that StringUtils.isNull reports are removed through the
        // iterator, which avoids a ConcurrentModificationException. The caller's map is changed.
        // For example, {uuid:"a", token:""} becomes {uuid:"a"} and then gains "sign". Cleaning
        // happens before signing, so the sign covers exactly the fields that are sent.
        Iterator<Map.Entry<String, Object>> iterator = base.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, Object> entry = iterator.next();
            if (null == entry.getValue() || StringUtils.isNull(entry.getValue().toString()))
            {
                iterator.remove();
            }
        }
            /*统一传给服务端的参数类型为JsonString*/
        String paramStr = JSON.toJSONString(param);
            /*得到签名*/
        String signStr = ParamBuild.getSign(param, base);
            /*将签名放到base对象中传给服务端*/
        base.put("sign", signStr);

        // Serialized after the sign is added, so the sign travels inside the base field.
        String baseStr = JSON.toJSONString(base);

        RequestBody body = new FormEncodingBuilder()
                .add("base", baseStr)
                .add("param", paramStr)
                .build();
        return body;
    }

    /**
     * Builds the same body as formatRequestBody, but also stamps dotNet with the current time and
     * base's uuid so the response handler can time the request.
     */
    private static RequestBody formatRequestBodyExt(Context context, Object param, DotNet dotNet)
    {
        GatewayUtils gatewayUtils = GatewayUtils.getInstance();
        LinkedHashMap base = gatewayUtils.getBase(context);

        Iterator<Map.Entry<String, Object>> iterator = base.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, Object> entry = iterator.next();
            if (null == entry.getValue() || StringUtils.isNull(entry.getValue().toString()))
            {
                iterator.remove();
            }
        }

        try
        {
            // If uuid is not a String, the cast throws and is caught before either field is set.
            // dotNet then keeps timestamp 0 and uuid null. The timestamp is taken before signing,
            // so the measured time includes building the body.
            String uuid = (String)base.get("uuid");
            dotNet.timestamp = System.currentTimeMillis();
            dotNet.uuid = uuid;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

            /*统一传给服务端的参数类型为JsonString*/
        String paramStr = JSON.toJSONString(param);
            /*得到签名*/
        String signStr = ParamBuild.getSign(param, base);
            /*将签名放到base对象中传给服务端*/
        base.put("sign", signStr);

        String baseStr = JSON.toJSONString(base);

        RequestBody body = new FormEncodingBuilder()
                .add("base", baseStr)
                .add("param", paramStr)
                .build();
        return body;
    }

    /**
     * If any argument is null, the method returns without calling the listener at all. The
     * listener methods run on OkHttp's background thread, so UI work inside them must switch to
     * the main thread.
     */
    public static void asyncWithServer(final Context ctx, String url, Map param, final String tag, final OnNetworkListener listener)
    {
        if (null == ctx)
        {
            return;
        }

        if (null == url)
        {
            return;
        }

        if (null == listener)
        {
            return;
        }

        if (null == tag)
        {
            return;
        }

        if (null == param)
        {
            return;
        }

        // The callback captures this holder, which gives each request its own tag, timestamp and
        // uuid.
        final DotNet dotNet = new DotNet();
        dotNet.tag = tag;

        RequestBody body = formatRequestBodyExt(ctx, param, dotNet);
        // Setting the tag on the request is what lets cancelRequestByTag find and cancel it.
        Request request = new Request.Builder()
                .tag(tag)
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .post(body)
                .build();

        sInstance.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                listener.onFailure(dotNet.tag);
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                // On a non-2xx status the body is closed to release the connection, then failure
                // is reported.
                if (response.isSuccessful() == false)
                {
                    response.body().close();
                    listener.onFailure(dotNet.tag);
                    return;
                }

                try
                {
                    // Errors from the timing report are swallowed, so the statistics report cannot
                    // stop the result from being delivered.
                    dotInterfaceTag(ctx, dotNet.timestamp, dotNet.uuid, response.request().urlString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                // string() reads the whole body and closes it.
                String bodyStr = response.body().string();
                Map<String, Object> jsonObj = null;
                try
                {
                    // Malformed JSON is caught here. The finally block then turns a null or empty
                    // object, such as "{}", into a failure and returns.
                    jsonObj = JSON.parseObject(bodyStr);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (null == jsonObj || 0 == jsonObj.size())
                    {
                        listener.onFailure(dotNet.tag);
                        return;
                    }
                }

                String token;
                // A returned token is saved before the code check, so it is stored even when the
                // code below triggers the reset.
                if (jsonObj.containsKey("token"))
                {
                    token = (String) jsonObj.get("token");
                    GatewayUtils.getInstance().setToken(ctx, token);
                }

                // The cast assumes "code" is a JSON integer.
                Integer i = (Integer) jsonObj.get("code");

                // For code 100016 the gateway state is reset with setDefult and an activity is
                // started by action, with extras code and from "2". FLAG_ACTIVITY_NEW_TASK is
                // required because ctx need not be an Activity. onSuccess still runs afterwards.
                if (i != null && i.intValue() == 100016)
                {
                    GatewayUtils.getInstance().setDefult(ctx);
                    Intent intent = new Intent();
                    intent.setAction("com.sydenex.client.NewLoginActivity");
                    intent.putExtra("code", i);
                    intent.putExtra("from", "2");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    ctx.startActivity(intent);

                }

                // The listener receives the raw body string, not the parsed map.
                listener.onSuccess(bodyStr, dotNet.tag);
            }
        });
    }

    /**
     * Delegates to the full overload with a null childKey.
     */
    public static void asyncWithServerExt(Context ctx, String url, Map param, String tag, OnNetworkListener listener
            , Class<?> clz, boolean isList)
    {
        asyncWithServerExt(ctx, url, param, tag, listener, clz, isList, null);
    }

    /**
     * Works like asyncWithServer, but parses the body into a ResultObject through
     * ResultObjectFactory. This path does not read token or code itself.
     */
    public static void asyncWithServerExt(final Context ctx, String url, Object param, final String tag, final OnNetworkListener listener
            , final Class<?> clz, final boolean isList, final String childKey)
    {
        if (null == ctx)
        {
            return;
        }

        if (null == url)
        {
            return;
        }

        if (null == listener)
        {
            return;
        }

        if (null == tag)
        {
            return;
        }

        if (null == param)
        {
            return;
        }

        final DotNet dotNet = new DotNet();
        dotNet.tag = tag;


        RequestBody body = formatRequestBodyExt(ctx, param, dotNet);
        Request request = new Request.Builder()
                .tag(tag)
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .post(body)
                .build();

        sInstance.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                listener.onFailure(dotNet.tag);
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                DotNet dotTag = dotNet;

                if (response.isSuccessful() == false)
                {
                    response.body().close();
                    listener.onFailure(dotTag.tag);
                    return;
                }

                try
                {
                    dotInterfaceTag(ctx, dotTag.timestamp, dotTag.uuid, response.request().urlString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                DataFactory dataFactory = new ResultObjectFactory();
                ResultObject object;
                // With no class, createResultObjectNoCls builds an untyped result. Otherwise the
                // body is mapped to clz, with isList and childKey passed through. A null result is
                // reported as failure.
                if (null == clz)
                {
                    object = dataFactory.createResultObjectNoCls(ctx, response.body().string());
                }
                else
                {
                    object = dataFactory.createResultObject(ctx, isList, response.body().string(), clz, childKey);
                }
                if (null == object)
                {
                    listener.onFailure(dotTag.tag);
                    return;
                }

                listener.onSuccessExt(object, dotTag.tag);
            }
        });
    }

    /**
     * This is a per-request holder that is filled before sending and read in the response
     * callback.
     */
    private static class DotNet
    {
        public long timestamp;
        public String tag;
        public String uuid;
    }

    /**
     * 发送一下uuid，时间差以及接口
     */
    private static void dotInterfaceTag(Context context, long requestTime, String uuid, String path)
    {
        // The elapsed time is |now - requestTime| in milliseconds. For example, requestTime 1000
        // and now 1350 give "350". The absolute value keeps it non-negative if the clock moved
        // backwards.
        long currentTime = System.currentTimeMillis();

        long time = Math.abs(currentTime - requestTime);
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("uuid", uuid);
        map1.put("time", time + "");
        map1.put("url", path);


        Log.d("NetPerformance", "url:" + path + ", diff:" + time);

        Statistics.dotNetPerformance(context, map1);
    }

    /**
     * Delegates with isList false, so the body is mapped to a single clz object.
     */
    public static void asyncWithServerExt(Context ctx, String url, Map param, String tag, OnNetworkListener listener
            , Class<?> clz)
    {
        asyncWithServerExt(ctx, url, param, tag, listener, clz, false);
    }

    /**
     * Blocks until the response arrives, so it must run off the main thread. It returns "" when
     * ctx, url or param is null. It returns null on a non-2xx status or an IOException, and the
     * body text otherwise.
     */
    public static String syncWithServer(Context ctx, String url, Map param)
    {
        if (null == ctx)
        {
            return "";
        }

        if (null == url)
        {
            return "";
        }

        if (null == param)
        {
            return "";
        }

        String resultStr = null;
        RequestBody body = formatRequestBody(ctx, param);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .post(body)
                .build();

        try
        {
            Response response = sInstance.newCall(request).execute();
            if (response != null && response.isSuccessful() != false)
            {
                resultStr = response.body().string();
            }
            else if (response != null)
            {
                response.body().close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return resultStr;
    }

    /**
     * This overload has no argument checks. An IOException yields a ResultObject with code -1,
     * success false and a network-error message. A non-2xx response is still passed to the factory
     * for parsing.
     */
    public static ResultObject syncWithServer(Context ctx, String url, Map param, Class<?> clz)
    {
        ResultObject object = null;
        RequestBody body = formatRequestBody(ctx, param);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .post(body)
                .build();

        try
        {
            Response response = sInstance.newCall(request).execute();

            DataFactory dataFactory = new ResultObjectFactory();
            object = dataFactory.createResultObject(ctx, false, response.body().string(), clz, null);
        }
        catch (IOException e)
        {
            object = new ResultObject();
            object.setCode(-1);
            object.setSuccess(false);
            object.setMessage("网络错误");
        }

        return object;
    }

    /**
     * Only requests built with a tag are affected, which here means the async ones.
     */
    public static void cancelRequestByTag(String tag)
    {
        if (null == tag)
        {
            return;
        }

        sInstance.cancel(tag);
    }

    public static String postFile(Context context, String postUrl, String filePath, String classify)
    {
        String result = "";

        if (filePath.startsWith("file://"))
        {
            filePath = filePath.replace("file://", "");
        }

        File file = new File(filePath);

        if(file.exists() && !file.isDirectory())
        {
            try {
                result = postFile(postUrl, file, classify, GatewayUtils.getInstance().getBase(context));
                LogUtils.e("result", result);
            }catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Blocking form POST with the base map the caller gives (commons.HttpClient gives GatewayInfos'
     * map). A non-2xx status throws IOException.
     */
    public static String syncWithServer(String url, Object param, LinkedHashMap base) throws IOException
    {
        // Blocking call; the base map is changed by formatRequestBody.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .post(formatRequestBody(param, base))
                .build();
        return execute(request);
    }

    /**
     * The multipart upload of postFile above with the base map the caller gives; throws where
     * postFile gives "".
     */
    public static String postFile(String postUrl, File file, String classify, LinkedHashMap base) throws IOException
    {
        String fileName = file.getName();

        // The bytes uploaded are what BitmapUtils.getScaledBitmap returns for the file, not read
        // here directly.
        byte[] bitmapBytes = BitmapUtils.getScaledBitmap(file);
        // fileName and fileGroup form the param that is signed together with base, as in the other
        // requests.
        Map<String, String> param = new HashMap<>();
        param.put("fileName", fileName);
        param.put("fileGroup", classify);

        // Applies the same cleanup as formatRequestBody, which also changes the caller's map,
        // before signing.
        Iterator<Map.Entry<String, Object>> iterator = base.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, Object> entry = iterator.next();
            if (null == entry.getValue() || StringUtils.isNull(entry.getValue().toString()))
            {
                iterator.remove();
            }
        }

            /*得到签名*/
        String signStr = ParamBuild.getSign(param, base);
            /*将签名放到base对象中传给服务端*/
        base.put("sign", signStr);

        String baseStr = JSON.toJSONString(base);

        final MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        // Sends param and base as form fields, plus one application/octet-stream part whose field
        // name and filename are both the file's name.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("param", JSON.toJSONString(param))
                .addFormDataPart("base", baseStr)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + fileName + "\";filename=\"" + fileName + "\""),
                        RequestBody.create(MEDIA_TYPE_PNG, bitmapBytes))
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(requestBody)
                .build();
        return execute(request);
    }

    /**
     * Blocks until the response arrives. A non-2xx status closes the body and throws an
     * IOException carrying the response description. Otherwise it returns the full body string,
     * and reading the string closes the body.
     */
    private static String execute(Request request) throws IOException
    {
        Response response = sInstance.newCall(request).execute();
        if (!response.isSuccessful()){
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
}
