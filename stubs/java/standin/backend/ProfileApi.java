// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultStatus;

import java.util.Iterator;

/**
 * Account security and profile: passwords, changing the bound phone, the profile, feedback,
 * registering, and WeChat or Weibo sign-in with phone binding. Passwords arrive digested by the
 * app's ParamBuild; a password set here is kept as that digest ("pwdDigest"). A WeChat or Weibo
 * identity is derived from what the sign-in sends (the WeChat code, the Weibo uid) and recorded in
 * the table "thirdParty" once bound to an account.
 */
public class ProfileApi implements StandInServer.Api {

    /** A password reset for a phone with no account: the app offers to register. */
    public static final int NEW_USER = 214038;

    @Override
    public void register(StandInServer server) {
        // Forgot or change password: phone, SMS code (6 digits) and the new password.
        server.on("MOD/account/userPwd.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                JSONObject refused = checkCode(request, phone, request.str("identityCode"));
                if (refused != null) {
                    return refused;
                }
                JSONObject user = request.store().userByPhone(phone);
                if (user == null) {
                    return StandInServer.fail(NEW_USER, "该手机号尚未注册");
                }
                setPassword(user, request.str("password"));
                return StandInServer.ok("", "密码修改成功");
            }
        });

        // Password chosen right after a first login: both entries must agree.
        server.on("MOD/account/userLeadPwd.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                String password = request.str("password");
                if (password == null || !password.equals(request.str("repeatPwd"))) {
                    return StandInServer.fail(StandInServer.FAILED, "两次输入的密码不一致");
                }
                setPassword(user, password);
                return StandInServer.ok("", "密码设置成功");
            }
        });

        // New phone: the old phone's code and the new phone's code.
        server.on("MOD/account/userPhone.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                String oldPhone = request.str("oldPhone");
                String newPhone = request.str("newPhone");
                if (!user.getString("phone").equals(oldPhone)) {
                    return StandInServer.fail(StandInServer.FAILED, "原手机号不正确");
                }
                if (!AccountApi.isPhone(newPhone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                if (request.store().userByPhone(newPhone) != null) {
                    return StandInServer.fail(StandInServer.FAILED, "该手机号已被其他账号绑定");
                }
                JSONObject refused = checkCode(request, oldPhone, request.str("identityCode1"));
                if (refused == null) {
                    refused = checkCode(request, newPhone, request.str("identityCode2"));
                }
                if (refused != null) {
                    return refused;
                }
                user.put("phone", newPhone);
                return StandInServer.ok(AccountApi.accountInfo(request, user), "手机号修改成功");
            }
        });

        server.on("MOD/account/userBasicInfo.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                String name = request.str("name");
                if (name != null && name.trim().length() > 10) {
                    return StandInServer.fail(StandInServer.FAILED, "姓名不能超过10个字");
                }
                int age = request.integer("age", user.getIntValue("age"));
                if (age < 0 || age > 120) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的年龄");
                }
                if (name != null) {
                    user.put("name", name.trim());
                }
                user.put("age", age);
                user.put("gender", request.integer("gender", user.getIntValue("gender")));
                user.put("industry", request.integer("industry", user.getIntValue("industry")));
                if (request.str("recommendCode") != null) {
                    user.put("recommendCode", request.str("recommendCode"));
                }
                return StandInServer.ok(AccountApi.accountInfo(request, user), "保存成功");
            }
        });

        server.on("ADD/suggestion/suggestion.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String content = request.str("content");
                if (content == null || content.trim().length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "意见不能为空");
                }
                JSONObject user = request.user();
                JSONObject item = new JSONObject(true);
                item.put("content", content.trim());
                item.put("mobile", request.str("mobile"));
                item.put("accountId", user == null ? null : user.getString("accountId"));
                item.put("createTime", Store.format(request.store().now()));
                request.store().list("suggestions").add(item);
                return StandInServer.ok(null, "感谢您的反馈");
            }
        });

        server.on("ADD/account/userRegisterPwd.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                if (!AccountApi.isPhone(phone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                if (request.store().userByPhone(phone) != null) {
                    return StandInServer.fail(StandInServer.FAILED, "该手机号已注册，请直接登录");
                }
                JSONObject refused = checkCode(request, phone, request.str("identityCode"));
                if (refused != null) {
                    return refused;
                }
                JSONObject user = request.store().createUser(phone);
                setPassword(user, request.str("password"));
                return loggedIn(request, user, "注册成功");
            }
        });

        // WeChat sign-in: an identity already bound logs in; otherwise unionId only, no token.
        server.on("GET/thirdPartyUser/weixinUserLoginByCode.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String code = request.str("code");
                if (code == null || code.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "微信授权失败");
                }
                String unionId = "wx-" + code;
                JSONObject user = bound(request, unionId);
                if (user != null) {
                    return loggedIn(request, user, "登录成功");
                }
                JSONObject data = new JSONObject();
                data.put("unionId", unionId);
                return StandInServer.ok(data);
            }
        });

        // Weibo sign-in: hasSina 0 with unionId and bindCode asks the app to bind a phone.
        server.on("GET/account/userSinaInfoLogin.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String uid = request.str("uid");
                if (uid == null || uid.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "微博授权失败");
                }
                String unionId = "wb-" + uid;
                JSONObject user = bound(request, unionId);
                if (user != null) {
                    return loggedIn(request, user, "登录成功");
                }
                JSONObject data = new JSONObject();
                data.put("hasSina", 0);
                data.put("unionId", unionId);
                data.put("bindCode", Long.toString(request.store().nextId(), 36));
                return StandInServer.ok(data);
            }
        });

        // Bind a phone to a WeChat (commonWeixinUser) or Weibo (userSinaBind) identity and log in.
        server.on("ADD/thirdPartyUser/commonWeixinUser.do", bindPhone("hasWx"));
        server.on("GET/account/userSinaBind.do", bindPhone("hasSina"));

        // Account security: bind or unbind WeChat / Weibo for the logged-in account.
        server.on("ADD/thirdPartyUser/weChatBind.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                String code = request.str("code");
                if (code == null || code.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "微信授权失败");
                }
                return bind(request, user, "wx-" + code, "hasWx", "绑定成功");
            }
        });
        server.on("GET/account/UserBindSina.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                String uid = request.str("uid");
                if (uid == null || uid.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "微博授权失败");
                }
                return bind(request, user, "wb-" + uid, "hasSina", "绑定成功");
            }
        });
        server.on("MOD/thirdPartyUser/weChatUnBind.do", unbind("wx-", "hasWx"));
        server.on("MOD/account/userUnbundlingSina.do", unbind("wb-", "hasSina"));
    }

    /** An endpoint for the logged-in user only. */
    private abstract static class UserEndpoint implements StandInServer.Endpoint {
        abstract JSONObject answer(Request request, JSONObject user);

        @Override
        public JSONObject answer(Request request) {
            JSONObject user = request.user();
            return user == null ? StandInServer.loginRequired() : answer(request, user);
        }
    }

    /** Null when the code is accepted (and used up); else the refusal. */
    private static JSONObject checkCode(Request request, String phone, String code) {
        switch (request.store().useSmsCode(phone, code)) {
            case Store.CODE_OK:
                return null;
            case Store.CODE_NONE:
                return StandInServer.fail(StandInServer.FAILED, "请先获取验证码");
            case Store.CODE_STALE:
                return StandInServer.fail(StandInServer.FAILED, "验证码已失效，请重新获取");
            default:
                return StandInServer.fail(StandInServer.FAILED, "验证码错误");
        }
    }

    private static void setPassword(JSONObject user, String digest) {
        user.put("pwdDigest", digest);
        user.put("hasPwd", 1);
    }

    /** Whether a password the app sent (digested) is the user's. */
    static boolean passwordMatches(JSONObject user, String sent) {
        String digest = user.getString("pwdDigest");
        if (digest == null && user.getString("password") != null) {
            digest = ParamBuild.getSecurity(user.getString("password"), ResultStatus.MUM_KEY.getCode());
        }
        return digest != null && digest.equals(sent);
    }

    private static JSONObject loggedIn(Request request, JSONObject user, String message) {
        JSONObject answer = StandInServer.ok(AccountApi.accountInfo(request, user), message);
        answer.put("token", request.store().startSession(user.getString("accountId")));
        return answer;
    }

    private static JSONObject bound(Request request, String unionId) {
        JSONObject link = request.store().find("thirdParty", "unionId", unionId);
        return link == null ? null : request.store().user(link.getString("accountId"));
    }

    private static JSONObject bind(Request request, JSONObject user, String unionId, String flag, String message) {
        JSONObject other = bound(request, unionId);
        if (other != null && !other.getString("accountId").equals(user.getString("accountId"))) {
            return StandInServer.fail(StandInServer.FAILED, "该账号已绑定其他手机号");
        }
        if (other == null) {
            JSONObject link = new JSONObject(true);
            link.put("unionId", unionId);
            link.put("accountId", user.getString("accountId"));
            request.store().list("thirdParty").add(link);
        }
        user.put(flag, 1);
        return StandInServer.ok(AccountApi.accountInfo(request, user), message);
    }

    private static StandInServer.Endpoint bindPhone(final String flag) {
        return new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                String unionId = request.str("unionId");
                if (unionId == null || unionId.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "授权已失效，请重新登录");
                }
                if (!AccountApi.isPhone(phone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                JSONObject refused = checkCode(request, phone, request.str("identityCode"));
                if (refused != null) {
                    return refused;
                }
                JSONObject user = request.store().userByPhone(phone);
                if (user == null) {
                    user = request.store().createUser(phone);
                }
                JSONObject answer = bind(request, user, unionId, flag, "绑定成功");
                if (answer.getIntValue("code") == StandInServer.SUCCESS) {
                    answer.put("token", request.store().startSession(user.getString("accountId")));
                }
                return answer;
            }
        };
    }

    private static StandInServer.Endpoint unbind(final String prefix, final String flag) {
        return new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                if (user.getIntValue(flag) != 1) {
                    return StandInServer.fail(StandInServer.FAILED, "尚未绑定");
                }
                Iterator<Object> links = request.store().list("thirdParty").iterator();
                while (links.hasNext()) {
                    JSONObject link = (JSONObject) links.next();
                    if (link.getString("unionId").startsWith(prefix)
                            && link.getString("accountId").equals(user.getString("accountId"))) {
                        links.remove();
                    }
                }
                user.put(flag, 0);
                return StandInServer.ok(AccountApi.accountInfo(request, user), "已解除绑定");
            }
        };
    }
}
