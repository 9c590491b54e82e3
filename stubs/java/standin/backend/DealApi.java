// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * After signing: the user's contracts and their detail, the utilities handover, termination,
 * month pay (qualification, credit check, bank card, activation, repayment records), coupons and
 * the share events that grant them, and the IOU ("baitiao") pay screens.
 *
 * A contract's parties are tenantId and ownerId; contractType 1 is a city contract paid through
 * baitiao or month pay, 2 a personal one with a handover. Money is in fen. The month-pay state of a
 * user is one monthPays record whose step moves certified (flag 2), signed (3), activated (4),
 * payFailed (5), paying (6); no record, or no passed check, is flag 1; a city without month pay
 * answers 7.
 */
public class DealApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        registerContracts(server);
        registerHandoverAndTermination(server);
        registerMonthPay(server);
        registerCoupons(server);
        registerBaitiao(server);
    }

    /** An endpoint that needs a logged-in user. */
    private abstract static class UserEndpoint implements StandInServer.Endpoint {
        @Override
        public JSONObject answer(Request request) {
            JSONObject user = request.user();
            return user == null ? StandInServer.loginRequired() : answer(request, user.getString("accountId"));
        }

        abstract JSONObject answer(Request request, String me);
    }

    /** An endpoint on one of the user's contracts (param contractId). */
    private abstract static class ContractEndpoint extends UserEndpoint {
        @Override
        JSONObject answer(Request request, String me) {
            JSONObject contract = request.store().find("contracts", "contractId", request.str("contractId"));
            if (contract == null || !(me.equals(contract.getString("tenantId")) || me.equals(contract.getString("ownerId")))) {
                return StandInServer.fail(StandInServer.FAILED, "合同不存在");
            }
            return answer(request, me, contract);
        }

        abstract JSONObject answer(Request request, String me, JSONObject contract);
    }

    // ------------------------------------------------------------------ contracts

    private void registerContracts(StandInServer server) {
        // filter.userType 1 as landlord, 2 as tenant, else both; newest signing first.
        server.on("GET/queryContract/contractListByAppForCustomer.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                int userType = request.integer("userType", 5);
                List<JSONObject> mine = new ArrayList<JSONObject>();
                if (userType != 1) {
                    mine.addAll(signed(request.store().where("contracts", "tenantId", me)));
                }
                if (userType != 2) {
                    mine.addAll(signed(request.store().where("contracts", "ownerId", me)));
                }
                Collections.sort(mine, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("signTime").compareTo(a.getString("signTime"));
                    }
                });
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
                    JSONObject c = mine.get(i);
                    JSONObject row = house(request, c);
                    row.put("contractId", c.getString("contractId"));
                    row.put("contractCode", c.getString("contractCode"));
                    row.put("contractType", c.getIntValue("contractType"));
                    row.put("contractState", c.getIntValue("contractState"));
                    row.put("userType", me.equals(c.getString("ownerId")) ? 1 : 2);
                    row.put("isShowDelivery", c.getIntValue("contractType") == 2 ? 1 : 0);
                    row.put("isShowBreakOff", c.getIntValue("contractType") == 1 ? 1 : 0);
                    row.put("monthRent", c.getIntValue("monthRent"));
                    row.put("signTime", c.getString("signTime"));
                    row.put("rentStartDate", c.getString("rentStart"));
                    row.put("rentEndDate", c.getString("rentEnd"));
                    row.put("rentTips", c.getString("rentTips"));
                    row.put("countDown", countDown(request.store(), c));
                    list.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", mine.size());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/queryContract/contractDetail.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                boolean tenant = me.equals(c.getString("tenantId"));
                Integer countDown = countDown(request.store(), c);
                JSONObject info = house(request, c);
                // The confirm-payment button: the tenant of a city contract whose rent is due.
                info.put("contractFlag", tenant && c.getIntValue("contractType") == 1 && countDown != null && countDown <= 3 ? 1 : 0);
                info.put("monthRent", String.valueOf(c.getIntValue("monthRent")));
                info.put("rentStartDate", c.getString("rentStart"));
                info.put("rentEndDate", c.getString("rentEnd"));
                info.put("payChannel", c.getIntValue("payChannel"));
                info.put("curPayPeriod", payments(c).size() + 1);
                info.put("rentTips", c.getString("rentTips"));
                info.put("countDown", countDown);

                JSONObject rent = new JSONObject();
                for (String key : new String[]{"deposit", "monthRent", "payPeriodCode", "rentYearCount", "rentMonthCount"}) {
                    rent.put(key, c.getIntValue(key));
                }
                rent.put("payPeriodCodeName", c.getString("payPeriodCodeName"));
                rent.put("rentStartDate", c.getString("rentStart"));
                rent.put("rentEndDate", c.getString("rentEnd"));

                JSONObject ownerInfo = new JSONObject();
                for (String key : new String[]{"ownerName", "ownerMobile", "ownerCertificate", "bankName", "cardNumber"}) {
                    ownerInfo.put(key, c.getString(key));
                }
                ownerInfo.put("ownerPics", pictures(request, c, "ownerPositivePic", "ownerBackPic", "houseNumberPic"));

                JSONObject tenantInfo = new JSONObject();
                for (String key : new String[]{"tenantName", "tenantMobile", "tenantCertificate"}) {
                    tenantInfo.put(key, c.getString(key));
                }
                tenantInfo.put("tenantPics", pictures(request, c, "tenantPositivePic", "tenantBackPic"));

                JSONArray pays = new JSONArray();
                JSONArray collections = new JSONArray();
                for (int i = 0; i < payments(c).size(); i++) {
                    JSONObject p = payments(c).getJSONObject(i);
                    JSONObject pay = new JSONObject();
                    pay.put("payTime", p.getString("payTime"));
                    pay.put("payableAmount", p.getIntValue("payableAmount"));
                    pay.put("payChannel", p.getIntValue("payChannel"));
                    pay.put("payChannelName", p.getString("payChannelName"));
                    pay.put("payOperation", p.getIntValue("payOperation"));
                    pay.put("payOperationName", p.getString("payOperationName"));
                    pay.put("payTypeDesc", p.getString("payTypeDesc"));
                    pays.add(pay);
                    JSONObject col = new JSONObject();
                    col.put("collectionTime", p.getString("payTime"));
                    col.put("collectionAmount", p.getIntValue("payableAmount"));
                    col.put("collectionChannel", p.getIntValue("payChannel"));
                    col.put("collectionChannelName", p.getString("payChannelName"));
                    col.put("collectionOperation", p.getIntValue("payOperation"));
                    col.put("collectionOperationName", "代收" + p.getString("payOperationName"));
                    col.put("collectionTypeDesc", p.getString("payTypeDesc"));
                    collections.add(col);
                }

                JSONObject data = new JSONObject();
                data.put("contractInfo", info);
                data.put("rentInfo", rent);
                data.put("ownerInfo", ownerInfo);
                data.put("tenantInfo", tenantInfo);
                data.put("payInfoList", pays);
                data.put("collectionInfoList", collections);
                return StandInServer.ok(data);
            }
        });

        // Only a contract nothing has been paid on can be voided.
        server.on("MOD/signedContract/toInvalid.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                if (!payments(c).isEmpty()) {
                    return StandInServer.fail(StandInServer.FAILED, "合同已有付款记录，不能作废");
                }
                c.put("contractState", 6);
                return StandInServer.ok(null, "合同已作废");
            }
        });

        // HtmlUrl of the contract page, for the contract being signed (its tenant's, once the rent
        // terms are saved; ownerMobile is the phone the signing code goes to) and for a signed one;
        // hasAgreement when a baitiao agreement goes with it.
        server.on("GET/signedContract/wholeContract.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                boolean signed = "signed".equals(c.getString("state"));
                if (!signed && (!me.equals(c.getString("tenantId")) || "cancelled".equals(c.getString("state")))) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在");
                }
                if (!signed && !c.getBooleanValue("rentSaved")) {
                    return StandInServer.fail(StandInServer.FAILED, "请先填写租约信息");
                }
                JSONObject data = page(request, "contract-" + number(c), "房屋租赁合同");
                String ownerMobile = c.getString("ownerMobile");
                data.put("ownerMobile", ownerMobile != null ? ownerMobile : request.store().user(c.getString("ownerId")).getString("phone"));
                data.put("hasAgreement", c.getIntValue("contractType") == 1);
                return StandInServer.ok(data);
            }
        });
        // The contract to share, once the landlord's code has signed it (to pay, or signed).
        server.on("GET/signedContract/wholeContractPdf.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                String state = c.getString("state");
                if (!"signed".equals(state) && (!"toPay".equals(state) || !me.equals(c.getString("tenantId")))) {
                    return StandInServer.fail(StandInServer.FAILED, "合同尚未生成");
                }
                JSONObject data = page(request, "contract-pdf-" + number(c), "房屋租赁合同");
                data.put("description", "合同编号" + number(c) + "，点击查看完整合同");
                data.put("iconUrl", request.server().url("img/contract-icon.png"));
                return StandInServer.ok(data);
            }
        });
        server.on("GET/blanknote/blanknotePreview.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                if (c.getIntValue("contractType") != 1) {
                    return StandInServer.fail(StandInServer.FAILED, "该合同没有白条协议");
                }
                return StandInServer.ok(page(request, "blanknote-" + c.getString("contractCode"), "丁丁白条协议"));
            }
        });

        // A text of the dictionary by key.
        server.on("GET/dict/copyWriting.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String text = request.store().object("dealTexts").getJSONObject("copyWritings").getString(request.str("key"));
                if (text == null) {
                    return StandInServer.fail(StandInServer.FAILED, "未找到文案");
                }
                JSONObject data = new JSONObject();
                data.put("copyWriting", text);
                return StandInServer.ok(data);
            }
        });

        // A page of the help site named by key.
        server.on("GET/tradeCommon/url.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("url", request.server().url("page/" + request.str("key") + ".html"));
                return StandInServer.ok(data);
            }
        });
    }

    private static List<JSONObject> signed(List<JSONObject> contracts) {
        List<JSONObject> signed = new ArrayList<JSONObject>();
        for (JSONObject c : contracts) {
            if ("signed".equals(c.getString("state"))) {
                signed.add(c);
            }
        }
        return signed;
    }

    /** The payments recorded on a contract; none yet is an empty list. */
    private static JSONArray payments(JSONObject contract) {
        JSONArray payments = contract.getJSONArray("payments");
        return payments != null ? payments : new JSONArray();
    }

    /** A contract's number: its code, or its id while it is being signed and has none. */
    private static String number(JSONObject contract) {
        String code = contract.getString("contractCode");
        return code != null ? code : contract.getString("contractId");
    }

    /** House fields of a contract's house. */
    private static JSONObject house(Request request, JSONObject contract) {
        JSONObject house = request.store().find("houses", "productId", contract.getString("productId"));
        JSONObject resblock = Houses.resblock(request.store(), house);
        JSONObject row = new JSONObject();
        row.put("resblockName", resblock.getString("name"));
        row.put("resblockAddress", resblock.getString("address"));
        row.put("houseAddress", resblock.getString("address") + house.getString("floor") + "层");
        row.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        row.put("parlorAmount", house.getIntValue("parlorAmount"));
        row.put("toiletAmount", house.getIntValue("toiletAmount"));
        String cover = request.server().url("img/" + house.getString("cover") + ".png");
        row.put("coverUrl", cover);
        row.put("housePrimaryImageUrl", cover);
        return row;
    }

    /** Whole days until the next rent is due, negative when overdue; null without a due date. */
    private static Integer countDown(Store store, JSONObject contract) {
        String next = contract.getString("nextPay");
        if (next == null) {
            return null;
        }
        return (int) Math.floor((double) (Store.parse(next) - store.now()) / Store.DAY + 0.5);
    }

    private static JSONArray pictures(Request request, JSONObject contract, String... keys) {
        JSONArray urls = new JSONArray();
        for (String key : keys) {
            if (contract.getString(key) != null) {
                urls.add(request.server().url(contract.getString(key)));
            }
        }
        return urls;
    }

    /** HtmlUrl of a page on this server (the contract and agreement screens read fileFetchUrl or htmlContent). */
    private static JSONObject page(Request request, String name, String title) {
        JSONObject data = new JSONObject();
        String url = request.server().url("page/" + name + ".html");
        data.put("title", title);
        data.put("fileFetchUrl", url);
        data.put("htmlContent", url);
        return data;
    }

    // ------------------------------------------------------------------ handover and termination

    private static final String[] METERS = {"ammeter", "watermeter", "gasmeter", "reWatermeter", "hotWatermeter"};

    private void registerHandoverAndTermination(StandInServer server) {
        // state 0 no handover yet, 1 filled and waiting for the landlord, 3 confirmed.
        server.on("GET/c2CPropertyDelivery/checkDeliveryInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                JSONObject delivery = c.getJSONObject("delivery");
                JSONObject data = new JSONObject();
                data.put("state", delivery == null ? 0 : delivery.getIntValue("confirmed") == 1 ? 3 : 1);
                if (delivery != null) {
                    data.put("deliveryId", delivery.getString("deliveryId"));
                }
                return StandInServer.ok(data);
            }
        });

        server.on("GET/c2CPropertyDelivery/propertyDeliveryInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                JSONObject delivery = c.getJSONObject("delivery");
                if (delivery == null) {
                    return StandInServer.fail(StandInServer.FAILED, "租客尚未填写水电煤交割");
                }
                return StandInServer.ok(delivery);
            }
        });

        // The tenant saves the readings (hundredths); a reading may not fall below the one before.
        server.on("ADD/c2CPropertyDelivery/propertyDeliveryInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                if (!me.equals(c.getString("tenantId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "只有租客可以填写水电煤交割");
                }
                JSONObject old = c.getJSONObject("delivery");
                if (old != null && old.getIntValue("confirmed") == 1) {
                    return StandInServer.fail(StandInServer.FAILED, "房东已确认，交割信息不可修改");
                }
                JSONObject delivery = new JSONObject();
                for (String meter : METERS) {
                    Double before = request.param().getDouble(meter + "ReadingBefore");
                    Double after = request.param().getDouble(meter + "ReadingAfter");
                    if (before != null && after != null && after < before) {
                        return StandInServer.fail(StandInServer.FAILED, "本次读数不能小于上次读数");
                    }
                    for (String field : new String[]{"Rate", "PayType", "ReadingAfter", "ReadingBefore", "Pic"}) {
                        Object value = request.param().get(meter + field);
                        if (value != null) {
                            delivery.put(meter + field, value);
                        }
                    }
                }
                delivery.put("contractId", c.getString("contractId"));
                delivery.put("deliveryId", old != null ? old.getString("deliveryId") : "D" + request.store().nextId());
                delivery.put("isNew", old == null ? 1 : 0);
                delivery.put("confirmed", 0);
                c.put("delivery", delivery);
                return StandInServer.ok(delivery, "保存成功");
            }
        });

        // flag 1 a termination is under way, 2 the tenant of a city contract may apply, else 0.
        server.on("GET/breakOff/breakOffFlag.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                int flag = c.getJSONObject("breakOff") != null ? 1
                        : c.getIntValue("contractType") == 1 && me.equals(c.getString("tenantId")) ? 2 : 0;
                JSONObject data = new JSONObject();
                data.put("flag", flag);
                return StandInServer.ok(data);
            }
        });

        // The move-out day is given as yyyy年MM月dd日 (or yyyy-MM-dd), from today to 7 days on.
        server.on("ADD/breakOff/applyForConsumer.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                if (!me.equals(c.getString("tenantId")) || c.getIntValue("contractType") != 1) {
                    return StandInServer.fail(StandInServer.FAILED, "该合同不能申请解约");
                }
                if (c.getJSONObject("breakOff") != null) {
                    return StandInServer.fail(StandInServer.FAILED, "已提交过解约申请");
                }
                String reason = request.str("breakOffReason");
                if (reason == null || reason.trim().length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "请填写解约情况说明");
                }
                String digits = request.str("planBreakOffTime") == null ? "" : request.str("planBreakOffTime").replaceAll("\\D+", "-");
                long day = Store.parse(digits.replaceAll("^-|-$", "") + " 00:00:00");
                long today = startOfDay(request.store().now());
                if (day < today || day > today + 7 * Store.DAY) {
                    return StandInServer.fail(StandInServer.FAILED, "解约日期须在今天起7天之内");
                }
                JSONObject agent = null;
                for (JSONObject a : request.store().where("agents", "cityId", c.getIntValue("cityId"))) {
                    agent = a;
                    break;
                }
                JSONObject breakOff = new JSONObject();
                breakOff.put("planBreakOff", Store.format(day));
                breakOff.put("reason", reason);
                breakOff.put("handlerAgentId", agent == null ? null : agent.getString("agentId"));
                JSONObject track = new JSONObject();
                track.put("stateName", "提交申请");
                track.put("auditTime", Store.format(request.store().now()));
                track.put("desc", reason);
                JSONArray tracks = new JSONArray();
                tracks.add(track);
                breakOff.put("tracks", tracks);
                c.put("breakOff", breakOff);
                return StandInServer.ok(null, "解约申请已提交");
            }
        });

        // Progress of a termination, newest step first.
        server.on("GET/auditBreakOff/breakOffTrack.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                JSONObject breakOff = c.getJSONObject("breakOff");
                if (breakOff == null) {
                    return StandInServer.fail(StandInServer.FAILED, "没有解约申请");
                }
                List<JSONObject> tracks = new ArrayList<JSONObject>();
                for (int i = 0; i < breakOff.getJSONArray("tracks").size(); i++) {
                    tracks.add(breakOff.getJSONArray("tracks").getJSONObject(i));
                }
                Collections.sort(tracks, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("auditTime").compareTo(a.getString("auditTime"));
                    }
                });
                JSONArray list = new JSONArray();
                for (JSONObject t : tracks) {
                    JSONObject row = new JSONObject();
                    row.put("stateName", t.getString("stateName"));
                    row.put("auditTime", t.getString("auditTime"));
                    row.put("desc", t.getString("desc"));
                    list.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("planBreakOffTime", breakOff.getString("planBreakOff"));
                JSONObject agent = request.store().find("agents", "agentId", breakOff.getString("handlerAgentId"));
                if (agent != null && tracks.size() > 1) {
                    data.put("handlerId", agent.getIntValue("agentId"));
                    data.put("handlerName", agent.getString("name"));
                    data.put("handlerMobile", agent.getString("phone"));
                }
                data.put("trackList", list);
                return StandInServer.ok(data);
            }
        });
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ month pay

    private void registerMonthPay(StandInServer server) {
        server.on("GET/queryDdWhite/gotoFlag.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject data = new JSONObject();
                JSONObject city = request.store().find("cities", "cityId", request.cityId());
                JSONObject monthPay = request.store().find("monthPays", "userId", me);
                JSONObject realName = request.store().find("realNames", "userId", me);
                int flag = 1;
                if (city != null && !city.getBooleanValue("monthPay")) {
                    flag = 7;
                } else if (monthPay != null) {
                    flag = step(monthPay.getString("step"));
                    data.put("contractId", monthPay.getString("contractId"));
                }
                data.put("flag", flag);
                data.put("hasLicense", monthPay != null ? 1 : 0);
                if (realName != null) {
                    data.put("name", realName.getString("realName"));
                    data.put("certNo", realName.getString("certNo"));
                }
                return StandInServer.ok(data);
            }
        });

        // The month-pay introduction (type 1) or the product page (type 2).
        server.on("GET/ddWhiteText/productDesc.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                return StandInServer.ok(page(request, "month-pay-product-" + request.integer("type", 1), "丁丁月付"));
            }
        });
        server.on("GET/ddWhiteText/withholdAgreement.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                return StandInServer.ok(page(request, "month-pay-withhold", "委托代扣协议"));
            }
        });
        server.on("GET/ddWhiteText/agreementTypes.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("agreementTypes", request.store().object("dealTexts").getJSONArray("agreementTypes"));
                return StandInServer.ok(data);
            }
        });
        server.on("GET/ddWhiteText/monthPayAgreement.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return StandInServer.ok(page(request, "month-pay-agreement-" + request.integer("agreementType", 1)
                        + "-" + request.str("contractId"), "月付协议"));
            }
        });

        // The applicant's saved details; a first applicant gets only the account's phone.
        server.on("GET/realName/realNameInfo.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject info = request.store().find("realNames", "userId", me);
                if (info == null) {
                    info = new JSONObject();
                    info.put("userId", Long.parseLong(me));
                    info.put("mobile", request.store().user(me).getString("phone"));
                    info.put("income", -1);
                    info.put("contactType", -1);
                }
                return StandInServer.ok(info);
            }
        });

        // Saves the details and answers the parameters of the credit authorisation.
        server.on("ADD/realName/realNameInfo.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                String name = request.str("realName");
                String certNo = request.str("certNo");
                if (name == null || name.trim().length() == 0 || !idCardValid(certNo)) {
                    return StandInServer.fail(StandInServer.FAILED, "姓名或身份证号有误");
                }
                JSONObject info = request.store().find("realNames", "userId", me);
                if (info == null) {
                    info = new JSONObject();
                    info.put("id", request.store().nextId());
                    info.put("userId", me);
                    info.put("mobile", request.store().user(me).getString("phone"));
                    request.store().list("realNames").add(info);
                }
                for (String key : new String[]{"certType", "certNo", "certPath", "realName", "income", "companyName",
                        "companyPhone", "contactType", "contactName", "contactPhone"}) {
                    if (request.value(key) != null) {
                        info.put(key, request.value(key));
                    }
                }
                String params = "name=" + name + "&certNo=" + certNo;
                JSONObject data = new JSONObject();
                data.put("appId", "standin-credit");
                data.put("params", params);
                data.put("sign", sha1(params));
                return StandInServer.ok(data);
            }
        });

        // The credit check: income range 2 and up passes and opens the month pay of the user's
        // city contract; below fails; no details yet is still checking.
        server.on("GET/ddRisk/calculateLicense.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject info = request.store().find("realNames", "userId", me);
                JSONObject data = new JSONObject();
                if (info == null) {
                    data.put("hasLicense", 0);
                    return StandInServer.ok(data, "资质审核中，请稍后查看");
                }
                data.put("name", info.getString("realName"));
                data.put("certNo", info.getString("certNo"));
                JSONObject monthPay = request.store().find("monthPays", "userId", me);
                JSONObject contract = null;
                for (JSONObject c : signed(request.store().where("contracts", "tenantId", me))) {
                    if (c.getIntValue("contractType") == 1 && request.store().find("monthPays", "contractId", c.getString("contractId")) == null) {
                        contract = c;
                    }
                }
                if (monthPay == null && (info.getIntValue("income") < 2 || contract == null)) {
                    data.put("hasLicense", 2);
                    data.put("flag", 1);
                    return StandInServer.ok(data, "暂未通过月付资质审核");
                }
                info.put("isCertificated", 1);
                if (monthPay == null) {
                    monthPay = new JSONObject();
                    monthPay.put("userId", me);
                    monthPay.put("contractId", contract.getString("contractId"));
                    monthPay.put("ddWhiteId", "W" + request.store().nextId());
                    monthPay.put("step", "certified");
                    monthPay.put("chargebacksDay", 8);
                    monthPay.put("installmentPeriod", 12);
                    request.store().list("monthPays").add(monthPay);
                }
                data.put("hasLicense", 1);
                data.put("flag", step(monthPay.getString("step")));
                data.put("contractId", monthPay.getString("contractId"));
                return StandInServer.ok(data);
            }
        });

        server.on("GET/queryDdwhite/activeInfo.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                JSONObject info = house(request, c);
                JSONObject realName = request.store().find("realNames", "userId", monthPay.getString("userId"));
                info.put("tenantName", realName.getString("realName"));
                info.put("contractId", c.getString("contractId"));
                info.put("rentStartDate", c.getString("rentStart"));
                info.put("rentEndDate", c.getString("rentEnd"));
                info.put("chargebacksDay", monthPay.getIntValue("chargebacksDay"));
                info.put("installmentPeriod", monthPay.getIntValue("installmentPeriod"));
                info.put("eachPeriodPayAmount", c.getIntValue("monthRent"));
                info.put("firstPayAmount", c.getIntValue("monthRent"));
                if (monthPay.getString("cardNumber") != null) {
                    info.put("bankInfo", card(request, monthPay.getString("cardNumber"), monthPay.getString("bankCardId")));
                }
                info.put("bankInfoRemark", request.store().object("dealTexts").getString("bankInfoRemark"));
                info.put("deadlineTime", Store.format(Store.parse(c.getString("rentStart")) + 3 * Store.DAY));
                return StandInServer.ok(info);
            }
        });

        server.on("GET/queryDdWhite/averagePayDetail.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                return StandInServer.ok(payDetail(c.getIntValue("monthRent"), "每期应付"));
            }
        });

        // The first instalment is taken from the bound card.
        server.on("ADD/ddWhitePayInfo/firstPayInfo.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                if (monthPay.getString("cardNumber") == null) {
                    return StandInServer.fail(StandInServer.FAILED, "请先添加还款银行卡");
                }
                monthPay.put("step", "activated");
                return StandInServer.ok(null, "月付已开通，首期租金将于还款日自动代扣");
            }
        });

        server.on("GET/bankCard/bankLimitInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < request.store().list("banks").size(); i++) {
                    JSONObject bank = request.store().list("banks").getJSONObject(i);
                    if (bank.getBooleanValue("monthPay")) {
                        JSONObject row = new JSONObject();
                        row.put("bankName", bank.getString("bankName"));
                        row.put("rentLimit", bank.getString("rentLimit"));
                        list.add(row);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("bankLimitInfoDTOList", list);
                return StandInServer.ok(data);
            }
        });

        server.on("GET/bankCard/ddWhiteBankCardVerifyResult.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                String refused = refuseMonthPayCard(request, monthPay);
                return refused != null ? StandInServer.fail(StandInServer.FAILED, refused)
                        : StandInServer.ok(card(request, request.str("cardNumber"), null));
            }
        });

        server.on("ADD/bankCard/oneForDdWhite.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                String refused = refuseMonthPayCard(request, monthPay);
                if (refused != null) {
                    return StandInServer.fail(StandInServer.FAILED, refused);
                }
                monthPay.put("cardNumber", request.str("cardNumber"));
                monthPay.put("bankCardId", "B" + request.store().nextId());
                if ("certified".equals(monthPay.getString("step"))) {
                    monthPay.put("step", "signed");
                }
                JSONObject data = new JSONObject();
                data.put("bankCardId", monthPay.getString("bankCardId"));
                return StandInServer.ok(data, "银行卡绑定成功");
            }
        });

        // Repayment record: instalments fall due monthly from the start of the lease; those due
        // before today are paid unless listed in failedPeriods.
        server.on("GET/queryDdWhite/MainInfo.do", new MonthPayEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject monthPay, JSONObject c) {
                JSONObject data = house(request, c);
                data.put("contractId", c.getString("contractId"));
                data.put("ddWhiteId", monthPay.getString("ddWhiteId"));
                data.put("rentStartDate", c.getString("rentStart"));
                data.put("rentEndDate", c.getString("rentEnd"));
                data.put("chargebacksDay", monthPay.getIntValue("chargebacksDay"));
                data.put("installmentPeriod", monthPay.getIntValue("installmentPeriod"));
                data.put("eachPeriodPayAmount", c.getIntValue("monthRent"));
                JSONArray needToPay = new JSONArray();
                JSONArray paid = new JSONArray();
                boolean failed = false;
                int current = 0;
                for (JSONObject period : periods(request.store(), monthPay, c)) {
                    if (period.getIntValue("paid") == 1) {
                        paid.add(0, period);
                    } else {
                        needToPay.add(period);
                        failed |= period.getIntValue("colorType") == 3;
                        if (current == 0) {
                            current = period.getIntValue("installmentNum");
                        }
                    }
                }
                data.put("curPeriod", current);
                data.put("isWithHoldingFail", failed ? 1 : 0);
                data.put("needToPayList", needToPay);
                data.put("paidRecordList", paid);
                return StandInServer.ok(data);
            }
        });

        // WeChat pay of an instalment still to pay: the order for the WeChat SDK; it stays unpaid.
        server.on("ADD/ddWhitePayInfo/wxPayInfo.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject monthPay = request.store().find("monthPays", "userId", me);
                JSONObject c = monthPay == null ? null : request.store().find("contracts", "contractId", monthPay.getString("contractId"));
                if (c != null) {
                    for (JSONObject period : periods(request.store(), monthPay, c)) {
                        if (period.getIntValue("paid") == 0 && period.getString("ddwhiltePayInfoId").equals(request.str("ddwhiltePayInfoId"))) {
                            String payInfoId = "P" + request.store().nextId();
                            JSONObject data = new JSONObject();
                            data.put("payInfoId", payInfoId);
                            data.put("payResCode", 0);
                            data.put("payidAmount", period.getIntValue("payAmount"));
                            data.put("isNormal", 1);
                            data.put("appId", "wx-standin");
                            data.put("tokenId", payInfoId);
                            data.put("nonceStr", sha1(payInfoId).substring(0, 16));
                            data.put("packageValue", "Sign=WXPay");
                            data.put("timeStamp", String.valueOf(request.store().now() / 1000));
                            data.put("sign", sha1(payInfoId + period.getIntValue("payAmount")));
                            return StandInServer.ok(data);
                        }
                    }
                }
                return StandInServer.fail(StandInServer.FAILED, "没有待支付的这一期租金");
            }
        });

        server.on("GET/queryDdWhite/payDetail.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject monthPay = request.store().find("monthPays", "userId", me);
                JSONObject c = monthPay == null ? null : request.store().find("contracts", "contractId", monthPay.getString("contractId"));
                if (c != null) {
                    for (JSONObject period : periods(request.store(), monthPay, c)) {
                        if (period.getString("ddwhiltePayInfoId").equals(request.str("ddwhiltePayInfoId"))) {
                            return StandInServer.ok(payDetail(period.getIntValue("payAmount"), "第" + period.getString("installmentNum") + "期"));
                        }
                    }
                }
                return StandInServer.fail(StandInServer.FAILED, "没有这一期租金");
            }
        });
    }

    /** A month-pay endpoint on the user's own month-pay contract (param contractId). */
    private abstract static class MonthPayEndpoint extends UserEndpoint {
        @Override
        JSONObject answer(Request request, String me) {
            JSONObject monthPay = request.store().find("monthPays", "userId", me);
            if (monthPay == null || !monthPay.getString("contractId").equals(request.str("contractId"))) {
                return StandInServer.fail(StandInServer.FAILED, "未开通月付");
            }
            return answer(request, monthPay, request.store().find("contracts", "contractId", monthPay.getString("contractId")));
        }

        abstract JSONObject answer(Request request, JSONObject monthPay, JSONObject contract);
    }

    private static int step(String step) {
        String[] steps = {"certified", "signed", "activated", "payFailed", "paying"};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].equals(step)) {
                return i + 2;
            }
        }
        return 1;
    }

    private static List<JSONObject> periods(Store store, JSONObject monthPay, JSONObject c) {
        List<JSONObject> periods = new ArrayList<JSONObject>();
        JSONArray failed = monthPay.getJSONArray("failedPeriods");
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(Store.parse(c.getString("rentStart")));
        boolean nextMarked = false;
        for (int n = 1; n <= monthPay.getIntValue("installmentPeriod"); n++) {
            JSONObject p = new JSONObject();
            boolean past = due.getTimeInMillis() < store.now();
            boolean fail = past && failed != null && failed.contains(n);
            String dueDate = Store.format(due.getTimeInMillis());
            p.put("dueDate", dueDate);
            p.put("payAmount", c.getIntValue("monthRent"));
            p.put("installmentNum", String.valueOf(n));
            p.put("ddwhiltePayInfoId", monthPay.getString("ddWhiteId").substring(1) + n);
            p.put("paid", past && !fail ? 1 : 0);
            if (past && !fail) {
                p.put("colorType", 2);
                p.put("colorTypeDesc", "已还款");
            } else if (fail) {
                p.put("colorType", 3);
                p.put("colorTypeDesc", "代扣失败，请手动还款");
            } else {
                p.put("colorType", nextMarked ? 1 : 2);
                p.put("colorTypeDesc", nextMarked ? "待还款" : "将于" + dueDate.substring(5, 10) + "自动代扣");
                nextMarked = true;
            }
            p.put("payDesc", p.getString("colorTypeDesc"));
            periods.add(p);
            due.add(Calendar.MONTH, 1);
        }
        return periods;
    }

    private static JSONObject payDetail(int amount, String remark) {
        JSONObject rent = new JSONObject();
        rent.put("costTypeName", "租金");
        rent.put("costType", 1);
        rent.put("amount", amount);
        rent.put("payItemRemark", remark);
        JSONArray list = new JSONArray();
        list.add(rent);
        JSONObject data = new JSONObject();
        data.put("payableAmount", amount);
        data.put("reductionAmount", 0);
        data.put("payDetailList", list);
        return data;
    }

    /** Why a card can't take month-pay withholding, or null. */
    private static String refuseMonthPayCard(Request request, JSONObject monthPay) {
        String problem = cardProblem(request, request.str("cardNumber"));
        if (problem != null) {
            return problem;
        }
        if (!bank(request.store(), request.str("cardNumber")).getBooleanValue("monthPay")) {
            return "该银行暂不支持月付代扣";
        }
        JSONObject realName = request.store().find("realNames", "userId", monthPay.getString("userId"));
        if (realName == null || !realName.getString("realName").equals(request.str("realName"))) {
            return "持卡人须与月付申请人一致";
        }
        return null;
    }

    /** A bank card number is 16 to 19 digits passing the Luhn check, of a bank the server knows. */
    private static String cardProblem(Request request, String number) {
        if (number == null || !number.matches("\\d{16,19}") || !luhn(number)) {
            return "银行卡号有误，请重新输入";
        }
        if (bank(request.store(), number) == null) {
            return "暂不支持该银行的银行卡";
        }
        return null;
    }

    static JSONObject bank(Store store, String number) {
        for (int i = 0; i < store.list("banks").size(); i++) {
            JSONObject bank = store.list("banks").getJSONObject(i);
            if (number.startsWith(bank.getString("bin"))) {
                return bank;
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static JSONObject card(Request request, String number, String bankCardId) {
        JSONObject bank = bank(request.store(), number);
        JSONObject card = new JSONObject();
        card.put("bankCardId", bankCardId);
        card.put("bankName", bank.getString("bankName"));
        card.put("cardName", bank.getString("bankName") + "借记卡");
        card.put("cardNumber", number);
        card.put("cardTailNumber", Integer.parseInt(number.substring(number.length() - 4)));
        card.put("cardType", bank.getIntValue("cardType"));
        card.put("cardLogoUrl", request.server().url("img/bank-" + bank.getString("bin") + ".png"));
        return card;
    }

    /** 18-character resident ID with its check character. */
    private static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ coupons and share events

    private void registerCoupons(StandInServer server) {
        // All "DD" rent coupons: usable (or not yet effective) first, then used and expired.
        server.on("GET/couponItemUserData/couponCannotUseListByUserId.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return coupons(request, me, "DD", true, true);
            }
        });
        // Welfare-bag ("DB") coupons still to use, and those used or expired.
        server.on("GET/couponItemUserData/couponDBCanUseListByUserId.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return coupons(request, me, "DB", true, false);
            }
        });
        server.on("GET/couponItemUserData/couponDBCannotUseListByUserId.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return coupons(request, me, "DB", false, true);
            }
        });

        // A redeem code adds its rent coupon once per user; the answer is the coupon added.
        server.on("GET/couponRedeemCode/couponListByRedeemCode.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject code = request.store().find("redeemCodes", "code", request.str("redeemCode"));
                if (code == null) {
                    return StandInServer.fail(StandInServer.FAILED, "兑换码无效");
                }
                if (code.getJSONArray("usedBy").contains(me)) {
                    return StandInServer.fail(StandInServer.FAILED, "该兑换码已使用");
                }
                code.getJSONArray("usedBy").add(me);
                JSONObject coupon = newCoupon(request.store(), me, code.getString("kind"), code.getString("name"),
                        code.getString("desc"), code.getIntValue("validDays"));
                coupon.put("denomination", code.getIntValue("denomination"));
                JSONArray list = new JSONArray();
                list.add(ticket(request.store(), coupon));
                JSONObject data = new JSONObject();
                data.put("dataList", list);
                data.put("totalCount", 1);
                return StandInServer.ok(data);
            }
        });

        server.on("MOD/couponItemUserData/dDCouponRead.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return markRead(request, me, "DD");
            }
        });
        server.on("MOD/couponItemUserData/dBCouponRead.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                return markRead(request, me, "DB");
            }
        });

        // The user's share events not shared yet (readStatus narrows), as a JSON array.
        server.on("GET/couponActivity/couponActivityChance.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                int readStatus = request.integer("readStatus", -1);
                JSONArray list = new JSONArray();
                for (JSONObject chance : request.store().where("couponChances", "userId", me)) {
                    if (chance.getIntValue("shared") == 0 && (readStatus < 0 || chance.getIntValue("readStatus") == readStatus)) {
                        JSONObject row = new JSONObject();
                        row.put("actId", chance.getString("actId"));
                        row.put("actCode", chance.getString("actCode"));
                        row.put("chanceId", chance.getString("chanceId"));
                        row.put("chancePicUrl", request.server().url("img/" + chance.getString("chancePic") + ".png"));
                        row.put("sharePicUrl", request.server().url("img/" + chance.getString("sharePic") + ".png"));
                        row.put("shareText", chance.getString("shareText"));
                        row.put("shareUrl", request.server().url("page/" + chance.getString("sharePage") + ".html"));
                        list.add(row);
                    }
                }
                return StandInServer.ok(list);
            }
        });

        server.on("MOD/couponActivity/activityChance.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject chance = request.store().find("couponChances", "chanceId", request.str("id"));
                if (chance == null || !me.equals(chance.getString("userId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "活动不存在");
                }
                chance.put("readStatus", 1);
                return StandInServer.ok(null);
            }
        });

        // Records what is about to be shared; its id goes on the shared link.
        server.on("ADD/weixinCore/shareParam.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject chance = chance(request, me, request.str("actCode"));
                if (chance == null) {
                    return StandInServer.fail(StandInServer.FAILED, "活动不存在");
                }
                long id = request.store().nextId();
                JSONObject share = new JSONObject();
                share.put("id", id);
                share.put("shareData", request.value("shareData"));
                chance.put("lastShare", share);
                JSONObject data = new JSONObject();
                data.put("id", String.valueOf(id));
                return StandInServer.ok(data);
            }
        });

        // After the share the event's coupon goes into the welfare bag, once.
        server.on("GET/couponActivity/shareActivityCoupon.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, String me) {
                JSONObject chance = chance(request, me, request.str("activityCode"));
                if (chance == null) {
                    return StandInServer.fail(StandInServer.FAILED, "活动不存在");
                }
                if (chance.getIntValue("shared") == 1) {
                    return StandInServer.fail(StandInServer.FAILED, "该活动的优惠券已领取");
                }
                chance.put("shared", 1);
                chance.put("readStatus", 1);
                JSONObject coupon = newCoupon(request.store(), me, "DB", chance.getString("couponName"),
                        chance.getString("couponDesc"), chance.getIntValue("couponDays"));
                coupon.put("company", chance.getString("couponCompany"));
                coupon.put("code", chance.getString("actCode") + coupon.getString("id"));
                return StandInServer.ok(null, "领取成功");
            }
        });
    }

    private static JSONObject chance(Request request, String me, String actCode) {
        for (JSONObject chance : request.store().where("couponChances", "userId", me)) {
            if (chance.getString("actCode").equals(actCode)) {
                return chance;
            }
        }
        return null;
    }

    private static JSONObject newCoupon(Store store, String me, String kind, String name, String desc, int days) {
        JSONObject coupon = new JSONObject();
        coupon.put("id", store.nextId());
        coupon.put("userId", me);
        coupon.put("kind", kind);
        coupon.put("read", 0);
        coupon.put("used", 0);
        coupon.put("name", name);
        coupon.put("desc", desc);
        coupon.put("startTime", Store.format(store.now()));
        coupon.put("endTime", Store.format(store.now() + days * Store.DAY));
        store.list("coupons").add(coupon);
        return coupon;
    }

    /** useType 0 usable, 1 used, 2 expired, 3 not yet effective. */
    private static int useType(Store store, JSONObject coupon) {
        if (coupon.getIntValue("used") == 1) {
            return 1;
        }
        if (Store.parse(coupon.getString("endTime")) < store.now()) {
            return 2;
        }
        return Store.parse(coupon.getString("startTime")) > store.now() ? 3 : 0;
    }

    private static JSONObject ticket(Store store, JSONObject coupon) {
        JSONObject row = new JSONObject();
        row.put("itemName", coupon.getString("name"));
        row.put("itemDesc", coupon.getString("desc"));
        row.put("itemCompany", coupon.getString("company"));
        row.put("outUseCode", coupon.getString("code"));
        row.put("denomination", coupon.getIntValue("denomination"));
        row.put("startTime", coupon.getString("startTime"));
        row.put("endTime", coupon.getString("endTime"));
        row.put("useType", useType(store, coupon));
        return row;
    }

    private static JSONObject coupons(Request request, String me, String kind, boolean valid, boolean invalid) {
        final Store store = request.store();
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject coupon : store.where("coupons", "userId", me)) {
            int useType = useType(store, coupon);
            boolean usable = useType == 0 || useType == 3;
            if (kind.equals(coupon.getString("kind")) && (usable ? valid : invalid)) {
                mine.add(coupon);
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int ua = useType(store, a) % 3 == 0 ? 0 : 1;
                int ub = useType(store, b) % 3 == 0 ? 0 : 1;
                return ua != ub ? ua - ub : a.getString("endTime").compareTo(b.getString("endTime"));
            }
        });
        JSONArray list = new JSONArray();
        int size = request.pageSize(mine.size() + 1);
        for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
            list.add(ticket(store, mine.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        data.put("total", mine.size());
        data.put("totalCount", mine.size());
        return StandInServer.ok(data);
    }

    private static JSONObject markRead(Request request, String me, String kind) {
        for (JSONObject coupon : request.store().where("coupons", "userId", me)) {
            if (kind.equals(coupon.getString("kind"))) {
                coupon.put("read", 1);
            }
        }
        return StandInServer.ok(null);
    }

    // ------------------------------------------------------------------ baitiao (IOU) pay

    private void registerBaitiao(StandInServer server) {
        // The tenant's repayment card of the contract and whether the extra info is filled in.
        server.on("GET/signedContract/bankCardAndSupplementInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                JSONObject tenant = request.store().user(c.getString("tenantId"));
                JSONObject data = new JSONObject();
                data.put("supplementInfoCompleted", c.getJSONObject("blanknote") != null ? 1 : 0);
                data.put("ownerName", tenant.getString("name"));
                data.put("ownerMobile", tenant.getString("phone"));
                data.put("payTipOne", "添加本人银行卡");
                data.put("payTipTwo", "用于白条还款");
                String number = c.getString("baitiaoCard");
                if (number != null) {
                    JSONObject card = card(request, number, null);
                    data.put("bankName", card.getString("bankName"));
                    data.put("cardNumber", number);
                    data.put("cardTailNumber", number.substring(number.length() - 4));
                    data.put("cardLogoUrl", card.getString("cardLogoUrl"));
                }
                return StandInServer.ok(data);
            }
        });

        server.on("GET/bankCard/bankCardVerifyResult.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                String problem = cardProblem(request, request.str("cardNumber"));
                return problem != null ? StandInServer.fail(StandInServer.FAILED, problem)
                        : StandInServer.ok(card(request, request.str("cardNumber"), null));
            }
        });

        server.on("ADD/bankCard/bankCard.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                String problem = cardProblem(request, request.str("cardNumber"));
                if (problem != null) {
                    return StandInServer.fail(StandInServer.FAILED, problem);
                }
                String bankCardId = "B" + request.store().nextId();
                if ("signing".equals(c.getString("state"))) {
                    // the landlord's rent card, where GET/signingContract/tenantOwnerBankInfo.do reads it
                    JSONObject card = card(request, request.str("cardNumber"), bankCardId);
                    for (String key : new String[]{"cardNumber", "bankName", "cardLogoUrl"}) {
                        c.put(key, card.getString(key));
                    }
                    c.put("ownerBankCardId", bankCardId);
                } else {
                    c.put("baitiaoCard", request.str("cardNumber"));
                }
                JSONObject data = new JSONObject();
                data.put("bankCardId", bankCardId);
                return StandInServer.ok(data, "银行卡保存成功");
            }
        });

        server.on("GET/blanknote/blanknoteInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                return StandInServer.ok(c.getJSONObject("blanknote"));
            }
        });

        // Work unit and emergency contact: phones are a mobile or a landline and differ.
        server.on("ADD/blanknote/blanknoteInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                String unitPhone = request.str("workUnitPhone");
                String contactPhone = request.str("emergencyContactPhone");
                if (request.str("workUnit") == null || request.str("workUnit").length() < 2
                        || request.str("emergencyContactName") == null || !phone(unitPhone) || !phone(contactPhone)
                        || unitPhone.equals(contactPhone)) {
                    return StandInServer.fail(StandInServer.FAILED, "附加信息有误");
                }
                JSONObject note = new JSONObject();
                for (String key : new String[]{"workUnit", "workUnitPhone", "emergencyContactName", "emergencyContactPhone"}) {
                    note.put(key, request.str(key));
                }
                note.put("emergencyContactRelation", request.integer("emergencyContactRelation", 0));
                c.put("blanknote", note);
                return StandInServer.ok(null, "保存成功");
            }
        });

        // A pay code to the tenant's phone.
        server.on("ADD/authinfo/mobileMessageVerifyCode.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                request.store().sendSmsCode(request.str("mobile"), 6);
                return StandInServer.ok(null, "验证码已发送");
            }
        });

        // With the right code a pay order for the JD H5 page; it stays unpaid (payResCode 0).
        server.on("ADD/payInfo/payInfo.do", new ContractEndpoint() {
            @Override
            JSONObject answer(Request request, String me, JSONObject c) {
                if (request.store().useSmsCode(request.str("verifyMobile"), request.str("verifyCode")) != Store.CODE_OK) {
                    return StandInServer.fail(StandInServer.FAILED, "验证码错误或已失效");
                }
                String payInfoId = "P" + request.store().nextId();
                // kept where GET/payInfo/payResult.do looks, unpaid until standin/payInfo/paid
                JSONObject pay = new JSONObject(true);
                pay.put("payInfoId", payInfoId);
                pay.put("contractId", c.getString("contractId"));
                pay.put("userId", me);
                pay.put("payChannel", request.integer("payChannel", 1));
                pay.put("amount", request.integer("payableAmount", 0));
                pay.put("paid", false);
                request.store().list("payInfos").add(pay);
                JSONObject data = new JSONObject();
                data.put("payInfoId", payInfoId);
                data.put("payResCode", 0);
                data.put("payidAmount", request.integer("payableAmount", 0));
                data.put("isNormal", 1);
                data.put("action", request.server().url("page/jd-pay.html"));
                data.put("data", "payInfoId=" + payInfoId);
                return StandInServer.ok(data);
            }
        });
    }

    private static boolean phone(String s) {
        return s != null && (s.matches("1[3-9]\\d{9}") || s.matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,4})?"));
    }
}
