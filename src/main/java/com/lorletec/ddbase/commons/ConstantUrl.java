/*
 * Holds the request URLs for the house-list search, keyword search, keyword suggestion, latest app
 * version and server time endpoints, each built as a base address plus a fixed path. The public
 * fields are set once when the class loads and rebuilt together by setBasicUrl. Callers should
 * read a field only after any base change they need.
 */
package com.lorletec.ddbase.commons;

public class ConstantUrl {

    /**
     * Starts empty so the first getBasicUrl call during class loading swaps in the built-in
     * default host.
     */
    private static String mBasicUrl = "";

    // 搜索主页接口 新
    public static String GET_HOUSE_LIST_URL = getBasicUrl()
            + "GET/search/houseList.do?";

    // 根据关键字搜索条件接口
    public static String GET_KEYWORD_SEARCH_URL = getBasicUrl() + "GET/KeywordSearch/searchCondition.do?";
    // 关键字搜索接口
    public static String GET_KEYWORD_SUGGEST_URL = getBasicUrl() + "GET/keywordSearch/keywordSuggest.do?";

    // 判断 version 接口
    public static String GET_LASTEST_VERSION_URL = getBasicUrl()
            + "GET/common/latestAppVersion.do?";

    //获取当前服务器时间
    public static String GET_SYSTEMTIME_URL = getBasicUrl()
            + "GET/common/systemTime.do";

    /**
     * Falls back to the built-in default host whenever the stored base is null or empty, so the
     * URLs always get a host.
     */
    private static String getBasicUrl() {
        if (mBasicUrl == null || mBasicUrl.length() == 0) {
            mBasicUrl = "http://192.168.1.224:8080/";
        }
        return mBasicUrl;
    }

    /**
     * Rebuilds all five URLs, because each was joined once with the old base. Passing null or ""
     * brings back the default host.
     */
    public static void setBasicUrl(String basicUrl) {
        ConstantUrl.mBasicUrl = basicUrl;
        GET_HOUSE_LIST_URL = getBasicUrl() + "GET/search/houseList.do?";
        GET_KEYWORD_SEARCH_URL = getBasicUrl() + "GET/KeywordSearch/searchCondition.do?";
        GET_KEYWORD_SUGGEST_URL = getBasicUrl() + "GET/keywordSearch/keywordSuggest.do?";
        GET_LASTEST_VERSION_URL = getBasicUrl() + "GET/common/latestAppVersion.do?";
        GET_SYSTEMTIME_URL = getBasicUrl() + "GET/common/systemTime.do";
    }

}
