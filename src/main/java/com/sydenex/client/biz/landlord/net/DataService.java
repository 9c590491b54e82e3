/*
 * Gives one static entry point per request operation. Each entry point queues a task on a shared
 * five-thread pool. The task calls the matching method on the shared JsonRequest4OKHttp instance
 * and passes the returned ResultObject, tagged with a message code, to MessageManager.sendMessage
 * for the caller's Handler. Callers never get a return value: every method returns before its work
 * starts, and the reply has to be picked out by its message code in the Handler. Up to five tasks
 * run at once and the rest wait in the pool's queue, so replies can arrive in a different order
 * from the calls. uploadFile and queryCanContactOwner are the only methods that do more than
 * forward: the first loops over several uploads and sends one combined map, and the second builds
 * its own parameter map.
 */
package com.sydenex.client.biz.landlord.net;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.commons.ResultObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The class holds no instance state because every member is static. The pool and the request
 * object are created once, when the class is first initialized, and every caller in the process
 * shares them.
 */
public class DataService {
    /**
     * newFixedThreadPool keeps five worker threads and puts further tasks in an unbounded queue,
     * so a burst of twelve calls runs five at once while seven wait. Nothing in this class shuts
     * the pool down. If a task throws, that worker ends and the pool starts a replacement, but no
     * message is sent for that call.
     */
    static ExecutorService executorService= Executors.newFixedThreadPool(5);
    /**
     * A single instance is shared by every pool thread, so its methods can be entered by up to
     * five tasks at the same moment, and any state it keeps must cope with that.
     */
    static JsonRequest4OKHttp request= new JsonRequest4OKHttp();

