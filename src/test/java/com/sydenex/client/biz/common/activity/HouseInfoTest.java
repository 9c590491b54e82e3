package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 33: the house detail, opened as the renter home's guess list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseInfoTest {

    private static HouseInfoActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", 1);
        intent.putExtra("from", "homelike");
        return Steps.open(HouseInfoActivity.class, intent);
    }

    @Test
    public void showsTheHouseAndItsSections() {
        Steps.fresh(Steps.BEIJING);
        HouseInfoActivity detail = open("20001");
        com.sydenex.client.zz.Dump.print(detail.getWindow().getDecorView());
        assertEquals("望京西园", Steps.text(detail, R.id.tv_areaName));
        assertEquals("10400", Steps.text(detail, R.id.tv_info_rent));
    }
}
