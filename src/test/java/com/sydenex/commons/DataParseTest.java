/*
 * Checks DataParse on success envelopes: a list read straight from data, and a list read from a
 * named key inside data together with a count taken from another key.
 */
package com.sydenex.commons;

import static org.junit.Assert.assertEquals;

import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.CityEntity;

import org.junit.Test;

import java.util.List;

public class DataParseTest {

    private static String ok(String data) {
        return "{\"code\":100000,\"message\":\"成功\",\"data\":" + data + "}";
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsFromDataOrUnderKeyWithTotal() {
        List<CityEntity> all = (List<CityEntity>) DataParse.parseList(ok("[{\"cityId\":1},{\"cityId\":2}]"),
                CityEntity.class).getObject();
        assertEquals(2, all.size());

        // The total arrives as the string "31", yet the test expects getTotal to give the int 31,
        // so the parse has to convert it.
        ResultObject ro = DataParse.parseListHasTotal(ok("{\"totalCount\":\"31\",\"houseList\":[{\"cityId\":9}]}"),
                "houseList", CityEntity.class, "totalCount");
        assertEquals(31, ro.getTotal());
        assertEquals(9, ((List<CityEntity>) ro.getObject()).get(0).getCityId());
    }
}
