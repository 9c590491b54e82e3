/*
 * Checks two ways ReflectUtil turns a HouseInfo into a parameter map. reflectObjects compares an
 * edited house with the old one and keeps only fields that changed to a non-null value, while
 * reflectObjects2 keeps every field of one house that has a value; both take the class name as a
 * string.
 */
package com.lorletec.ddbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sydenex.client.common.bean.HouseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Copying house fields into request parameters, as publishing and saving a house do. */
@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {

    /**
     * The residential-block name is the same for every house built here, so a diff between two of
     * them never includes resblockName.
     */
    private static HouseInfo house(String orientation, int rent, String desc) {
        HouseInfo h = new HouseInfo();
        h.setResblockName("望京西园");
        h.setOrientation(orientation);
        h.setMonthRent(rent);
        h.setHouseDesc(desc);
        return h;
    }

    @Test
    public void aSaveSendsOnlyTheFieldsChangedToAValue() {
        HouseInfo old = house("南", 980000, "近地铁");
        HouseInfo edited = house("南北", 1000000, null);
        Map<String, Object> sent = ReflectUtil.reflectObjects(edited, old, HouseInfo.class.getName());
        assertEquals("南北", sent.get("orientation"));
        assertEquals(1000000, sent.get("monthRent"));
        assertFalse(sent.containsKey("resblockName"));
        // houseDesc changed from a text to null, yet it is left out, so clearing a field to null
        // is not sent.
        assertFalse(sent.containsKey("houseDesc"));
    }

    @Test
    public void aNewHouseSendsEveryFieldThatHasAValue() {
        Map<String, Object> sent = ReflectUtil.reflectObjects2(house("南", 980000, null), HouseInfo.class.getName());
        assertEquals("望京西园", sent.get("resblockName"));
        assertEquals(980000, sent.get("monthRent"));
        // bedroomAmount was never set, but its int default of 0 still counts as a value, unlike a
        // null String.
        assertEquals(0, sent.get("bedroomAmount"));
        assertFalse(sent.containsKey("houseDesc"));
        assertFalse(sent.containsKey("CREATOR"));
    }
}
