package com.sydenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.CityEntity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class DataParseTest {

    private static String ok(String data) {
        return "{\"code\":100000,\"message\":\"成功\",\"data\":" + data + "}";
    }

    @Test
    public void onlyCode100000IsSuccess() {
        assertTrue(DataParse.parseNoClz("{\"code\":100000,\"message\":\"成功\"}").getSuccess());
        ResultObject zero = DataParse.parseNoClz("{\"code\":0,\"message\":\"m\"}");
        assertFalse(zero.getSuccess());
        assertEquals(0, zero.getCode());
        ResultObject failed = DataParse.parseObject("{\"code\":100016,\"message\":\"用户无效\",\"data\":{\"cityId\":1}}",
                CityEntity.class);
        assertFalse(failed.getSuccess());
        assertEquals("用户无效", failed.getMessage());
        assertNull(failed.getObject());
    }

    @Test
    public void nullAnswerIsFailureWithCodeMinusOne() {
        ResultObject ro = DataParse.parseMap(null);
        assertFalse(ro.getSuccess());
        assertEquals(-1, ro.getCode());
        assertEquals("未成功获取到数据", ro.getMessage());
    }

    @Test
    public void objectAndNumberData() {
        CityEntity city = (CityEntity) DataParse.parseObject(ok("{\"cityId\":12,\"name\":\"北京\"}"), CityEntity.class)
                .getObject();
        assertEquals(12, city.getCityId());
        assertEquals(7, DataParse.parseObject(ok("7"), Integer.class).getObject());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsFromDataOrUnderKeyWithTotal() {
        List<CityEntity> all = (List<CityEntity>) DataParse.parseList(ok("[{\"cityId\":1},{\"cityId\":2}]"),
                CityEntity.class).getObject();
        assertEquals(2, all.size());

        ResultObject ro = DataParse.parseListHasTotal(ok("{\"totalCount\":\"31\",\"houseList\":[{\"cityId\":9}]}"),
                "houseList", CityEntity.class, "totalCount");
        assertEquals(31, ro.getTotal());
        assertEquals(9, ((List<CityEntity>) ro.getObject()).get(0).getCityId());

        List<Object> times = (List<Object>) DataParse.parseList(ok("{\"listData\":[\"2016-05-01 10:00:00\"]}"),
                "listData").getObject();
        assertEquals("2016-05-01 10:00:00", times.get(0));
    }

    @Test
    public void mapData() {
        Map<String, Object> map = (Map<String, Object>) DataParse.parseMap(ok("{\"filePath\":\"/a.jpg\"}")).getObject();
        assertEquals("/a.jpg", map.get("filePath"));
    }
}
