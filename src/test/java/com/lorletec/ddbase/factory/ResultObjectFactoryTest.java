/*
 * Drives ResultObjectFactory through its DataFactory interface with hand-written server answers.
 * Each test checks the returned ResultObject along with side effects on stored login data and
 * started activities. Before each test, the SharedPreferenceManager and GatewayUtils singletons
 * are cleared by reflection, so a token saved by one test cannot reach the next. The cases cover
 * an object, an array, a list under a child key, an answer without data, other codes, null and
 * unreadable answers, and the invalid-user code.
 */
package com.lorletec.ddbase.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.common.bean.CityEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultObjectFactoryTest {

    private Application app;
    private final DataFactory factory = new ResultObjectFactory();

    private static void resetStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        // A null target is accepted only for static fields; set throws if the named field is an
        // instance field.
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetStatic(SharedPreferenceManager.class, "sp");
        resetStatic(GatewayUtils.class, "sInstance");
        app = RuntimeEnvironment.getApplication();
    }

    private static String ok(String data) {
        // A null data leaves out the data key entirely; for example, ok(null) gives
        // {"code":100000,"message":"成功"}.
        return "{\"code\":100000,\"message\":\"成功\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    // ---- success ----

    @Test
    public void successParsesDataObject() {
        ResultObject ro = factory.createResultObject(app, false,
                ok("{\"cityId\":12,\"name\":\"北京\",\"vaild\":true}"), CityEntity.class, null);
        assertTrue(ro.getSuccess());
        assertEquals(100000, ro.getCode());
        assertEquals("成功", ro.getMessage());
        CityEntity city = (CityEntity) ro.getObject();
        assertEquals(12, city.getCityId());
        assertEquals("北京", city.getName());
        assertTrue(city.isVaild());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void successParsesDataArrayAsList() {
        // With true and no child key, the data array itself becomes the list, and total stays 0.
        ResultObject ro = factory.createResultObject(app, true,
                ok("[{\"cityId\":1,\"name\":\"北京\"},{\"cityId\":2,\"name\":\"上海\"}]"), CityEntity.class, null);
        assertTrue(ro.getSuccess());
        List<CityEntity> list = (List<CityEntity>) ro.getObject();
        assertEquals(2, list.size());
        assertEquals("上海", list.get(1).getName());
        assertEquals(0, ro.getTotal());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void successWithChildKeyReadsListTotalAndRecid() {
        // With a child key, the list is read from that key inside data. totalCount gives the total
        // and recid gives the extra value.
        ResultObject ro = factory.createResultObject(app, true,
                ok("{\"totalCount\":57,\"recid\":\"r-1\",\"houseList\":[{\"cityId\":3},{\"cityId\":4},{\"cityId\":5}]}"),
                CityEntity.class, "houseList");
        assertTrue(ro.getSuccess());
        List<CityEntity> list = (List<CityEntity>) ro.getObject();
        assertEquals(3, list.size());
        assertEquals(5, list.get(2).getCityId());
        assertEquals(57, ro.getTotal());
        assertEquals("r-1", ro.getExtValue());
    }

    @Test
    public void childKeyListFallsBackToHouseCountAndAnalysisResult() {
        // When totalCount and recid are absent, houseCount and analysisResult fill the total and
        // extra value. An empty array still gives an empty list, not null.
        ResultObject ro = factory.createResultObject(app, true,
                ok("{\"houseCount\":8,\"analysisResult\":\"地铁\",\"houseList\":[]}"), CityEntity.class, "houseList");
        assertEquals(8, ro.getTotal());
        assertEquals("地铁", ro.getExtValue());
        assertEquals(0, ((List<?>) ro.getObject()).size());
    }

    @Test
    public void successWithoutDataLeavesObjectEmpty() {
        ResultObject ro = factory.createResultObject(app, false, ok(null), CityEntity.class, null);
        assertTrue(ro.getSuccess());
        assertNull(ro.getObject());
    }

    @Test
    public void tokenInAnswerReplacesStoredToken() {
        // A token in the head is stored in both SharedPreferenceManager and GatewayUtils, even
        // when there is no data.
        factory.createResultObject(app, false,
                "{\"code\":100000,\"message\":\"成功\",\"token\":\"new-token\"}", CityEntity.class, null);
        assertEquals("new-token", SharedPreferenceManager.getInstance(app).getToken());
        assertEquals("new-token", GatewayUtils.getInstance().getToken(app));
    }

    // ---- failure ----

    @Test
    public void otherCodeFailsKeepsMessageAndStartsNothing() {
        ResultObject ro = factory.createResultObject(app, false,
                "{\"code\":200001,\"message\":\"房源已下架\",\"data\":{\"cityId\":1}}", CityEntity.class, null);
        assertFalse(ro.getSuccess());
        assertEquals(200001, ro.getCode());
        assertEquals("房源已下架", ro.getMessage());
        assertNull(ro.getObject());
        // A failure code other than 100016 starts no activity, and data is not parsed even when
        // present.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nullAnswerIsNetworkError() {
        ResultObject ro = factory.createResultObject(app, false, null, CityEntity.class, null);
        assertFalse(ro.getSuccess());
        assertEquals(-1, ro.getCode());
        assertEquals("网络错误", ro.getMessage());

        ResultObject envelope = factory.createResultObjectNoCls(app, null);
        assertFalse(envelope.getSuccess());
        assertEquals(-1, envelope.getCode());
    }

    @Test
    public void unreadableAnswerGivesEmptyFailedResult() {
        // Text that is not JSON, and a JSON object without a code, both give a failed result. {}
        // leaves the code at 0, which is not the success code 100000.
        ResultObject ro = factory.createResultObject(app, false, "<html>502</html>", CityEntity.class, null);
        assertFalse(ro.getSuccess());
        assertNull(ro.getObject());
        ResultObject empty = factory.createResultObject(app, false, "{}", CityEntity.class, null);
        assertFalse(empty.getSuccess());
        assertEquals(0, empty.getCode());
    }

    private void storeLogin() {
        GatewayUtils.getInstance().setToken(app, "tk1");
        GatewayUtils.getInstance().setAccountId(app, "acc9");
        // Phone, name and gender go straight into preferences, while the token and account id go
        // through GatewayUtils. These match the places assertLoggedOutAndLoginStarted checks.
        SharedPreferenceManager.getInstance(app).setPhone("13800138000");
        SharedPreferenceManager.getInstance(app).setUserName("张三");
        SharedPreferenceManager.getInstance(app).setGender(1);
    }

    private void assertLoggedOutAndLoginStarted() {
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(app);
        assertEquals("", spm.getToken());
        assertEquals("", spm.getUserId());
        assertEquals("", spm.getPhone());
        assertEquals("", spm.getUserName());
        assertEquals(0, spm.getGender());
        assertFalse(GatewayUtils.getInstance().getBase(app).containsKey("token"));

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // The login screen is started by action name, carrying the triggering code and a from
        // value of "2". FLAG_ACTIVITY_NEW_TASK is required because an Application context has no
        // task of its own.
        assertEquals("com.sydenex.client.NewLoginActivity", intent.getAction());
        assertEquals(100016, intent.getIntExtra("code", 0));
        assertEquals("2", intent.getStringExtra("from"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void invalidUserCodeClearsLoginAndOpensLogin() {
        storeLogin();
        // Code 100016 fails the result even for a list request with a child key, and it clears the
        // stored login.
        ResultObject ro = factory.createResultObject(app, true,
                "{\"code\":100016,\"message\":\"用户无效\"}", CityEntity.class, "houseList");
        assertFalse(ro.getSuccess());
        assertEquals("用户无效", ro.getMessage());
        assertLoggedOutAndLoginStarted();
    }

    @Test
    public void envelopeOnlyParsing() {
        // createResultObjectNoCls reads only the head, so data is ignored even on success.
        ResultObject ok = factory.createResultObjectNoCls(app, ok("{\"cityId\":1}"));
        assertTrue(ok.getSuccess());
        assertNull(ok.getObject());

        ResultObject failed = factory.createResultObjectNoCls(app, "{\"code\":300000,\"message\":\"失败\"}");
        assertFalse(failed.getSuccess());
        assertEquals("失败", failed.getMessage());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        storeLogin();
        factory.createResultObjectNoCls(app, "{\"code\":100016,\"message\":\"用户无效\"}");
        assertLoggedOutAndLoginStarted();
    }
}
