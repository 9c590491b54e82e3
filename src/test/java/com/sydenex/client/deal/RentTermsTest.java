package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.awaitText;
import static com.sydenex.client.deal.SignFlow.awaitToast;
import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static com.sydenex.client.deal.SignFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.MakeContractActivity;
import com.sydenex.client.deal.ac.HouseRentInfoActivity;
import com.sydenex.client.deal.fragment.BottomSelectDialog;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.sydenex.client.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The rent terms' rules: the term's last day, its limits, rent and deposit, the pay period. */
@RunWith(RobolectricTestRunner.class)
public class RentTermsTest {

    private String token;

    @Test
    public void lastDayIsTheStartPlusTheTermLessADayAndTheTermIsAtMostThreeYears() {
        HouseRentInfoActivity rent = openTerms();
        type(rent, R.id.et_startday, "2024/03/01");
        // Starting on the first of a month, the default one-year term ends on the last day of the
        // eleventh month after, so the due date is the start plus the term less one day.
        assertEquals("2025/02/28", due(rent));
        // One extra month moves the due date to the last day of the twelfth month after the start,
        // the end of the month a year on.
        click(rent, R.id.ib_monthadd);
        assertEquals("2025/03/31", due(rent));
        for (int i = 0; i < 3; i++) {
            click(rent, R.id.ib_yearadd);
        }
        // The year count stops at 3 even after three presses, yet the extra month is still there,
        // so the term is three years and one month and the due date only reaches the end of that
        // month three years on.
        assertEquals("3", SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_rent_year));
        assertEquals("2027/03/31", due(rent));
        // Three years and a month is over the limit, so submit is refused with the three-year
        // toast.
        click(rent, R.id.bt_sure);
        awaitToast("总租期不能大于3年");
    }

    @Test
    public void rentIsAtLeastAHundredAndTheDepositAtMostThreeMonths() {
        HouseRentInfoActivity rent = openTerms();
        // 99 is one below the minimum rent of 100.
        type(rent, R.id.et_monthpay, "99");
        click(rent, R.id.bt_sure);
        awaitToast("月租金不能小于100");
        type(rent, R.id.et_monthpay, "3000");
        // With rent 3000 the deposit limit is 3 × 3000 = 9000, so 9001 is refused.
        type(rent, R.id.et_gold, "9001");
        click(rent, R.id.bt_sure);
        awaitToast("押金不能大于月租金的3倍");
    }

    @Test
    public void payPeriodStepsWithinTheServersListAndIsSaved() {
        HouseRentInfoActivity rent = openTerms();
        // The server's default pay period is quarterly; two steps down reach monthly and four
        // steps up from monthly reach yearly, so monthly and yearly lie on either side of
        // quarterly in the server's list.
        awaitText(rent, R.id.tv_payway, "季付");
        click(rent, R.id.ib_payreduce);
        click(rent, R.id.ib_payreduce);
        assertEquals("月付", SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_payway));
        for (int i = 0; i < 4; i++) {
            click(rent, R.id.ib_payadd);
        }
        assertEquals("年付", SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_payway));
        // Filled so that submit is not stopped by a missing certificate code and the terms get
        // saved.
        type(rent, R.id.et_belongscertifycode, "京房权证朝字第001号");
        click(rent, R.id.bt_sure);
        next(rent, MakeContractActivity.class);
        // Reads back what submit stored for C1001, posting with the token openTerms kept.
        JSONObject saved = StandIn.post("GET/signingContract/rentAndTenancyForCustomer.do",
                new JSONObject().fluentPut("contractId", "C1001"), new JSONObject().fluentPut("token", token));
        // The yearly choice is stored as pay period code 12.
        assertEquals(12, saved.getJSONObject("data").getIntValue("payPeriodCode"));
    }

    @Test
    public void anotherProofOfTheHouseNeedsItsName() {
        HouseRentInfoActivity rent = openTerms();
        click(rent, R.id.tv_house_card);
        // The dialog is added as a fragment; idling the main looper lets it attach before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        BottomSelectDialog select = (BottomSelectDialog) rent.getSupportFragmentManager().findFragmentByTag("mortgage");
        ((WheelView) select.getView().findViewById(R.id.wheel_ship)).setCurrentItem(3);
        select.getView().findViewById(R.id.tv_title_sure).performClick();
        assertEquals("其他房屋来源证明文件", SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_house_card));
        assertEquals(View.VISIBLE, rent.findViewById(R.id.rl_other_doc).getVisibility());
        type(rent, R.id.et_belongscertifycode, "No.001");
        // A certificate code alone is not enough here: with the other-documents choice the missing
        // document name stops submit.
        click(rent, R.id.bt_sure);
        awaitToast("请填写房屋来源证明");
    }

    @Test
    public void aRowTappedWhileTheWheelSettlesIsTheOneChosen() {
        HouseRentInfoActivity rent = openTerms();
        click(rent, R.id.tv_house_card);
        shadowOf(Looper.getMainLooper()).idle();
        BottomSelectDialog select = (BottomSelectDialog) rent.getSupportFragmentManager().findFragmentByTag("mortgage");
        WheelView wheel = (WheelView) select.getView().findViewById(R.id.wheel_ship);
        // four rows, 房屋所有权证 in the middle; nudge it up a little, let go, and tap the row below
        float middle = wheel.getHeight() / 2f;
        float row = wheel.getHeight() / 4f;
        touch(wheel, MotionEvent.ACTION_DOWN, middle, 0);
        // Dragging up two fifths of a row and letting go leaves the wheel settling back, less than
        // half a row off.
        touch(wheel, MotionEvent.ACTION_MOVE, middle - row * 2 / 5, 400);
        touch(wheel, MotionEvent.ACTION_UP, middle - row * 2 / 5, 800);
        // The second touch lands one row below the middle while the settle is still running; event
        // times 900 and 950 ms follow the release at 800 ms.
        touch(wheel, MotionEvent.ACTION_DOWN, middle + row, 900);
        touch(wheel, MotionEvent.ACTION_UP, middle + row, 950);
        // One second lets the settle and any scroll to the tapped row finish before the choice is
        // confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        select.getView().findViewById(R.id.tv_title_sure).performClick();
        // The tapped row wins over the row the settle was returning to.
        assertEquals("不动产权证书", SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_house_card));
    }

    @Test
    public void clearedResidentCountAsksBeforeLeaving() {
        token = SignFlow.freshLogin("13800000001");
        SignFlow.partiesChecked(token);
        // the landlord's house has all three certificates and is let to live in
        JSONObject base = new JSONObject().fluentPut("token", token);
        // Fetches the server's stored terms so that only the listed fields are changed before
        // writing them back.
        JSONObject terms = StandIn.post("GET/signingContract/rentAndTenancyForCustomer.do",
                new JSONObject().fluentPut("contractId", "C1001"), base).getJSONObject("data");
        terms.fluentPut("isThree", 1).fluentPut("leaseUse", 1).fluentPut("liveCount", 2).fluentPut("maxCount", 3)
                .fluentPut("houseBelongsCertifyCode", "京房权证朝字第001号");
        assertEquals(100000, StandIn.post("ADD/signingContract/rentAndTenancyForCustomer.do", terms, base).getIntValue("code"));
        HouseRentInfoActivity rent = start(HouseRentInfoActivity.class,
                new Intent().putExtra("contractId", "C1001").putExtra("completeSignStep", 2));
        // Waiting for 2 proves the stored terms have loaded before the field is cleared.
        awaitText(rent, R.id.et_preson_number, "2");
        type(rent, R.id.et_preson_number, "");
        // With a cleared resident count, back must ask through a dialog and keep the screen open
        // instead of finishing.
        rent.onBackPressed();
        SignFlow.awaitDialog("您在本页填写的需要重写填写");
        assertEquals(false, rent.isFinishing());
    }

    /** The rent terms of contract C1001 once both parties passed, as the identity screen opens them. */
    private HouseRentInfoActivity openTerms() {
        token = SignFlow.freshLogin("13800000001");
        // Both parties must already be registered on the server for the terms screen to load
        // contract C1001 as the identity screen leaves it.
        SignFlow.partiesChecked(token);
        Intent intent = new Intent().putExtra("contractId", "C1001").putExtra("completeSignStep", 2);
        HouseRentInfoActivity rent = start(HouseRentInfoActivity.class, intent);
        // The monthly rent of 10400 is the server's value, so seeing it means the terms have
        // loaded.
        awaitText(rent, R.id.et_monthpay, "10400");
        return rent;
    }

    private static void touch(View view, int action, float y, long after) {
        // Each event gets its own down time from the clock at the call, and its event time is that
        // plus the offset, so later calls in a gesture carry later times.
        long down = SystemClock.uptimeMillis();
        // x is the view's horizontal centre; only y moves the wheel.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to Android's pool once dispatched.
        event.recycle();
    }

    /**
     * The term's last day as the screen shows it.
     */
    private static String due(HouseRentInfoActivity rent) {
        return SignFlow.text(rent.getWindow().getDecorView(), R.id.tv_duedate);
    }
}
