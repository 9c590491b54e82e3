/*
 * Feeds JsonParse hand-built JSON bodies and reads the ResultObject it returns. The checks cover
 * the response envelope, single beans, lists paired with a total or a string, the house list, and
 * the district/subway pair. Each body except the null one comes from ok, so success depends on
 * code 100000 alone unless a parser adds a condition of its own.
 */
package com.sydenex.client.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonParseTest {

    /**
     * Wraps data in a success envelope with code 100000, a message and token tk1. A null data
     * leaves the "data" key out entirely, which is how the no-data cases are built.
     */
    private static String ok(String data) {
        return "{\"code\":100000,\"message\":\"成功\",\"token\":\"tk1\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    // ---- envelope ----

    @Test
    public void successOnlyForCode100000() {
        ResultObject ro = JsonParse.parseNoClz(ok(null));
        assertTrue(ro.getSuccess());
        assertEquals(100000, ro.getCode());
        assertEquals("成功", ro.getMessage());
        assertEquals("tk1", ro.getToken());

        // A code of 0 still parses, but it is not a success.
        ResultObject zero = JsonParse.parseNoClz("{\"code\":0,\"message\":\"m\"}");
        assertFalse(zero.getSuccess());
        assertEquals(0, zero.getCode());
    }

    @Test
    public void nullBodyIsFailureWithCodeMinusOne() {
        // A null body gives failure, code -1 and a fixed message rather than an exception.
        ResultObject ro = JsonParse.parseListWithTotal(null, "listData", CityEntity.class, "totalCount");
        assertFalse(ro.getSuccess());
        assertEquals(-1, ro.getCode());
        assertEquals("未成功获取到数据", ro.getMessage());
    }

    @Test
    public void noClzGivesDataAsMap() {
        ResultObject ro = JsonParse.parseNoClz(ok("{\"houseCount\":12,\"status\":2}"));
        // Without a target class, data comes back as a map whose whole numbers are Integer.
        Map<String, Object> map = (Map<String, Object>) ro.getObject();
        assertEquals(12, (int) (Integer) map.get("houseCount"));
        assertEquals(2, (int) (Integer) map.get("status"));
    }

    @Test
    public void flagReadsDataFlag() {
        assertEquals(1, (int) (Integer) JsonParse.parseNoClzForFlag(ok("{\"flag\":1}")).getObject());
        // An empty data object gives a null flag, not 0.
        assertNull(JsonParse.parseNoClzForFlag(ok("{}")).getObject());
    }

    // ---- objects ----

    @Test
    public void objectParsedIntoBean() {
        // The key is spelled "vaild" to match the bean's isVaild.
        ResultObject ro = JsonParse.parseObject(ok("{\"cityId\":110000,\"name\":\"北京\",\"lat\":39.9,\"lng\":116.4,"
                + "\"mode\":2,\"vaild\":true}"), CityEntity.class);
        CityEntity city = (CityEntity) ro.getObject();
        assertEquals(110000, city.getCityId());
        assertEquals("北京", city.getName());
        assertEquals(2, city.getMode());
        assertTrue(city.isVaild());
    }

    @Test
    public void objectWithoutDataIsSuccessWithNullObject() {
        // Success is taken from the code alone, so a missing data key still succeeds, with a null
        // object.
        ResultObject ro = JsonParse.parseObject(ok(null), CityEntity.class);
        assertTrue(ro.getSuccess());
        assertNull(ro.getObject());
    }

    // ---- lists ----

    @Test
    public void listWithTotalPutsTotalUnderItsKey() {
        // The array goes under the fixed key "list", and the total keeps its own key "count". The
        // same 7 is also copied into getTotal.
        ResultObject ro = JsonParse.parseListWithTotal(ok("{\"contractList\":[{\"cityId\":1},{\"cityId\":2}],\"count\":7}"),
                "contractList", CityEntity.class, "count");
        Map<String, Object> map = (Map<String, Object>) ro.getObject();
        List<CityEntity> list = (List<CityEntity>) map.get("list");
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).getCityId());
        assertEquals(7, (int) (Integer) map.get("count"));
        assertEquals(7, ro.getTotal());
    }

    @Test
    public void listWithTotalMissingKeysGiveNulls() {
        // Missing keys still appear in the map: "list" is present with a null value, and the total
        // key reads as null.
        ResultObject ro = JsonParse.parseListWithTotal(ok("{}"), "listData", CityEntity.class, "totalCount");
        Map<String, Object> map = (Map<String, Object>) ro.getObject();
        assertTrue(map.containsKey("list"));
        assertNull(map.get("list"));
        assertNull(map.get("totalCount"));
    }

    @Test
    public void listWithStringKeepsTheString() {
        // The extra value is kept as a String under the key it was read from, here "recid".
        ResultObject ro = JsonParse.parseListWithString(ok("{\"houseList\":[{\"productId\":\"a\"}],\"recid\":\"r1\"}"),
                "houseList", RentExt.class, "recid");
        Map<String, Object> map = (Map<String, Object>) ro.getObject();
        assertEquals("r1", map.get("recid"));
        assertEquals("a", ((List<RentExt>) map.get("list")).get(0).getProductId());
    }

    @Test
    public void plainListKeepsRawItems() {
        // A null class leaves the items as they are, here plain strings.
        ResultObject ro = JsonParse.parseList(null, ok("{\"listData\":[\"2016-05-01 10:00\",\"2016-05-02 11:00\"]}"),
                "listData");
        List<String> list = (List<String>) ro.getObject();
        assertEquals("2016-05-02 11:00", list.get(1));
    }

    // ---- house list ----

    @Test
    public void houseListReadsCountAndChangeFlag() {
        // houseCount becomes the total (35) and isChange becomes getIsChange (1).
        ResultObject ro = JsonParse.parseHouseListJson(ok("{\"houseCount\":35,\"isChange\":1,"
                + "\"houseList\":[{\"productId\":\"h1\"}]}"));
        assertTrue(ro.getSuccess());
        assertEquals(35, ro.getTotal());
        assertEquals(1, ro.getIsChange());
        ArrayList<RentExt> list = (ArrayList<RentExt>) ro.getObject();
        assertEquals("h1", list.get(0).getProductId());
    }

    @Test
    public void houseListWithoutListIsFailureDespiteCode() {
        // With no houseList, getSuccess is false even though the code is 100000.
        ResultObject ro = JsonParse.parseHouseListJson(ok("{\"houseCount\":0}"));
        assertEquals(100000, ro.getCode());
        assertFalse(ro.getSuccess());
    }

    // ---- area and subway ----

    @Test
    public void areaAndSubwayKeepsDistrictsFirst() {
        // The result is a two-slot list: districts at index 0 and subway lines at index 1, each
        // holding TabArea items with their nested lists.
        ResultObject ro = JsonParse.parseAreaAndSubwayJson(ok("{\"districtList\":[{\"id\":\"d1\",\"name\":\"朝阳\","
                + "\"list\":[{\"id\":\"b1\",\"name\":\"望京\",\"lat\":40.0,\"lng\":116.5}]}],"
                + "\"subwayLineList\":[{\"id\":\"s1\",\"name\":\"1号线\",\"list\":[]}]}"));
        ArrayList<List<?>> object = (ArrayList<List<?>>) ro.getObject();
        TabArea district = (TabArea) object.get(0).get(0);
        assertEquals("朝阳", district.getName());
        assertEquals("望京", district.getList().get(0).getName());
        assertEquals("1号线", ((TabArea) object.get(1).get(0)).getName());
    }

    @Test
    public void areaAndSubwayMissingListLeavesNullInPlace() {
        // A missing districtList leaves null in slot 0, so subway lines stay at index 1 and the
        // size is still 2.
        ResultObject ro = JsonParse.parseAreaAndSubwayJson(ok("{\"subwayLineList\":[{\"id\":\"s1\"}]}"));
        ArrayList<List<?>> object = (ArrayList<List<?>>) ro.getObject();
        assertEquals(2, object.size());
        assertNull(object.get(0));
        assertEquals(1, object.get(1).size());
    }
}
