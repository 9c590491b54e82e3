// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * SMS codes, log in by SMS code or password, and the account's own data. A login answers
 * AccountInfo in data and the session token at the top level of the envelope, where the app
 * picks it up.
 */
public class AccountApi implements StandInServer.Api {

    /** Password login of an account without a password. */
    public static final int NO_PASSWORD = 214038;

    @Override
    public void register(StandInServer server) {
        // The login screen's code: 4 digits (its minimum input length). type 2 asks for a voice call.
        server.on("GET/account/loginIdentityCodeLen.do", sendCode(4));
        // Codes for changing the phone or the password: 6 digits.
        server.on("GET/account/loginIdentityCode.do", sendCode(6));

        server.on("GET/account/userLogin.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                if (!isPhone(phone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                switch (request.store().useSmsCode(phone, request.str("identityCode"))) {
                    case Store.CODE_NONE:
                        return StandInServer.fail(StandInServer.FAILED, "请先获取验证码");
                    case Store.CODE_WRONG:
                        return StandInServer.fail(StandInServer.FAILED, "验证码错误");
                    case Store.CODE_STALE:
                        return StandInServer.fail(StandInServer.FAILED, "验证码已失效，请重新获取");
                    default:
                        break;
                }
                JSONObject user = request.store().userByPhone(phone);
                if (user == null) {
                    user = request.store().createUser(phone);
                }
                return loggedIn(request, user);
            }
        });

        // The app sends the password digested by its own ParamBuild; the seed keeps it in clear,
        // a password set in the app is kept as that digest (ProfileApi).
        // 214038 (no password set) makes the login screen switch to the SMS code mode.
        server.on("GET/account/userLoginPwd.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.store().userByPhone(request.str("phone"));
                if (user == null || user.getIntValue("hasPwd") == 0) {
                    return StandInServer.fail(NO_PASSWORD, "该账号未设置密码，请使用验证码登录");
                }
                if (!ProfileApi.passwordMatches(user, request.str("password"))) {
                    return StandInServer.fail(StandInServer.FAILED, "手机号或密码错误");
                }
                return loggedIn(request, user);
            }
        });

        server.on("GET/account/userBasicInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                return user == null ? StandInServer.loginRequired() : StandInServer.ok(accountInfo(request, user));
            }
        });
    }

    private static StandInServer.Endpoint sendCode(final int digits) {
        return new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                if (!isPhone(phone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                request.store().sendSmsCode(phone, digits);
                if (request.integer("type", 0) == 2) {
                    return StandInServer.ok(null, "语音验证码已发送，请注意接听来电");
                }
                return StandInServer.ok(null, "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
            }
        };
    }

    private static JSONObject loggedIn(Request request, JSONObject user) {
        JSONObject answer = StandInServer.ok(accountInfo(request, user), "登录成功");
        answer.put("token", request.store().startSession(user.getString("accountId")));
        return answer;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    /** AccountInfo as the login screen, the SDK and the "me" tabs read it. */
    public static JSONObject accountInfo(Request request, JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"accountId", "oldAccountId", "name", "phone", "recommendCode"}) {
            info.put(key, user.getString(key) == null ? "" : user.getString(key));
        }
        for (String key : new String[]{"gender", "age", "industry", "hasPwd", "hasSina", "hasWx"}) {
            info.put(key, user.getIntValue(key));
        }
        String avatar = user.getString("avatar");
        info.put("avatar", avatar == null || avatar.length() == 0 ? "" : request.server().url("img/" + avatar + ".png"));
        return info;
    }
}
