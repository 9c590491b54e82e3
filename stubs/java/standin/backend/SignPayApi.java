// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Online signing and paying (renter side): the pre-sign checklist and contract template pages,
 * the sign flag of a house, the landlord's phone check that opens a contract, both parties'
 * identities and the landlord's bank card, the rent terms, the contract page, the landlord's SMS
 * code that signs it, the lists of contracts waiting to sign or pay, and the pay orders.
 *
 * A contract (table "contracts") goes signing -> toPay (signed by the landlord's code) -> signed
 * (first payment paid), or to cancelled. Its "steps" is the signing step being worked on: 1 the
 * identities, 2 the rent terms, 3 the contract, 4 done. A pay order (table "payInfos") stays
 * unpaid: only the side door standin/payInfo/paid, which a test calls for itself, marks it paid
 * as the payment service's notice would.
 */
public class SignPayApi implements StandInServer.Api {

    private static final String[] ID_CHECK = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    @Override
    public void register(final StandInServer server) {
        server.on("GET/contractPre/contractPreInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject cfg = cfg(request);
                JSONObject data = new JSONObject();
                data.put("strategyUrl", server.url("page/" + cfg.getString("strategyPage") + ".html"));
                data.put("tenantPreList", cfg.getJSONArray("tenantPreList"));
                data.put("ownerPreList", cfg.getJSONArray("ownerPreList"));
                return StandInServer.ok(data);
            }
        });

        // The blank contract the user reads before signing, for two and three parties and to print.
        server.on("GET/contractPre/contractPreView.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("biContractUrl", server.url("page/contract-template-bi.html"));
                data.put("triContractUrl", server.url("page/contract-template-tri.html"));
                data.put("printContractUrl", server.url("page/contract-template-print.html"));
                return StandInServer.ok(data);
            }
        });

        // 1 no open contract on the house (start signing), 2 one waits for signing, 3 one waits
        // for payment; the last two name the contract.
        server.on("GET/signingContract/signFlag.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = request.store().find("houses", "productId", request.str("productId"));
                if (house == null || house.getIntValue("state") != Houses.STATE_ON) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在或已下架");
                }
                if (user.getString("accountId").equals(house.getString("publisherId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "不能签约自己发布的房源");
                }
                JSONObject data = new JSONObject();
                data.put("flag", 1);
                for (JSONObject c : request.store().where("contracts", "productId", house.getString("productId"))) {
                    if (!user.getString("accountId").equals(c.getString("tenantId"))) {
                        continue;
                    }
                    if ("signing".equals(c.getString("state"))) {
                        data.put("flag", 2);
                        data.put("contractId", c.getString("contractId"));
                    } else if ("toPay".equals(c.getString("state"))) {
                        data.put("flag", 3);
                        data.put("contractId", c.getString("contractId"));
                    }
                }
                return StandInServer.ok(data);
            }
        });

        // The landlord's phone with the middle four digits left out: "138,0002".
        server.on("GET/house/confusedPhoneNumber.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                if (request.user() == null) {
                    return StandInServer.loginRequired();
                }
                String phone = ownerPhone(request, request.store().find("houses", "productId", request.str("productId")));
                if (phone == null) {
                    return StandInServer.fail(StandInServer.FAILED, "该房源暂不支持在线签约");
                }
                JSONObject data = new JSONObject();
                data.put("phone", phone.substring(0, 3) + "," + phone.substring(7));
                return StandInServer.ok(data);
            }
        });

        // Opens a contract once the renter knows the landlord's whole phone number; an open one on
        // the same house is returned again.
        server.on("ADD/signingContract/newContract.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = request.store().find("houses", "productId", request.str("productId"));
                String phone = ownerPhone(request, house);
                if (phone == null) {
                    return StandInServer.fail(StandInServer.FAILED, "该房源暂不支持在线签约");
                }
                if (!phone.equals(request.str("ownerMobile"))) {
                    return StandInServer.fail(StandInServer.FAILED, "房东手机号验证失败，请重新输入");
                }
                JSONObject contract = null;
                for (JSONObject c : request.store().where("contracts", "productId", house.getString("productId"))) {
                    if (user.getString("accountId").equals(c.getString("tenantId")) && "signing".equals(c.getString("state"))) {
                        contract = c;
                    }
                }
                if (contract == null) {
                    contract = new JSONObject(true);
                    contract.put("contractId", "C" + request.store().nextId());
                    contract.put("cityId", house.getIntValue("cityId"));
                    contract.put("productId", house.getString("productId"));
                    contract.put("tenantId", user.getString("accountId"));
                    contract.put("ownerId", house.getString("publisherId"));
                    contract.put("state", "signing");
                    request.store().list("contracts").add(contract);
                }
                fill(request, contract);
                return StandInServer.ok(payOrSign(request, contract));
            }
        });

        server.on("GET/c2CsigningContract/tenantAndOwnerInfoV2.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                JSONObject data = new JSONObject();
                for (String key : new String[]{"contractId", "tenantName", "tenantMobile", "tenantCertificate",
                        "tenantPositivePic", "tenantBackPic", "ownerName", "ownerMobile", "ownerCertificate",
                        "ownerPositivePic", "ownerBackPic", "cardNumber", "ownerBankCardId", "bankName", "cardLogoUrl", "steps"}) {
                    data.put(key, c.get(key));
                }
                return StandInServer.ok(data);
            }
        });

        server.on("ADD/c2CsigningContract/verifiedTenantInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                String error = identityError("租客", request.str("tenantName"), request.str("tenantCertificate"));
                if (error != null) {
                    return StandInServer.fail(StandInServer.FAILED, error);
                }
                if (request.str("tenantCertificate").equalsIgnoreCase(c.getString("ownerCertificate"))) {
                    return StandInServer.fail(StandInServer.FAILED, "租客与房东不能是同一人");
                }
                copy(request, c, "tenantName", "tenantMobile", "tenantCertificate", "tenantPositivePic", "tenantBackPic");
                return StandInServer.ok(null, "租客身份校验通过");
            }
        });

        server.on("GET/c2CsigningContract/bankInfoByCardNumber.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                return StandInServer.ok(bank(request, server, request.str("cardNumber")));
            }
        });

        // The landlord's identity and bank card; the tenant must have passed first.
        server.on("ADD/c2CsigningContract/verifiedOwnerInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                if (c.getString("tenantCertificate") == null) {
                    return StandInServer.fail(StandInServer.FAILED, "请先校验租客身份");
                }
                String error = identityError("房东", request.str("ownerName"), request.str("ownerCertificate"));
                if (error != null) {
                    return StandInServer.fail(StandInServer.FAILED, error);
                }
                if (request.str("ownerCertificate").equalsIgnoreCase(c.getString("tenantCertificate"))) {
                    return StandInServer.fail(StandInServer.FAILED, "租客与房东不能是同一人");
                }
                String card = request.str("cardNumber");
                if (card == null || !card.matches("\\d{16}|\\d{19}")) {
                    return StandInServer.fail(StandInServer.FAILED, "银行卡号有误");
                }
                if (!card.equals(c.getString("cardNumber"))) {
                    c.put("ownerBankCardId", "B" + request.store().nextId());
                }
                copy(request, c, "ownerName", "ownerMobile", "ownerCertificate", "ownerPositivePic", "ownerBackPic", "cardNumber");
                JSONObject bank = bank(request, server, card);
                c.put("bankName", bank.getString("bankName"));
                c.put("cardLogoUrl", bank.getString("cardLogoUrl"));
                c.put("steps", Math.max(2, c.getIntValue("steps")));
                return StandInServer.ok(null, "房东身份校验通过");
            }
        });

        // The saved rent terms, or the house's rent and the default ones, with the pay periods.
        server.on("GET/signingContract/rentAndTenancyForCustomer.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                JSONObject data = rentTerms(c);
                JSONArray periods = new JSONArray();
                JSONArray seed = cfg(request).getJSONArray("payPeriods");
                for (int i = 0; i < seed.size(); i++) {
                    JSONObject p = new JSONObject(true);
                    p.put("dcode", seed.getJSONObject(i).getIntValue("dcode"));
                    p.put("dname", seed.getJSONObject(i).getString("dname"));
                    periods.add(p);
                }
                data.put("payPeriodCodeList", periods);
                data.put("contractId", c.getString("contractId"));
                return StandInServer.ok(data);
            }
        });

        // Checks and keeps the rent terms; the end date must be the start plus the term less a day.
        server.on("ADD/signingContract/rentAndTenancyForCustomer.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                if (c.getIntValue("steps") < 2) {
                    return StandInServer.fail(StandInServer.FAILED, "请先完成双方身份校验");
                }
                int rent = request.integer("monthRent", 0);
                int deposit = request.integer("deposit", -1);
                int months = request.integer("rentYearCount", 0) * 12 + request.integer("rentMonthCount", 0);
                if (rent < 10000) {
                    return StandInServer.fail(StandInServer.FAILED, "月租金不能小于100元");
                }
                if (deposit < 0 || deposit > rent * 3) {
                    return StandInServer.fail(StandInServer.FAILED, "押金不能大于月租金的3倍");
                }
                if (months < 1 || months > 36) {
                    return StandInServer.fail(StandInServer.FAILED, "租期应在1个月到3年之间");
                }
                if (payPeriod(request, request.integer("payPeriodCode", 0)) == null) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择支付周期");
                }
                long start = day(request.str("rentStartDate"));
                if (start < 0 || start < today(request)) {
                    return StandInServer.fail(StandInServer.FAILED, "起租日不能早于今天");
                }
                if (!endDate(start, months).equals(request.str("rentEndDate"))) {
                    return StandInServer.fail(StandInServer.FAILED, "租期结束日期有误");
                }
                if (request.str("houseBelongsCertifyCode") == null || request.str("houseBelongsCertifyCode").trim().length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "请填写房屋证件号");
                }
                copy(request, c, "payPeriodCode", "monthRent", "deposit", "rentYearCount", "rentMonthCount",
                        "rentStartDate", "rentEndDate", "ownerPayFeeTypes", "tenantPayFeeTypes", "houseBelongsType",
                        "houseBelongsTxt", "houseBelongsCertifyCode", "isThree", "houseIsMortgage", "leaseUse",
                        "liveCount", "maxCount", "breakAddition");
                c.put("rentSaved", true);
                c.put("steps", Math.max(3, c.getIntValue("steps")));
                return StandInServer.ok(rentTerms(c));
            }
        });

        // The contract page (GET/signedContract/wholeContract.do) and the contract to share
        // (wholeContractPdf.do) are served by DealApi, for contracts being signed and signed ones.

        // A code for the landlord's phone (verifyType 1 SMS, 2 voice); it signs the contract.
        server.on("ADD/authinfo/mobileMessageVerifyCodeV2.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                if (!c.getString("ownerMobile").equals(request.str("mobile"))) {
                    return StandInServer.fail(StandInServer.FAILED, "手机号与房东不符");
                }
                request.store().sendSmsCode(c.getString("ownerMobile"), 6);
                return StandInServer.ok(null, request.integer("verifyType", 1) == 2 ? "语音验证码已发送" : "验证码已发送");
            }
        });

        server.on("MOD/signedContract/toCompleteV2.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                if (!c.getBooleanValue("rentSaved")) {
                    return StandInServer.fail(StandInServer.FAILED, "请先填写租约信息");
                }
                switch (request.store().useSmsCode(c.getString("ownerMobile"), request.str("verifyCode"))) {
                    case Store.CODE_NONE:
                        return StandInServer.fail(StandInServer.FAILED, "请先获取验证码");
                    case Store.CODE_WRONG:
                        return StandInServer.fail(StandInServer.FAILED, "验证码错误");
                    case Store.CODE_STALE:
                        return StandInServer.fail(StandInServer.FAILED, "验证码已失效，请重新获取");
                    default:
                        break;
                }
                c.put("state", "toPay");
                c.put("steps", 4);
                c.put("signTime", Store.format(request.store().now()));
                c.put("payPlanId", "P" + request.store().nextId());
                JSONObject data = new JSONObject();
                data.put("commission", (int) Math.round(c.getIntValue("monthRent") * cfg(request).getDoubleValue("commissionRate")));
                data.put("needToPay", firstPayment(request, c));
                data.put("signedTip", "合同已生成，请在24小时内支付首期房租" + c.getIntValue("monthRent") / 100 * months(request, c) + "元及押金" + c.getIntValue("deposit") / 100 + "元");
                return StandInServer.ok(data);
            }
        });

        server.on("GET/signedContract/toPayList.do", list("toPay"));
        server.on("GET/signingContract/signingList.do", list("signing"));

        // Houses the renter booked a viewing of, newest first; SigningFilter 1 leaves out those
        // with an open or signed contract.
        server.on("GET/relation/touchHouse.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                List<JSONObject> touched = new ArrayList<JSONObject>();
                for (JSONObject v : request.store().where("viewings", "userId", user.getString("accountId"))) {
                    JSONObject house = request.store().find("houses", "productId", v.getString("productId"));
                    if (house == null || house.getIntValue("state") != Houses.STATE_ON
                            || (request.integer("SigningFilter", 0) == 1 && hasContract(request, user, house))) {
                        continue;
                    }
                    JSONObject item = houseSummary(request, server, house);
                    item.put("productId", house.getString("productId"));
                    item.put("relationTime", v.getString("lookTime"));
                    item.put("bookingFlag", 1);
                    int at = 0;
                    while (at < touched.size() && touched.get(at).getString("relationTime").compareTo(v.getString("lookTime")) > 0) {
                        at++;
                    }
                    touched.add(at, item);
                }
                JSONArray page = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < touched.size() && page.size() < size; i++) {
                    page.add(touched.get(i));
                }
                JSONObject data = new JSONObject();
                data.put("listData", page);
                data.put("totalCount", touched.size());
                return StandInServer.ok(data);
            }
        });

        server.on("MOD/signingContract/toCancel.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, null);
                if (c == null || !("signing".equals(c.getString("state")) || "toPay".equals(c.getString("state")))) {
                    return StandInServer.fail(StandInServer.FAILED, "该合同不能取消");
                }
                c.put("state", "cancelled");
                return StandInServer.ok(null, "已取消签约");
            }
        });

        // What the renter pays first: the rent of one pay period and the deposit, less the
        // channel's reduction.
        server.on("GET/signedContract/toPayContractInfoV2.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "toPay");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "没有待支付的合同");
                }
                JSONObject data = houseSummary(request, server, house(request, c));
                int base = firstPayment(request, c);
                JSONArray channels = new JSONArray();
                JSONArray seed = cfg(request).getJSONArray("payChannels");
                for (int i = 0; i < seed.size(); i++) {
                    JSONObject ch = new JSONObject(true);
                    int reduction = Math.min(base, seed.getJSONObject(i).getIntValue("reduction"));
                    ch.put("dcode", seed.getJSONObject(i).getIntValue("dcode"));
                    ch.put("dname", seed.getJSONObject(i).getString("dname"));
                    ch.put("description", seed.getJSONObject(i).getString("description"));
                    ch.put("reductionAmount", reduction);
                    ch.put("payableAmount", base - reduction);
                    channels.add(ch);
                }
                data.put("productId", c.getString("productId"));
                data.put("payMonth", months(request, c));
                data.put("payPeriod", c.getIntValue("payPeriodCode"));
                data.put("baseAmount", base);
                data.put("reductionAmount", channels.getJSONObject(0).getIntValue("reductionAmount"));
                data.put("payableAmount", channels.getJSONObject(0).getIntValue("payableAmount"));
                data.put("isPaidDownPayment", 0);
                data.put("payLeaseStartTime", c.getString("rentStartDate"));
                data.put("payLeaseEndTime", periodEnd(request, c));
                data.put("payChannelList", channels);
                data.put("payPlanId", c.getString("payPlanId"));
                return StandInServer.ok(data);
            }
        });

        server.on("GET/signedContract/payDetail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "toPay");
                if (c == null || !c.getString("payPlanId").equals(request.str("payPlanId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "支付计划不存在");
                }
                JSONObject channel = channel(request, request.integer("payChannel", 0));
                int base = firstPayment(request, c);
                int reduction = channel == null ? 0 : Math.min(base, channel.getIntValue("reduction"));
                JSONArray items = new JSONArray();
                items.add(payItem(1, "房租", c.getIntValue("monthRent") * months(request, c),
                        c.getString("rentStartDate").substring(0, 10) + "至" + periodEnd(request, c).substring(0, 10)));
                items.add(payItem(2, "押金", c.getIntValue("deposit"), "退租时退还"));
                JSONObject data = new JSONObject();
                data.put("payDetailList", items);
                data.put("reductionAmount", reduction);
                data.put("payableAmount", base - reduction);
                return StandInServer.ok(data);
            }
        });

        // A pay order of the first payment for one channel: the JD H5 page (1), a WeChat prepay
        // (2) or the Alipay order string (3). The amount is the server's, whatever the app sends.
        server.on("ADD/payInfo/payInfoV2.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, null);
                if (c == null || c.getString("payPlanId") == null || !c.getString("payPlanId").equals(request.str("payPlanId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "支付计划不存在");
                }
                int payChannel = request.integer("payChannel", 0);
                JSONObject channel = channel(request, payChannel);
                if (channel == null) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择支付方式");
                }
                JSONObject data = new JSONObject(true);
                if ("signed".equals(c.getString("state"))) {
                    JSONObject paid = null;
                    for (JSONObject p : request.store().where("payInfos", "contractId", c.getString("contractId"))) {
                        if (p.getBooleanValue("paid")) {
                            paid = p;
                        }
                    }
                    if (paid == null) {
                        return StandInServer.fail(StandInServer.FAILED, "该合同不能支付");
                    }
                    data.put("isNormal", 0);
                    data.put("payResCode", 3);
                    data.put("payInfoId", paid.getString("payInfoId"));
                    data.put("payidAmount", paid.getIntValue("amount"));
                    data.put("payResultTip", "首期款已支付");
                    return StandInServer.ok(data);
                }
                if (!"toPay".equals(c.getString("state"))) {
                    return StandInServer.fail(StandInServer.FAILED, "该合同不能支付");
                }
                int base = firstPayment(request, c);
                JSONObject pay = new JSONObject(true);
                String payInfoId = "PI" + request.store().nextId();
                pay.put("payInfoId", payInfoId);
                pay.put("contractId", c.getString("contractId"));
                pay.put("userId", user.getString("accountId"));
                pay.put("payChannel", payChannel);
                pay.put("amount", base - Math.min(base, channel.getIntValue("reduction")));
                pay.put("paid", false);
                boolean firstJd = request.store().where("payInfos", "payChannel", 1).isEmpty();
                for (JSONObject p : request.store().where("payInfos", "payChannel", 1)) {
                    firstJd &= !user.getString("accountId").equals(p.getString("userId"));
                }
                request.store().list("payInfos").add(pay);
                String sign = Integer.toHexString((payInfoId + ":" + pay.getIntValue("amount")).hashCode());
                data.put("isNormal", 1);
                data.put("payInfoId", payInfoId);
                data.put("payidAmount", pay.getIntValue("amount"));
                data.put("sign", sign);
                if (payChannel == 1) {
                    data.put("isFirstPay", firstJd ? 1 : 0);
                    data.put("action", server.url("page/jdpay-" + payInfoId + ".html"));
                    data.put("data", "{\"payInfoId\":\"" + payInfoId + "\",\"amount\":" + pay.getIntValue("amount") + "}");
                    data.put("version", "V2.0");
                    data.put("charset", "UTF-8");
                    data.put("tradeType", "H5");
                    data.put("merchantCode", "M" + c.getIntValue("cityId"));
                } else if (payChannel == 2) {
                    data.put("appId", "standin-wx");
                    data.put("tokenId", "wx" + payInfoId);
                    data.put("nonceStr", Long.toHexString(request.store().nextId() * 7919L));
                    data.put("packageValue", "Sign=WXPay");
                    data.put("timeStamp", String.valueOf(request.store().now() / 1000));
                } else {
                    data.put("aliPayParam", "out_trade_no=\"" + payInfoId + "\"&total_fee=\""
                            + pay.getIntValue("amount") / 100.0 + "\"&subject=\"首期房租\"&sign=\"" + sign + "\"");
                }
                return StandInServer.ok(data);
            }
        });

        // payResCode 3 paid; 1 not paid yet.
        server.on("GET/payInfo/payResult.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject pay = request.store().find("payInfos", "payInfoId", request.str("payInfoId"));
                if (pay == null || !user.getString("accountId").equals(pay.getString("userId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "支付订单不存在");
                }
                JSONObject data = new JSONObject(true);
                boolean paid = pay.getBooleanValue("paid");
                data.put("payResCode", paid ? 3 : 1);
                data.put("payidAmount", paid ? pay.getIntValue("amount") : 0);
                data.put("payInfoId", pay.getString("payInfoId"));
                data.put("payChannel", pay.getIntValue("payChannel"));
                data.put("contractId", pay.getString("contractId"));
                data.put("payResultTip", paid ? "合同已生效，可在我的合同中查看" : "");
                return StandInServer.ok(data, paid ? "支付成功" : "支付未完成");
            }
        });

        // Side door (not the app's protocol): the payment service's notice that an order was paid.
        server.on("standin/payInfo/paid", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject pay = request.store().find("payInfos", "payInfoId", request.str("payInfoId"));
                if (pay == null) {
                    return StandInServer.fail(StandInServer.FAILED, "支付订单不存在");
                }
                recordPayment(request, pay);
                pay.put("paid", true);
                request.store().find("contracts", "contractId", pay.getString("contractId")).put("state", "signed");
                return StandInServer.ok(null);
            }
        });

        registerOlderFlow(server);
    }

    /** The older signing hub: the contract's state, both parties with the bank card, ID photos. */
    private void registerOlderFlow(final StandInServer server) {
        // completeFlag 1 both sections done, 2 only the rent terms, 3 only the parties, 4 neither.
        server.on("GET/signingContract/signingContract.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                JSONObject data = houseSummary(request, server, house(request, c));
                boolean parties = c.getString("tenantCertificate") != null && c.getString("ownerCertificate") != null;
                boolean rent = c.getBooleanValue("rentSaved");
                data.put("completeFlag", parties ? (rent ? 1 : 3) : (rent ? 2 : 4));
                data.put("contractId", c.getString("contractId"));
                data.put("tenantName", c.getString("tenantName"));
                data.put("ownerName", c.getString("ownerName"));
                if (rent) {
                    data.put("monthRent", c.getIntValue("monthRent"));
                    data.put("payPeriodName", payPeriod(request, c.getIntValue("payPeriodCode")).getString("dname"));
                    data.put("rentStartDateStr", c.getString("rentStartDate"));
                } else {
                    data.put("monthRent", 0);
                }
                return StandInServer.ok(data);
            }
        });

        server.on("GET/signingContract/tenantOwnerBankInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                JSONObject data = new JSONObject();
                for (String key : new String[]{"contractId", "tenantName", "tenantMobile", "tenantCertificate", "ownerName",
                        "ownerMobile", "ownerCertificate", "ownerBankCardId", "bankName", "cardNumber", "cardLogoUrl", "steps"}) {
                    data.put(key, c.get(key));
                }
                String card = c.getString("cardNumber");
                data.put("cardTailNumber", card == null ? null : card.substring(card.length() - 4));
                data.put("payTipOne", "房租将转入房东的收租银行卡");
                data.put("payTipTwo", "开户人须与房东姓名一致");
                data.put("hasPapers", c.getString("tenantPositivePic") != null && c.getString("ownerPositivePic") != null);
                return StandInServer.ok(data);
            }
        });

        // flag 1 the tenant's name or ID is refused, 2 the landlord's, 3 both, 4 saved.
        server.on("ADD/signingContract/tenantOwnerBankInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                String tenantError = identityError("租客", request.str("tenantName"), request.str("tenantCertificate"));
                String ownerError = identityError("房东", request.str("ownerName"), request.str("ownerCertificate"));
                JSONObject data = new JSONObject();
                if (tenantError != null || ownerError != null) {
                    data.put("flag", tenantError == null ? 2 : (ownerError == null ? 1 : 3));
                    data.put("errorMsg", tenantError != null ? tenantError : ownerError);
                    return StandInServer.ok(data);
                }
                copy(request, c, "tenantName", "tenantMobile", "tenantCertificate", "ownerName", "ownerMobile", "ownerCertificate");
                c.put("steps", Math.max(2, c.getIntValue("steps")));
                data.put("flag", 4);
                data.put("contractId", c.getString("contractId"));
                return StandInServer.ok(data);
            }
        });

        server.on("GET/signingContract/papers.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                JSONObject data = new JSONObject();
                for (String key : new String[]{"contractId", "tenantPositivePic", "tenantBackPic", "tenantOtherPics",
                        "ownerPositivePic", "ownerBackPic", "houseNumberPic", "houseAddrPledgePic", "ownerOtherPics"}) {
                    data.put(key, c.get(key));
                }
                return StandInServer.ok(data);
            }
        });

        // Both ID cards, front and back, are required.
        server.on("ADD/signingContract/papers.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject c = openContract(request, user, "signing");
                if (c == null) {
                    return StandInServer.fail(StandInServer.FAILED, "合同不存在或已不能修改");
                }
                for (String key : new String[]{"tenantPositivePic", "tenantBackPic", "ownerPositivePic", "ownerBackPic"}) {
                    if (request.str(key) == null || request.str(key).length() == 0) {
                        return StandInServer.fail(StandInServer.FAILED, "请上传双方身份证正反面照片");
                    }
                }
                copy(request, c, "tenantPositivePic", "tenantBackPic", "tenantOtherPics", "ownerPositivePic",
                        "ownerBackPic", "houseNumberPic", "houseAddrPledgePic", "ownerOtherPics");
                return StandInServer.ok(new JSONObject(), "证件已保存");
            }
        });

    }

    private static StandInServer.Endpoint list(final String state) {
        return new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject c : request.store().where("contracts", "tenantId", user.getString("accountId"))) {
                    if (state.equals(c.getString("state"))) {
                        mine.add(c);
                    }
                }
                JSONArray page = new JSONArray();
                int size = request.pageSize(4);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && page.size() < size; i++) {
                    fill(request, mine.get(i));
                    page.add(payOrSign(request, mine.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("contractList", page);
                data.put("count", mine.size());
                return StandInServer.ok(data);
            }
        };
    }

    private static JSONObject cfg(Request request) {
        return request.store().object("signing");
    }

    private static JSONObject house(Request request, JSONObject contract) {
        return request.store().find("houses", "productId", contract.getString("productId"));
    }

    /** The phone of the house's landlord, or null when it has none (or there is no house). */
    private static String ownerPhone(Request request, JSONObject house) {
        JSONObject owner = house == null ? null : request.store().user(house.getString("publisherId"));
        String phone = owner == null ? null : owner.getString("phone");
        return phone != null && phone.length() == 11 ? phone : null;
    }

    /** The user's contract named by param contractId, in the given state (null: any but cancelled). */
    private static JSONObject openContract(Request request, JSONObject user, String state) {
        JSONObject c = request.store().find("contracts", "contractId", request.str("contractId"));
        if (c == null || !user.getString("accountId").equals(c.getString("tenantId")) || "cancelled".equals(c.getString("state"))
                || (state != null && !state.equals(c.getString("state")))) {
            return null;
        }
        fill(request, c);
        return c;
    }

    private static boolean hasContract(Request request, JSONObject user, JSONObject house) {
        for (JSONObject c : request.store().where("contracts", "productId", house.getString("productId"))) {
            if (user.getString("accountId").equals(c.getString("tenantId")) && !"cancelled".equals(c.getString("state"))) {
                return true;
            }
        }
        return false;
    }

    /** Gives a contract what it lacks: both phones, the step, and the house's rent as the terms. */
    private static void fill(Request request, JSONObject c) {
        Store store = request.store();
        if (c.getString("tenantMobile") == null && store.user(c.getString("tenantId")) != null) {
            c.put("tenantMobile", store.user(c.getString("tenantId")).getString("phone"));
        }
        if (c.getString("ownerMobile") == null && store.user(c.getString("ownerId")) != null) {
            c.put("ownerMobile", store.user(c.getString("ownerId")).getString("phone"));
        }
        if (!c.containsKey("steps")) {
            c.put("steps", 1);
        }
        if (!c.containsKey("monthRent")) {
            JSONObject house = house(request, c);
            int rent = house == null ? 0 : house.getIntValue("monthRent");
            long start = today(request) + Store.DAY;
            c.put("monthRent", rent);
            c.put("deposit", rent);
            c.put("payPeriodCode", cfg(request).getIntValue("defaultPayPeriod"));
            c.put("rentYearCount", 1);
            c.put("rentMonthCount", 0);
            c.put("rentStartDate", Store.format(start));
            c.put("rentEndDate", endDate(start, 12));
            c.put("houseBelongsType", 1);
            c.put("isThree", 0);
            c.put("leaseUse", 1);
        }
    }

    private static JSONObject rentTerms(JSONObject c) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"payPeriodCode", "monthRent", "deposit", "rentYearCount", "rentMonthCount",
                "rentStartDate", "rentEndDate", "ownerPayFeeTypes", "tenantPayFeeTypes", "houseBelongsType",
                "houseBelongsTxt", "houseBelongsCertifyCode", "isThree", "houseIsMortgage", "leaseUse", "liveCount",
                "maxCount", "breakAddition"}) {
            data.put(key, c.get(key));
        }
        return data;
    }

    private static JSONObject houseSummary(Request request, StandInServer server, JSONObject house) {
        JSONObject data = new JSONObject(true);
        JSONObject resblock = Houses.resblock(request.store(), house);
        data.put("coverUrl", Houses.coverUrl(server, house));
        data.put("resblockName", resblock.getString("name"));
        data.put("resblockAddress", resblock.getString("address"));
        data.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        data.put("parlorAmount", house.getIntValue("parlorAmount"));
        data.put("toiletAmount", house.getIntValue("toiletAmount"));
        data.put("monthRent", house.getIntValue("monthRent"));
        return data;
    }

    private static JSONObject payOrSign(Request request, JSONObject c) {
        JSONObject data = houseSummary(request, request.server(), house(request, c));
        data.put("contractId", c.getString("contractId"));
        data.put("monthRent", c.getIntValue("monthRent"));
        if ("toPay".equals(c.getString("state"))) {
            data.put("payableAmount", firstPayment(request, c));
            data.put("payLeaseStartTime", c.getString("rentStartDate"));
            data.put("payLeaseEndTime", periodEnd(request, c));
            data.put("payMonthCount", months(request, c));
            // days until the first rent is due on the start day; negative when overdue
            data.put("countDown", (int) ((day(c.getString("rentStartDate")) - today(request)) / Store.DAY));
        }
        return data;
    }

    private static JSONObject payItem(int costType, String name, int amount, String remark) {
        JSONObject item = new JSONObject(true);
        item.put("costType", costType);
        item.put("costTypeName", name);
        item.put("amount", amount);
        item.put("payItemRemark", remark);
        return item;
    }

    private static JSONObject payPeriod(Request request, int dcode) {
        return byDcode(cfg(request).getJSONArray("payPeriods"), dcode);
    }

    private static JSONObject channel(Request request, int dcode) {
        return byDcode(cfg(request).getJSONArray("payChannels"), dcode);
    }

    private static JSONObject byDcode(JSONArray items, int dcode) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("dcode") == dcode) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Records a pay order that becomes paid on its contract as a signed contract holds it: the
     * payment (time, amount, channel) and the lease dates and pay period it was paid for.
     */
    private static void recordPayment(Request request, JSONObject pay) {
        if (pay.getBooleanValue("paid")) {
            return;
        }
        JSONObject c = request.store().find("contracts", "contractId", pay.getString("contractId"));
        JSONObject channel = channel(request, pay.getIntValue("payChannel"));
        JSONObject payment = new JSONObject(true);
        payment.put("payTime", Store.format(request.store().now()));
        payment.put("payableAmount", pay.getIntValue("amount"));
        payment.put("payChannel", pay.getIntValue("payChannel"));
        payment.put("payChannelName", channel == null ? null : channel.getString("dname"));
        payment.put("payOperation", 1);
        payment.put("payOperationName", "首次付款");
        payment.put("payTypeDesc", "押金+首期租金");
        JSONArray payments = c.getJSONArray("payments");
        if (payments == null) {
            payments = new JSONArray();
            c.put("payments", payments);
        }
        payments.add(payment);
        JSONObject period = payPeriod(request, c.getIntValue("payPeriodCode"));
        c.put("payChannel", pay.getIntValue("payChannel"));
        c.put("payPeriodCodeName", period == null ? null : period.getString("dname"));
        c.put("rentStart", c.getString("rentStartDate"));
        c.put("rentEnd", c.getString("rentEndDate"));
    }

    /** Months paid at once: one pay period, but no more than the whole term. */
    private static int months(Request request, JSONObject c) {
        JSONObject period = payPeriod(request, c.getIntValue("payPeriodCode"));
        int term = c.getIntValue("rentYearCount") * 12 + c.getIntValue("rentMonthCount");
        return Math.min(period == null ? 1 : period.getIntValue("months"), term);
    }

    private static int firstPayment(Request request, JSONObject c) {
        return c.getIntValue("monthRent") * months(request, c) + c.getIntValue("deposit");
    }

    private static String periodEnd(Request request, JSONObject c) {
        return endDate(day(c.getString("rentStartDate")), months(request, c));
    }

    private static JSONObject bank(Request request, StandInServer server, String card) {
        JSONObject data = new JSONObject();
        JSONObject bank = card == null ? null : DealApi.bank(request.store(), card);
        if (bank != null) {
            data.put("bankName", bank.getString("bankName"));
            data.put("cardLogoUrl", server.url("img/bank-" + bank.getString("bin") + ".png"));
        }
        return data;
    }

    private static void copy(Request request, JSONObject to, String... keys) {
        for (String key : keys) {
            if (request.param().containsKey(key)) {
                to.put(key, request.param().get(key));
            }
        }
    }

    /** Why a name and ID number are refused, or null: a 2 to 15 character Chinese name, an 18
     * character ID with a right check character and a real birth date. */
    static String identityError(String who, String name, String id) {
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return who + "姓名有误，请填写身份证上的姓名";
        }
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return who + "身份证号码有误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        if (!ID_CHECK[sum % 11].equalsIgnoreCase(id.substring(17))) {
            return who + "身份证号码有误";
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return who + "身份证号码有误";
        }
        return null;
    }

    private static long today(Request request) {
        return day(Store.format(request.store().now()));
    }

    /** Midnight of a "yyyy-MM-dd ..." time; -1 when it is not one. */
    private static long day(String time) {
        if (time == null || time.length() < 10) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10)).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The last day of a term of months from a start day, as "yyyy-MM-dd 00:00:00". */
    private static String endDate(long start, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DATE, -1);
        return Store.format(calendar.getTimeInMillis());
    }
}
