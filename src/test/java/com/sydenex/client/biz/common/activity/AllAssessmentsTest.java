/*
 * Opens the all-assessments list directly with the extras its callers would send, always for
 * evaluated id 50003 and product 20003 in Yanjiao. It then counts the list rows that the server's
 * answer fills. One test passes type 20 with two comma-separated tags, the other type 5 with none.
 */
package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** All assessments of a house, from an Intent like its callers' (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class AllAssessmentsTest {

    /**
     * Only the type and the tag string vary; Steps.open also lets the screen's first requests
     * answer before any rows are counted.
     */
    private static ShowAllAssessmentListActivity open(int beEvaluatetype, String tags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAllAssessmentListActivity.class);
        intent.putExtra("beEvaluatetype", beEvaluatetype);
        intent.putExtra("beEvaluaterId", "50003");
        intent.putExtra("productId", "20003");
        intent.putExtra("cityId", Steps.YANJIAO);
        intent.putExtra("evaluateTag", tags);
        return Steps.open(ShowAllAssessmentListActivity.class, intent);
    }

    /**
     * Counts adapter rows, not drawn children, so rows off screen count too.
     */
    private static int rows(ShowAllAssessmentListActivity screen) {
        return ((ListView) screen.findViewById(R.id.refresh_listview)).getAdapter().getCount();
    }

    @Test
    public void listsTheHousesAssessmentsUnderItsTags() {
        Steps.fresh(Steps.YANJIAO);
        ShowAllAssessmentListActivity screen = open(20, "房间不错,价格合适");
        assertEquals(3, rows(screen));
        // The tag string holds two comma-separated tags, and the tag view gets one child for each.
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.mtv_house_tag);
        assertEquals(2, tags.getChildCount());
    }

    @Test
    public void anAgentsAssessmentsAreThoseOfTheirOtherHouses() {
        Steps.fresh(Steps.YANJIAO);
        assertEquals(2, rows(open(5, null)));
    }
}
