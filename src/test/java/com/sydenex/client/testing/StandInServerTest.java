package com.sydenex.client.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.backend.StandInServer;
import standin.backend.Store;

/**
 * Rules of the stand-in server that the login and order-list jobs rest on (plain JUnit, own
 * server on a free port).
 */
public class StandInServerTest {

    private static final String PHONE = "13800000003";

    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new StandInServer();
        mServer.start(0);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void smsLoginRefusesWrongStaleAndUsedCodes() {
        assertEquals("请先获取验证码", login("1234").getString("message"));
        send();
        String first = mServer.store().lastSmsCode(PHONE);
        send();
        String second = mServer.store().lastSmsCode(PHONE);
        if (!first.equals(second)) {
            assertEquals("验证码已失效，请重新获取", login(first).getString("message"));
        }
        assertEquals("验证码错误", login(second + "9").getString("message"));

        JSONObject ok = login(second);
        assertEquals(StandInServer.SUCCESS, ok.getIntValue("code"));
        assertEquals("10003", ok.getJSONObject("data").getString("accountId"));
        assertNotNull(ok.getString("token"));
        assertEquals(StandInServer.FAILED, login(second).getIntValue("code"));

        send();
        mServer.store().advanceClock(Store.SMS_CODE_LIFETIME + 1000);
        assertEquals(StandInServer.FAILED, login(mServer.store().lastSmsCode(PHONE)).getIntValue("code"));
    }

    @Test
    public void orderListPagesCountTheWholeListAndNeedLogin() {
        JSONObject param = new JSONObject();
        param.put("pageSize", 20);
        assertEquals(StandInServer.LOGIN_REQUIRED, call("GET/viewOrder/userViewOrderList.do", param, null).getIntValue("code"));

        send();
        JSONObject base = new JSONObject();
        base.put("token", login(mServer.store().lastSmsCode(PHONE)).getString("token"));
        param.put("pageNo", 1);
        JSONObject page1 = call("GET/viewOrder/userViewOrderList.do", param, base).getJSONObject("data");
        param.put("pageNo", 2);
        JSONObject page2 = call("GET/viewOrder/userViewOrderList.do", param, base).getJSONObject("data");
        int total = mServer.store().where("orders", "userId", "10003").size();
        assertEquals(total, page1.getIntValue("totalCount"));
        assertEquals(total, page2.getIntValue("totalCount"));
        assertEquals(20, page1.getJSONArray("userViewOrderList").size());
        assertEquals(total - 20, page2.getJSONArray("userViewOrderList").size());
    }

    private void send() {
        JSONObject param = new JSONObject();
        param.put("phone", PHONE);
        assertEquals(StandInServer.SUCCESS, call("GET/account/loginIdentityCodeLen.do", param, null).getIntValue("code"));
    }

    private JSONObject login(String code) {
        JSONObject param = new JSONObject();
        param.put("phone", PHONE);
        param.put("identityCode", code);
        return call("GET/account/userLogin.do", param, null);
    }

    private JSONObject call(String path, JSONObject param, JSONObject base) {
        return StandIn.call(mServer.baseUrl(), path, param, base == null ? new JSONObject() : base);
    }
}
