/*
 * Covers keyword search from the home search box and from the map. The home search shows district
 * chips and saved history. Typing brings up suggestions, and picking a suggestion starts the
 * rental list for that keyword. A reopened search screen shows each keyword once in its history,
 * and clearing the history hides that area. The map variant does not start a list: it sets a
 * result Intent and finishes. The helpers type text and read chip labels, and both depend on the
 * chip views being ViewGroups that hold a TextView first.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.RenterSearchActivity;
import com.sydenex.client.biz.renter.ac.RenterSearchActivityForMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Keyword search with suggestions and history, from the home search box and the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class KeywordSearchTest {

    @Test
    public void suggestionOpensTheListAndTheKeywordIsRememberedOnce() {
        Application app = Renters.fresh();
        RenterSearchActivity search = Renters.open(RenterSearchActivity.class, new Intent(app, RenterSearchActivity.class));
        // The first district chip is 燕顺路, the same word typed below, so the chip tap later
        // searches that keyword a second time.
        assertEquals("燕顺路", chip(search, R.id.flowlayout_district, 0));
        // On a fresh install there is no history yet, so the history layout is hidden.
        assertFalse(Renters.shown(search, R.id.search_history_layout));

        type(search, R.id.residental_name, "燕顺路");
        // While text is in the box, the history-and-hot area is hidden and the suggestion list is
        // used.
        assertFalse(Renters.shown(search, R.id.history_hot_layout));
        Renters.pick(search, R.id.listview_residental, 0);
        Intent intent = Renters.next(search);
        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, intent);
        assertEquals("燕顺路", Renters.text(list, R.id.tv_title));
        // The suggestion's list is titled with the keyword and holds four houses once the footer
        // is left out.
        assertEquals(4, ((ListView) list.findViewById(R.id.rent_lv)).getAdapter().getCount() - 1);

        // The box is emptied before the chip is tapped. The history then shows one entry although
        // 燕顺路 was searched twice, once from the suggestion and once from the chip.
        type(search, R.id.residental_name, "");
        ((ViewGroup) search.findViewById(R.id.flowlayout_district)).getChildAt(0).performClick();
        // A new search screen is opened to read the history as stored, not the first screen's
        // views.
        search = Renters.open(RenterSearchActivity.class, new Intent(app, RenterSearchActivity.class));
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.flowlayout_history)).getChildCount());
        assertEquals("燕顺路", chip(search, R.id.flowlayout_history, 0));

        search.findViewById(R.id.btn_clear_history).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // No settle is needed after confirming: the layout is hidden as soon as the positive
        // button is clicked.
        assertFalse(Renters.shown(search, R.id.search_history_layout));
    }

    @Test
    public void mapSearchHandsThePlaceBackToTheMap() {
        Application app = Renters.fresh();
        Intent intent = new Intent(app, RenterSearchActivityForMap.class);
        // type 3 is passed the way a map screen opens this search.
        intent.putExtra("type", 3);
        RenterSearchActivityForMap search = Renters.open(RenterSearchActivityForMap.class, intent);
        type(search, R.id.residental_name, "神威北路");
        Renters.pick(search, R.id.listview_residental, 0);
        // The result carries code 1001, the picked place name under searchKey, and keywordType 2
        // for this suggestion row.
        assertEquals(1001, shadowOf(search).getResultCode());
        Intent place = shadowOf(search).getResultIntent();
        assertEquals("神威北路", place.getStringExtra("searchKey"));
        assertEquals(2, place.getIntExtra("keywordType", 0));
        assertTrue(search.isFinishing());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        Renters.settle();
    }

    private static String chip(android.app.Activity activity, int flowId, int index) {
        // Each chip is a ViewGroup whose first child is the TextView that holds its label.
        ViewGroup chip = (ViewGroup) ((ViewGroup) activity.findViewById(flowId)).getChildAt(index);
        return ((TextView) chip.getChildAt(0)).getText().toString();
    }
}