    /**
     * 提交房源信息
     * @param handler
     * @param o
     */
    public static void addHouseInfo(final Handler handler, final Object o){
        // This is the only submit call that takes a plain Object instead of a map. The object is
        // handed to request.addHouseInfo as it is, later, on a pool thread, and this method
        // returns at once.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The request runs synchronously on the worker thread, and ADD_HOUSE_INFO is sent
                // only after it returns. Each task makes one sendMessage call unless the request
                // throws, in which case it makes none.
                ResultObject resultObj= request.addHouseInfo(o);
                MessageManager.sendMessage(handler, MesType.ADD_HOUSE_INFO, resultObj);
            }
        });
    }

    /**
     * 获取小区评价追加评论
     * @param handler
     * @param map
     */
    public static void getHouseMoreEvaluate(final Handler handler, final Map map) {
        // This method takes a raw Map, so key and value types are not checked at compile time. The
        // same map object, not a copy, is read when the task runs, so changes the caller makes
        // after this call may alter what is sent.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj = request.getHouseMoreEvaluate(map);
                MessageManager.sendMessage(handler, MesType.GET_HOUSE_MORE_EVALUATE, resultObj);
            }
        });
    }

    /**
     * 获取小区评价
     * @param handler
     * @param map
     */
    public static void getHouseEvaluate(final Handler handler, final Map map) {
        // This has the same shape as getHouseMoreEvaluate but replies under GET_HOUSE_EVALUATE.
        // When both are called together they may run on separate pool threads, and their replies
        // can arrive in either order.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj = request.getHouseEvaluate(map);
                MessageManager.sendMessage(handler, MesType.GET_HOUSE_EVALUATE, resultObj);
            }
        });
    }

    /**
     * 获取商品的委托评价
     * @param handler
     * @param map
     */
    public static void getOtherHouseOfProxyEvaluate(final Handler handler, final Map map) {
        // The reply is tagged GET_OTHER_HOUSE_EVALUATE. The follow-up variant is
        // getotherHouseOfProxyMoreEvaluate further down, spelled with a lower-case o, although the
        // request method it calls uses a capital O.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj = request.getOtherHouseOfProxyEvaluate(map);
                MessageManager.sendMessage(handler, MesType.GET_OTHER_HOUSE_EVALUATE, resultObj);
            }
        });
    }

    /**
     * 修改房屋信息接口
     * @param handler
     * @param map
     */
    public static void modHouseInfo(final Handler handler, final Map<String, Object> map) {
        // For a change call like this one, nothing here waits for or inspects the ResultObject.
        // Whether the change took effect is for the Handler to read from the payload under
        // MOD_HOUSE_INFO.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.modHouseInfo(map);
                MessageManager.sendMessage(handler, MesType.MOD_HOUSE_INFO, resultObj);
            }
        });
    }

    /**
     * 委托信息详情页数据接口
     * @param handler
     */
    public static void getLandlordHouseDetailInfo(final Handler handler, final Map<String, Object> param){
        // This is paired with getRenterHouseDetailInfo. Both take the same kind of map but call
        // different request methods, and they reply under GET_LANDLORD_HOUSE_INFO and
        // GET_RENTER_HOUSE_INFO respectively.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getLandlordHouseDetailInfo(param);
                MessageManager.sendMessage(handler, MesType.GET_LANDLORD_HOUSE_INFO, resultObj);
            }
        });
    }

    /**
     * 房屋信息详情页接口
     * @param handler
     */
    public static void getRenterHouseDetailInfo(final Handler handler, final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getRenterHouseDetailInfo(param);
                MessageManager.sendMessage(handler, MesType.GET_RENTER_HOUSE_INFO, resultObj);
            }
        });
    }

    /**
     * 获取房东联系信息
     * @param handler
     * @param param
     */
    public static void getContactInfoForRenter(final Handler handler,final Map<String,Object> param){
        // No null check is made on handler or param. A null handler reaches
        // MessageManager.sendMessage on the worker thread, so any failure it causes happens there
        // and not in the caller.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObject= request.getContactInfoForRenter(param);
                MessageManager.sendMessage(handler,MesType.GET_CONTACT_INFO,resultObject);
            }
        });
    }

    /**
     * 房东上架房源
     * @param handler
     * @param param
     */
    public static void modHouseOnShelves(final Handler handler, final Map<String, Object> param){
        // Putting a house on and off the shelves are separate calls with separate codes. Two calls
        // issued in quick succession can run on two pool threads at once, so
        // request.modHouseOnShelves and request.modHouseOffShelves are not guaranteed to run in
        // call order.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.modHouseOnShelves(param);
                MessageManager.sendMessage(handler, MesType.MOD_HOUSE_ONSHELVES, resultObj);
            }
        });
    }

    /**
     * 房东下架房源
     * @param handler
     * @param param
     */
    public static void modHouseOffShelves(final Handler handler, final Map<String, Object> param){
        // This is the counterpart of modHouseOnShelves and replies under MOD_HOUSE_OFFSHELVES.
        // Callers that need one to finish before the other must wait for the first reply before
        // issuing the second.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.modHouseOffShelves(param);
                MessageManager.sendMessage(handler, MesType.MOD_HOUSE_OFFSHELVES, resultObj);
            }
        });
    }

    /**
     * Every entry of imageMap is uploaded in one pool task, with one request.uploadFile call per
     * entry and the same type string each time. A single ADD_NEW_IMAGE message follows. For
     * {"front": s1, "back": s2} that means two sequential calls and one message carrying {"front":
     * r1, "back": r2}.
     */
    public static void uploadFile(final Handler handler, final Map<String,String> imageMap, final String type){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The result map is keyed by the caller's own keys, so the Handler can match each
                // upload result to the image it came from. An empty imageMap still produces one
                // message, carrying an empty map.
                HashMap<String,ResultObject> resultMap= new HashMap<>();
                Set<String> key= imageMap.keySet();
                // Uploads run one after another, not in parallel, in the iteration order of
                // imageMap's key set. Total time grows with the number of images while only one
                // pool thread is occupied.
                for (String k: key) {
                    // If one upload throws, the loop stops there: the remaining images are not
                    // uploaded, and no ADD_NEW_IMAGE message is sent for any of them.
                    ResultObject resultObj= request.uploadFile(imageMap.get(k),type);
                    resultMap.put(k, resultObj);
                }
                // This is sent only after the whole loop, so partial results are never delivered.
                // The payload is a HashMap of String to ResultObject, unlike every other method
                // here, which sends a single ResultObject.
                MessageManager.sendMessage(handler, MesType.ADD_NEW_IMAGE, resultMap);
            }
        });
    }

    /**
     * 下载图片
     * @param handler
     * @param requestMap
     */
    public static void downLoadImage(final Handler handler,final Map<String,Object> requestMap){
        // The reply is a single ResultObject under GET_IMAGE, the same as any other call. How the
        // fetched data is held inside it is decided by request.downLoadImage.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.downLoadImage(requestMap);
                MessageManager.sendMessage(handler, MesType.GET_IMAGE, resultObj);
            }
        });

    }

    /**
     * 搜索结果页接口
     * @param handler
     * @param requestParam
     */
    public static void searchKeyword(final Handler handler, final Map<String,Object> requestParam){
        // Keyword search replies under SEARCH_KEYWORD, while the filtered search, searchHouseList,
        // replies under SEARCH_HOUSES_BY_CONDITION. Rapid successive searches can reply out of
        // order, so an older result may arrive after a newer one.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.searchKeyword(requestParam);
                MessageManager.sendMessage(handler, MesType.SEARCH_KEYWORD, resultObj);
            }
        });
    }

    /**
     * 搜索楼栋
     * @param handler
     * @param requestParam
     */
    public static void searchBuildList(final Handler handler,final Map<String,Object> requestParam){
        // The building, unit and floor searches are independent tasks, and nothing here chains
        // them. A unit search that depends on a chosen building must wait for SEARCH_BUILDLIST
        // before searchUnitList is called.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.searchBuildList(requestParam);
                MessageManager.sendMessage(handler, MesType.SEARCH_BUILDLIST, resultObj);
            }
        });

    }

    /**
     * 搜索单元
     * @param handler
     * @param requestParam
     */
    public static void searchUnitList(final Handler handler,final Map<String,Object> requestParam){
        // This replies under SEARCH_UNITLIST. The param map passes through unchanged, so any
        // building key the unit search needs must already be in it.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.searchUnitList(requestParam);
                MessageManager.sendMessage(handler, MesType.SEARCH_UNITLIST, resultObj);
            }
        });
    }

    /**
     * 搜索楼层
     * @param handler
     * @param requestParam
     */
    public static void searchFloorList(final Handler handler,final Map<String,Object> requestParam){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.searchFloorList(requestParam);
                // The floor search replies under SEARCH_ROOM, not a floor-named code, so a Handler
                // must handle SEARCH_ROOM to receive it.
                MessageManager.sendMessage(handler, MesType.SEARCH_ROOM, resultObj);
            }
        });
    }

    /**
     * 小区下相似推荐
     * @param handler
     * @param requestParam
     */
    public static void getSimilarHouses(final Handler handler,final Map<String,Object> requestParam){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getSimilarHouses(requestParam);
                MessageManager.sendMessage(handler,MesType.GET_SIMILAR_HOUSES,resultObj);
            }
        });
    }

    /**
     * 获取小区下价格信息
     * @param handler
     * @param requestParam
     */
    public static void getResblockPricing(final Handler handler,final Map<String,Object> requestParam){
        // Price data for the area is relayed under GET_RESBLOCK_PRICE. It is not cached, so each
        // call repeats the request.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getResblockPricing(requestParam);
                MessageManager.sendMessage(handler, MesType.GET_RESBLOCK_PRICE, resultObj);
            }
        });

    }

    /**
     * 获取小区相关的房源列表
     * @param handler
     * @param tag 回传给handler的消息类型
     * @param requestParam
     */
    public static void getResblockHouseList(final Handler handler,final int tag,final Map<String,Object> requestParam){
        // This is the only method whose message code comes from the caller: tag is sent unchanged.
        // Two screens can use the same list request and each receive its own code; for example,
        // tag 7 yields a message with code 7 carrying the list result.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getResblockHouseList(requestParam);
                MessageManager.sendMessage(handler, tag, resultObj);
            }
        });

    }

    /**
     * 获取是否可委托
     * @param handler
     * @param param
     */
    public static void getCanBeEntrusted(final Handler handler,final Map<String,Object> param){
        // The answer is only relayed under GET_CAN_BEENTRUST. Any decision based on it has to be
        // made where the message is handled.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getCanBeEntrusted(param);
                MessageManager.sendMessage(handler, MesType.GET_CAN_BEENTRUST, resultObj);
            }
        });
    }

    /**
     * 获取城市列表
     * @param handler
     * @param param
     */
    public static void getCityList(final Handler handler,final Map<String,Object> param){
        // The city list is not cached in this class, so every call repeats the request and sends a
        // fresh CITY_LIST message.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getCityList(param);
                MessageManager.sendMessage(handler,MesType.CITY_LIST,resultObject);
            }
        });
    }

    /**
     * 获取产证信息
     * @param handler
     * @param param
     */
    public static void getPropertyCardInfo(final Handler handler,final Map<String,Object> param){
        // The param map reaches request.getPropertyCardInfo unchanged, and the result is tagged
        // GET_PROPERTYCARD.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getPropertyCardInfo(param);
                MessageManager.sendMessage(handler,MesType.GET_PROPERTYCARD,resultObject);
            }
        });

    }

    /**
     * 首页轮播图片
     * @param handler
     * @param param
     */
    public static void getSliderList(final Handler handler,final Map<String,Object> param){
        // The slider entries come back under GET_SLIDER_LIST, and nothing is kept between calls.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getSliderList(param);
                MessageManager.sendMessage(handler,MesType.GET_SLIDER_LIST,resultObject);
            }
        });

    }

    /**
     * 获取我的房源信息
     * @param handler
     * @param param
     */
    public static void getMyHouseInfo(final Handler handler,final Map<String,Object> param){
        // This replies under GETMYHOUSEINFO, a code written without underscores, so searching for
        // GET_MY_HOUSE_INFO will not find it.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getMyHouseInfo(param);
                MessageManager.sendMessage(handler,MesType.GETMYHOUSEINFO,resultObject);
            }
        });

    }

    /**
     * 获取app最新版
     * @param handler
     * @param param
     */
    public static void getLatestAppVersion(final Handler handler,final Map<String,Object> param){
        // The version result is relayed under VERSION. This class does not compare it with
        // anything.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getLatestAppVersion(param);
                MessageManager.sendMessage(handler,MesType.VERSION,resultObject);
            }
        });

    }

    /**
     * 添加房源访问量
     * @param handler
     * @param param
     */
    public static void addHouseViewNum(final Handler handler,final Map param){
        // This calls request.AddHouseViewNum, spelled with a capital A, which is the name to
        // search for in the request class.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.AddHouseViewNum(param);
                // The code is the literal 65602 rather than a MesType constant. getHotHouses sends
                // the same literal, so a Handler receiving both cannot tell them apart by code
                // alone.
                MessageManager.sendMessage(handler,65602,resultObject);
            }
        });

    }

    /**
     * 获取热门房源
     * @param handler
     * @param param
     */
    public static void getHotHouses(final Handler handler,final Map param){
        // This takes a raw Map like addHouseViewNum and shares its literal code, 65602. A Handler
        // that issues both requests has to separate the replies by their content.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getHotHouses(param);
                MessageManager.sendMessage(handler,65602,resultObject);
            }
        });

    }

    /**
     * 获取评论数
     * @param handler
     * @param param
     */
    public static void getCommentCount(final Handler handler,final Map param){
        // This shares GET_COMMENTS_COUNT with getUserNotEvaluatedOrderCount. A Handler that issues
        // both receives two messages with the same code whose payloads come from different
        // requests.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getCommentCount(param);
                MessageManager.sendMessage(handler,MesType.GET_COMMENTS_COUNT,resultObject);
            }
        });

    }

    /**
     * 获取已经评价列表
     * @param handler
     * @param param
     */
    public static void getAppraisedList(final Handler handler,final Map param){
        // The reply goes under GET_COMMENTS. getHasEvaluatedList and myHasAppraiseList are
        // separate calls that both reply under HAS_APPRAISE_LIST.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getAppraisedList(param);
                MessageManager.sendMessage(handler,MesType.GET_COMMENTS,resultObject);
            }
        });

    }

    /**
     * 请求全部订单列表(房东)
     * @param handler
     * @param param
     */
    public static void getAgentOrderList(final Handler handler,final Map<String,Object> param){
        // The order list replies under GET_ORDERS, and the detail call getOrderListDetail replies
        // under GET_ORDERS_DETAIL. The two can be issued together and finish in either order.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getAgentOrderList(param);
                MessageManager.sendMessage(handler,MesType.GET_ORDERS,resultObject);
            }
        });

    }

    /**
     * 获取经纪人电话
     * @param handler
     * @param param
     */
    public static void getAgentPhone(final Handler handler,final Map<String,Object> param){
        // The ResultObject is sent exactly as request.getAgentPhone returns it, with no formatting
        // or extraction here.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getAgentPhone(param);
                MessageManager.sendMessage(handler,MesType.GET_AGENT_PHONE,resultObject);
            }
        });

    }

    /**
     * 获取订单列表
     * @param handler
     * @param param
     */
    public static void getOrderListDetail(final Handler handler,final Map<String,Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.getOrderListDetail(param);
                MessageManager.sendMessage(handler,MesType.GET_ORDERS_DETAIL,resultObject);
            }
        });

    }

    /**
     * This submits an evaluation and replies under APPRAISE. appraise further down is a different
     * call, using request.myAppraise and MY_APPRAISE.
     */
    public static void addEvaluate(final Handler handler,final Map<String,Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObject= request.addEvaluate(param);
                MessageManager.sendMessage(handler,MesType.APPRAISE,resultObject);
            }
        });

    }

    /**
     * 我的已评论列表
     * @param handler
     * @param param
     */
    public static void getHasEvaluatedList(final Handler handler,final Map<String, Object> param){
        // This shares HAS_APPRAISE_LIST with myHasAppraiseList, so a Handler that calls both
        // receives both replies under one code.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getHasEvaluatedList(param);
                MessageManager.sendMessage(handler, MesType.HAS_APPRAISE_LIST, resultObj);
            }
        });
    }

    /**
     * 获取我的待评价订单数量
     * @param handler
     * @param param
     */
    public static void getUserNotEvaluatedOrderCount(final Handler handler,final Map<String, Object> param){
        // This uses GET_COMMENTS_COUNT, the same code as getCommentCount, so what the count means
        // depends on which of the two the caller invoked.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getUserNotEvaluatedOrderCount(param);
                MessageManager.sendMessage(handler, MesType.GET_COMMENTS_COUNT, resultObj);
            }
        });
    }

    /**
     * 我的待评价列表
     * @param handler
     * @param param
     */
    public static void getToEvaluateList(final Handler handler,final Map<String, Object> param){
        // This uses TO_APPRAISE_LIST, the same code as myToAppraiseList, although each method
        // calls its own request method.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getToEvaluateList(param);
                MessageManager.sendMessage(handler, MesType.TO_APPRAISE_LIST, resultObj);
            }
        });
    }

    /**
     * 获取用户浏览过的商品数量
     * @param handler
     * @param param
     */
    public static void getViewedProductCount(final Handler handler,final Map<String, Object> param){
        // GET_VIEWED_PRODUCT_COUNT is used by no other method in this class.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getViewedProductCount(param);
                MessageManager.sendMessage(handler, MesType.GET_VIEWED_PRODUCT_COUNT, resultObj);
            }
        });
    }

    /**
     * 获取订单评价参考备注
     * @param handler
     * @param param
     */
    public static void getOrderEvaluationReferenceRemark(final Handler handler,final Map<String, Object> param){
        // This call does not depend on any earlier call in this class. Its result comes back under
        // GET_EVALUATE_REMARK.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getOrderEvaluationReferenceRemark(param);
                MessageManager.sendMessage(handler, MesType.GET_EVALUATE_REMARK, resultObj);
            }
        });
    }

    /**
     * 用户相关数据统计
     * @param handler
     * @param param
     */
    public static void UserRelevantCounts(final Handler handler,final Map param){
        // The public name starts with a capital letter, matching request.UserRelevantCounts. It
        // takes a raw Map and replies under GET_USER_RELEVANT_COUNT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.UserRelevantCounts(param);
                MessageManager.sendMessage(handler, MesType.GET_USER_RELEVANT_COUNT, resultObj);
            }
        });
    }

    /**
     * 获取优惠卷个数
     * @param handler
     * @param param
     */
    public static void getCouponNewCount(final Handler handler,final Map param){
        // The public name differs from the request method it calls, getUserCouponCount, so
        // searching for either name alone will miss the other.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getUserCouponCount(param);
                MessageManager.sendMessage(handler, MesType.GET_USER_COUPON_COUNT, resultObj);
            }
        });
    }

    /**
     * 获取是否有最新房源跟进
     * @param handler
     * @param param
     */
    public static void getHasNewestHousingTrack(final Handler handler,final Map param){
        // The flag produced by request.getHasNewestHousingTrack is sent under
        // GET_HAS_NEW_HOUSE_TRACK, and no flag is stored in this class.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getHasNewestHousingTrack(param);
                MessageManager.sendMessage(handler, MesType.GET_HAS_NEW_HOUSE_TRACK, resultObj);
            }
        });
    }

    /**
     * 获取是否有收藏了的楼盘有更新房源
     * @param handler
     * @param param
     */
    public static void getSubscriptionTrack(final Handler handler,final Map param){
        // This calls request.getHasSubscriptionTrack, a name with an extra Has, and replies under
        // GET_SUBSCRIPTION_COUNT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getHasSubscriptionTrack(param);
                MessageManager.sendMessage(handler, MesType.GET_SUBSCRIPTION_COUNT, resultObj);
            }
        });
    }

    /**
     * 登录或注册
     * @param handler
     * @param param
     */
    public static void loginOrRegister(final Handler handler,final Map<String, Object> param){
        // This calls request.getLoginInfo and replies under NEW_LOGIN. No login state from the
        // result is kept in this class.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getLoginInfo(param);
                MessageManager.sendMessage(handler, MesType.NEW_LOGIN, resultObj);
            }
        });
    }

    /**
     * param is not declared final, yet the anonymous Runnable reads it. This compiles only because
     * param is never reassigned and so counts as effectively final.
     */
    public static void loginOut(final Handler handler, Map<String, Object> param) {
        executorService.execute(new Runnable() {
            @Override public void run() {
                // This calls request.LoginOut, spelled with a capital L, and replies under
                // LOGIN_OUT. A login and a logout issued close together run on separate threads
                // and can finish in either order.
                ResultObject resultObj= request.LoginOut(param);
                MessageManager.sendMessage(handler, MesType.LOGIN_OUT, resultObj);
            }
        });
    }

    /**
     * 获取用户信息
     * @param handler
     * @param param
     */
    public static void getUserBaseInfo(final Handler handler,final Map<String, Object> param){
        // This reads user info under GET_USER_BASE_INFO while modUserBaseInfo writes it. A read
        // issued right after a write may run first, because the pool does not order tasks.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getUserBaseInfo(param);
                MessageManager.sendMessage(handler, MesType.GET_USER_BASE_INFO, resultObj);
            }
        });
    }

    /**
     * 修改用户手机号接口
     * @param handler
     * @param param
     */
    public static void modUserPhone(final Handler handler,final Map<String, Object> param){
        // No verification step is chained here. mobileMessageVerifyCode is a separate call with
        // its own code, MOBILE_MESSAGE_VERFYCODE.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.modUserPhone(param);
                MessageManager.sendMessage(handler, MesType.MOD_USER_PHONE, resultObj);
            }
        });
    }

    /**
     * 更新用户基础信息
     * @param handler
     * @param param
     */
    public static void modUserBaseInfo(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.modUserBaseInfo(param);
                MessageManager.sendMessage(handler, MesType.MOD_USER_BASE_INFO, resultObj);
            }
        });
    }

    /**
     * 获取租客和房东的个人信息
     * @param handler
     * @param param
     */
    public static void tenantAndOwnerInfo(final Handler handler,final Map<String, Object> param){
        // Reading and submitting this information use separate methods and codes, RENTER_EACH_INFO
        // here and ADD_EACH_INFO in addTenantAndOwnerInfo.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.tenantAndOwnerInfo(param);
                MessageManager.sendMessage(handler, MesType.RENTER_EACH_INFO, resultObj);
            }
        });
    }

    /**
     * 提交租客和房东的个人信息
     * @param handler
     * @param param
     */
    public static void addTenantAndOwnerInfo(final Handler handler,final Map<String, Object> param){
        // Submitting twice sends two requests, because nothing in this class detects or drops a
        // duplicate call.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.addTenantAndOwnerInfo(param);
                MessageManager.sendMessage(handler, MesType.ADD_EACH_INFO, resultObj);
            }
        });
    }

    /**
     * 提交租约信息
     * @param handler
     * @param param
     */
    public static void newContract(final Handler handler,final Map<String, Object> param){
        // The contract is submitted under NEW_CONTRACT. A repeated call issues a second request,
        // and both replies reach the Handler.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.newContract(param);
                MessageManager.sendMessage(handler, MesType.NEW_CONTRACT, resultObj);
            }
        });
    }

    /**
     *  获取租约信息
     * @param handler
     * @param param
     */
    public static void getrentAndTenancy(final Handler handler,final Map<String, Object> param){
        // getrentAndTenancy, with a lower-case r, and rentAndTenancy below are different calls.
        // They use different request methods and the codes GET_RENT_AND_TENANCY and
        // RENT_AND_TENANCY.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getrentAndTenancy(param);
                MessageManager.sendMessage(handler, MesType.GET_RENT_AND_TENANCY, resultObj);
            }
        });
    }

    /**
     *  租约信息
     * @param handler
     * @param param
     */
    public static void rentAndTenancy(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.rentAndTenancy(param);
                MessageManager.sendMessage(handler, MesType.RENT_AND_TENANCY, resultObj);
            }
        });
    }

    /**
     * This relays request.mobileMessageVerifyCode under MOBILE_MESSAGE_VERFYCODE.
     * getIdentifyingCode is a separate call that uses request.getLoginCode and GET_LOGIN_CODE.
     */
    public static void mobileMessageVerifyCode(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.mobileMessageVerifyCode(param);
                MessageManager.sendMessage(handler, MesType.MOBILE_MESSAGE_VERFYCODE, resultObj);
            }
        });
    }

    /**
     * 获取收款人信息
     * @param handler
     * @param param
     */
    public static void getBlanknoteInfo(final Handler handler,final Map<String, Object> param){
        // The codes are GET_BALANK_NOTE_INFO and ADD_BALANK_NOTE_INFO, whose spelling differs from
        // the method names, so search by the constant names as they appear here.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getBlanknoteInfo(param);
                MessageManager.sendMessage(handler, MesType.GET_BALANK_NOTE_INFO, resultObj);
            }
        });
    }

    /**
     * 提交收款人信息
     * @param handler
     * @param param
     */
    public static void addBlanknoteInfo(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.addBlanknoteInfo(param);
                MessageManager.sendMessage(handler, MesType.ADD_BALANK_NOTE_INFO, resultObj);
            }
        });
    }

    /**
     * 获取银行卡及补充信息
     * @param handler
     * @param param
     */
    public static void bankCardAndSupplementInfo(final Handler handler,final Map<String, Object> param){
        // This replies under BANK_CARD_AND_SUPPLE_MENTINFO. bankCard and bankCardVerifyResult
        // further down are separate calls with their own codes.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.bankCardAndSupplementInfo(param);
                MessageManager.sendMessage(handler, MesType.BANK_CARD_AND_SUPPLE_MENTINFO, resultObj);
            }
        });

    }

    /**
     * 获取签约跳转开关
     * @param handler
     */
    public static void getSignGotoFlag(final Handler handler){
        // There is no parameter map: request.getSignGotoFlag is called with no arguments, and the
        // reply comes under GET_WHERE_GOTO_FLAG.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getSignGotoFlag();
                MessageManager.sendMessage(handler, MesType.GET_WHERE_GOTO_FLAG, resultObj);
            }
        });

    }

    /**
     * 获取红点开关
     * @param handler
     */
    public static void getRedPointFlag(final Handler handler){
        // This is also argument-free. The flag comes back under GET_REDPOINT_FLAG and is not
        // stored, so each call asks again.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getRedPointFlag();
                MessageManager.sendMessage(handler, MesType.GET_REDPOINT_FLAG, resultObj);
            }
        });

    }

    /**
     * 获取合同收款列表
     * @param handler
     * @param param
     */
    public static void getToPayList(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getToPayList(param);
                MessageManager.sendMessage(handler, MesType.GET_PAY_LIST, resultObj);
            }
        });
    }

    /**
     * 签约列表
     * @param handler
     * @param param
     */
    public static void getSingingList(final Handler handler,final Map<String, Object> param){
        // The signing list replies under GET_SIGN_LIST, and getSigningContract below is a separate
        // call with GET_SIGNING_CONTRACT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getSingingList(param);
                MessageManager.sendMessage(handler, MesType.GET_SIGN_LIST, resultObj);
            }
        });
    }

    /**
     * 获取待开始签约房源ID列表及计数
     * @param handler
     * @param param
     */
    public static void unSignProductIdList(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.unSignProductIdList(param);
                // This uses the literal code 2490407 instead of a MesType constant, so the
                // receiving Handler has to compare against that exact number.
                MessageManager.sendMessage(handler, 2490407, resultObj);
            }
        });

    }

    /**
     * 接触房源
     * @param handler
     * @param param
     */
    public static void touchHouse(final Handler handler,final Map<String, Object> param){
        // The reply is tagged TOUCH_HOUSELIST, and the param map is forwarded unchanged.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.touchHouse(param);
                MessageManager.sendMessage(handler, MesType.TOUCH_HOUSELIST, resultObj);
            }
        });

    }

    /**
     * 获取签约中的合同
     * @param handler
     * @param param
     */
    public static void getSigningContract(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getSigningContract(param);
                MessageManager.sendMessage(handler, MesType.GET_SIGNING_CONTRACT, resultObj);
            }
        });
    }

    /**
     * 获取支付合同信息
     * @param handler
     * @param param
     */
    public static void getPayContractInfo(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getPayContractInfo(param);
                MessageManager.sendMessage(handler, MesType.GET_PAY_CONTRACT_INFO, resultObj);
            }
        });
    }

    /**
     * 获取合同预览
     * @param handler
     * @param param
     */
    public static void getContractPreview(final Handler handler,final HashMap<String, Object> param){
        // The parameter type is HashMap, not Map, so a caller holding another Map implementation
        // must copy it into a HashMap first. modToComplete and getWholeContract have the same
        // requirement.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getContractPreview(param);
                MessageManager.sendMessage(handler, MesType.GET_PREVIEW_CONTRACT, resultObj);
            }
        });
    }

    /**
     * 确认撮合完成
     * @param handler
     * @param param
     */
    public static void modToComplete(final Handler handler,final HashMap<String, Object> param){
        // This replies under MAKE_CONTRACT_SUCCESS whatever the request returned, so the code
        // alone does not show success; the Handler must inspect the ResultObject.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.modToComplete(param);
                MessageManager.sendMessage(handler, MesType.MAKE_CONTRACT_SUCCESS, resultObj);
            }
        });
    }

    /**
     * 获取登录验证码
     * @param handler
     * @param param
     */
    public static void getIdentifyingCode(final Handler handler,final Map<String, Object> param){
        // The public name differs from request.getLoginCode, which it calls, and the reply comes
        // under GET_LOGIN_CODE.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getLoginCode(param);
                MessageManager.sendMessage(handler, MesType.GET_LOGIN_CODE, resultObj);
            }
        });
    }

    /**
     * 验证四项接口
     * @param handler
     * @param param
     */
    public static void bankCardVerifyResult(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.bankCardVerifyResult(param);
                MessageManager.sendMessage(handler, MesType.BANK_CARD_VERIFY_RESULT, resultObj);
            }
        });
    }

    /**
     * 银行卡信息
     * @param handler
     * @param param
     */
    public static void bankCard(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.bankCard(param);
                MessageManager.sendMessage(handler, MesType.BANK_CARD, resultObj);
            }
        });
    }

    /**
     * 设置支付信息
     * @param handler
     * @param param
     */
    public static void addPayInfo(final Handler handler,final Map<String, Object> param){
        // This behaves like newContract in that calling it twice issues two ADD_PAY requests, and
        // both replies are delivered.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.addPayInfo(param);
                MessageManager.sendMessage(handler, MesType.ADD_PAY, resultObj);
            }
        });
    }

    /**
     * 获取混淆后的手机号
     * @param handler
     * @param param
     */
    public static void getConfusedPhoneNumber(final Handler handler,final Map<String, Object> param){
        // This calls request.getConfusedPhoneNumber and replies under GET_FD_PHONE. It is separate
        // from the landlord, renter and agent phone calls, each of which has its own code.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getConfusedPhoneNumber(param);
                MessageManager.sendMessage(handler, MesType.GET_FD_PHONE, resultObj);
            }
        });
    }

    /**
     * 获取租客合同列表
     * @param handler
     * @param param
     */
    public static void contractListForTenant(final Handler handler,final Map<String, Object> param){
        // The tenant contract list uses the constant CONTRACT_LIST_FOR_TENANT, while the owner
        // list below uses a bare number, so the two are matched differently in a Handler.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.contractListForTenant(param);
                MessageManager.sendMessage(handler, MesType.CONTRACT_LIST_FOR_TENANT, resultObj);
            }
        });
    }

    /**
     * 获取房东合同列表
     * @param handler
     * @param param
     */
    public static void contractListForOwner(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.contractListForOwner(param);
                // This uses the literal code 2490424. A Handler must compare against this number,
                // because no named constant is used for it here.
                MessageManager.sendMessage(handler, 2490424, resultObj);
            }
        });
    }

    /**
     * This relays request.contractDetailForTenant under CONTRACT_DETAIL_FOR_TENANT. No owner-side
     * detail method exists in this class.
     */
    public static void contractDetailForTenant(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.contractDetailForTenant(param);
                MessageManager.sendMessage(handler, MesType.CONTRACT_DETAIL_FOR_TENANT, resultObj);
            }
        });
    }

    /**
     * im 签约聚焦
     * @param handler
     * @param param
     */
    public static void imSignFlag(final Handler handler,final Map<String, Object> param){
        // imSignFlag and signFlag below are separate calls with their own request methods and
        // codes, IM_SIGN_FLAG and SIGN_FLAG.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.imSignFlag(param);
                MessageManager.sendMessage(handler, MesType.IM_SIGN_FLAG, resultObj);
            }
        });
    }

    /**
     * 签约聚焦
     * @param handler
     * @param param
     */
    public static void signFlag(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.signFlag(param);
                MessageManager.sendMessage(handler, MesType.SIGN_FLAG, resultObj);
            }
        });
    }

    /**
     * 支付详情
     * @param handler
     * @param param
     */
    public static void payDetail(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.payDetail(param);
                MessageManager.sendMessage(handler, MesType.PAY_DETAIL, resultObj);
            }
        });
    }

    /**
     * 房源状态校验
     * @param handler
     * @param param
     */
    public static void houseStateCheckResult(final Handler handler,final Map<String, Object> param){
        // The check result is relayed as it is returned. Whether the house passes must be read
        // from the ResultObject under HOUSE_STATE_CHECK_RESULT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.houseStateCheckResult(param);
                MessageManager.sendMessage(handler, MesType.HOUSE_STATE_CHECK_RESULT, resultObj);
            }
        });
    }

    /**
     * 获取待评价列表数量
     * @param handler
     * @param param
     */
    public static void ToAppraiseCount(final Handler handler,final Map<String, Object> param){
        // The capitalised name matches request.ToAppraiseCount, and the reply code is
        // TO_APPRAISE_ACCOUNT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.ToAppraiseCount(param);
                MessageManager.sendMessage(handler, MesType.TO_APPRAISE_ACCOUNT, resultObj);
            }
        });
    }

    /**
     * 待评价列表
     * @param handler
     * @param param
     */
    public static void myToAppraiseList(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.myToAppraiseList(param);
                MessageManager.sendMessage(handler, MesType.TO_APPRAISE_LIST, resultObj);
            }
        });
    }

    /**
     * 已评价列表
     * @param handler
     * @param param
     */
    public static void myHasAppraiseList(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.myHasAppraiseList(param);
                MessageManager.sendMessage(handler, MesType.HAS_APPRAISE_LIST, resultObj);
            }
        });
    }

    /**
     * This calls request.myAppraise and replies under MY_APPRAISE, separate from addEvaluate's
     * APPRAISE path.
     */
    public static void appraise(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.myAppraise(param);
                MessageManager.sendMessage(handler, MesType.MY_APPRAISE, resultObj);
            }
        });
    }

    /**
     * 搜索结果页 筛选
     * @param handler
     * @param param
     */
    public static void searchHouseList(final Handler handler,final Map<String, Object> param){
        // The public name differs from request.searchHouseByCondition, which it calls. The reply
        // comes under SEARCH_HOUSES_BY_CONDITION.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.searchHouseByCondition(param);
                MessageManager.sendMessage(handler, MesType.SEARCH_HOUSES_BY_CONDITION, resultObj);
            }
        });
    }

    /**
     * 根据小区名称获取小区坐标
     * @param handler
     * @param param
     */
    public static void getXiaoQuPointByName(final Handler handler,final Map<String, Object> param){
        // This relays the coordinate lookup under GET_MAP_POINT_BY_SEARCHKEY, and the name-based
        // query is whatever param holds.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getXiaoQuPointByName(param);
                MessageManager.sendMessage(handler, MesType.GET_MAP_POINT_BY_SEARCHKEY, resultObj);
            }
        });
    }

    /**
     * 获取地铁信息
     * @param handler
     * @param subwayName
     * @param subwayStation
     */
    public static void getSubwayInfos(final Handler handler,final String subwayName,final String subwayStation,final Map<String, Object> param){
        // subwayName and subwayStation travel as separate arguments alongside the map. All three
        // reach request.getSubwayInfo in that order, and the reply comes under
        // GET_SUBWAY_MAP_POINT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getSubwayInfo(subwayName, subwayStation, param);
                MessageManager.sendMessage(handler, MesType.GET_SUBWAY_MAP_POINT, resultObj);
            }
        });
    }

    /**
     * 获得预约看房的时间段接口参数
     * @param handler
     * @param param
     */
    public static void getBookingTimes(final Handler handler,final Map<String, Object> param){
        // The booking time slots (BOOKING_TIMES) and the booking house list (BOOKING_HOUSE) are
        // fetched by independent calls that may finish in either order.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getBookingTimes(param);
                MessageManager.sendMessage(handler, MesType.BOOKING_TIMES, resultObj);
            }
        });
    }

    /**
     * 获取预约看房房源列表
     * @param handler
     * @param param
     */
    public static void getBookingHouse(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getBookingHouse(param);
                MessageManager.sendMessage(handler, MesType.BOOKING_HOUSE, resultObj);
            }
        });
    }
    /**
     * 获取商品的委托评价 追加评论
     * @param handler
     * @param param
     */
    public static void getotherHouseOfProxyMoreEvaluate(final Handler handler,final Map<String, Object> param){
        // The public name begins with a lower-case o, while the request method
        // getOtherHouseOfProxyMoreEvaluate does not. The reply code is
        // GET_OTHER_HOUSE_MORE_EVALUATE.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getOtherHouseOfProxyMoreEvaluate(param);
                MessageManager.sendMessage(handler, MesType.GET_OTHER_HOUSE_MORE_EVALUATE, resultObj);
            }
        });
    }
    /**
     * 获取房东电话
     * @param handler
     * @param param
     */
    public static void getLandlordPhone(final Handler handler,final Map<String, Object> param){
        // The landlord and renter phone lookups use LANDLORD_PHONE and RENTER_PHONE respectively,
        // with one request method each.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getLandlordPhone(param);
                MessageManager.sendMessage(handler, MesType.LANDLORD_PHONE, resultObj);
            }
        });
    }
    /**
     * 获取租客电话
     * @param handler
     * @param param
     */
    public static void getRenterPhone(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getRenterPhone(param);
                MessageManager.sendMessage(handler, MesType.RENTER_PHONE, resultObj);
            }
        });
    }

    /**
     * 修改虚拟电话状态
     * @param handler
     * @param param
     */
    public static void modQuietCall(final Handler handler,final Map<String, Object> param){
        // This changes the state through request.modQuietCall under MOD_QUIET_CALL. getQuietCall
        // and queryCanContactOwner read related state through their own calls.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.modQuietCall(param);
                MessageManager.sendMessage(handler, MesType.MOD_QUIET_CALL, resultObj);
            }
        });
    }
    /**
     * This relays request.setCanContactOwner under SET_CANCONTACT_OWNER. A query issued right
     * afterwards may run before this write finishes.
     */
    public static void setCanContactOwner(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.setCanContactOwner(param);
                MessageManager.sendMessage(handler, MesType.SET_CANCONTACT_OWNER, resultObj);
            }
        });
    }

    /**
     * 查询房东虚拟电话状态
     * @param handler
     * @param userIds
     */
    public static void queryCanContactOwner(final Handler handler, final List<String> userIds) {
        // This is the only method that builds its parameter map instead of taking one from the
        // caller. It takes a list of user ids.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh map is created on each run, so the request always carries exactly two
                // keys, userIds and callType.
                Map<String, Object> params = new HashMap<>();
                // The list is round-tripped through fastjson to become a JSONArray; for example
                // ["a","b"] becomes that JSON text and is then parsed into a JSONArray of the two
                // strings. This runs on the pool thread, so the list is read when the task runs,
                // not when the method is called.
                params.put("userIds", JSON.parseArray(JSON.toJSONString(userIds)));
                // callType is fixed at 4 for every call made from here, and callers have no way to
                // change it.
                params.put("callType", 4);
                ResultObject resultObj = request.queryCanContactOwner(params);
                MessageManager.sendMessage(handler, MesType.QUERY_CANCONTACT_OWNER, resultObj);
            }
        });
    }

    /**
     * 消息控制获取虚拟电话接口
     * @param handler
     * @param param
     */
    public static void getQuietCall(final Handler handler,final Map<String, Object> param){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getQuietCall(param);
                MessageManager.sendMessage(handler, MesType.GET_QUIET_CALL, resultObj);
            }
        });
    }

    /**
     * 获取完整合同
     * @param handler
     * @param param
     */
    public static void getWholeContract(final Handler handler,final HashMap<String, Object> param){
        // As with getContractPreview, a HashMap is required. The whole contract comes back under
        // GET_WHOLE_CONTRACT.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getWholeContract(param);
                MessageManager.sendMessage(handler, MesType.GET_WHOLE_CONTRACT, resultObj);
            }
        });
    }

    /**
     * 收款信息预览
     * @param handler
     * @param param
     */
    public static void getBlanknotePreview(final Handler handler,final Map<String, Object> param){
        // The preview is relayed under GET_BTXY, and the param map is forwarded unchanged.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getBlanknotePreview(param);
                MessageManager.sendMessage(handler, MesType.GET_BTXY, resultObj);
            }
        });
    }

    /**
     * 获取appId
     * @param handler
     */
    public static void getAppId(final Handler handler){
        // getAppId, getUserLoginToken and getSystemTime are all argument-free. Each sends its own
        // code, and nothing is cached between calls.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResultObject resultObj= request.getAppId();
                MessageManager.sendMessage(handler, MesType.APPID, resultObj);
            }
        });

    }

    /**
     * 获取token
     * @param handler
     */
    public static void getUserLoginToken(final Handler handler){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The token is relayed under GET_LOGIN_TOKEN and is not stored in this class, so
                // every caller that needs it must handle the message.
                ResultObject resultObj= request.getUserLoginToken();
                MessageManager.sendMessage(handler, MesType.GET_LOGIN_TOKEN, resultObj);
            }
        });

    }
    /**
     * 无参获取系统时间
     * @param handler
     */
    public static void getSystemTime(final Handler handler){
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getSystemTime();
                MessageManager.sendMessage(handler, MesType.GET_SYSTEM_TIME, resultObj);
            }
        });
    }

    /**
     * 支付结果
     * @param handler
     * @param param
     */
    public static void getPayResult(final Handler handler,final Map<String, Object> param){
        // The payment result is re-queried on each call and sent under GET_BT_PAY_STATUS. Nothing
        // is remembered between calls.
        executorService.execute(new Runnable() {
            @Override public void run() {
                ResultObject resultObj= request.getPayResult(param);
                MessageManager.sendMessage(handler, MesType.GET_BT_PAY_STATUS, resultObj);
            }
        });
    }

}
