package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.awaitDialog;
import static com.sydenex.client.deal.SignFlow.awaitText;
import static com.sydenex.client.deal.SignFlow.awaitToast;
import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.confirm;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static com.sydenex.client.deal.SignFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.MakeContractActivity;
import com.sydenex.client.common.bean.SignToCompleteV;
import com.sydenex.client.deal.ac.ContractPreActivity;
import com.sydenex.client.deal.ac.ContractPreviewActivity;
import com.sydenex.client.deal.ac.HouseRentInfoActivity;
import com.sydenex.client.deal.ac.SignCompleteActivity;
import com.sydenex.client.deal.ac.SignEachInfoActivity;
import com.sydenex.client.deal.ac.VerifyMobileActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign a lease online, from a house's "sign" button to the signed contract. */
@RunWith(RobolectricTestRunner.class)
public class SignLeaseTest {

    @Test
    public void renterSignsTheLeaseOfAHouse() {
        SignFlow.freshLogin("13800000003");
        // as the house detail's "sign" button (and SignUtils) start it
        Intent intent = new Intent().putExtra("productId", "20001").putExtra("from", 102);
        // The intent names its component, as one built by the house detail would.
        Activity pre = start(ContractPreActivity.class, intent.setClassName("com.sydenex.client", ContractPreActivity.class.getName()));
        click(pre, R.id.bt_sure);
        Activity preview = start(ContractPreviewActivity.class, next(pre, ContractPreviewActivity.class));
        click(preview, R.id.btn_sign_online_start);

        // the landlord's phone, middle four digits typed by the renter; a wrong one is refused
        Activity verify = start(VerifyMobileActivity.class, next(preview, VerifyMobileActivity.class));
        // Waits until the landlord's phone has loaded before any digits are typed.
        awaitText(verify, R.id.tv_phone2, "0002");
        enterMiddle(verify, "1234");
        awaitToast("房东手机号验证失败，请重新输入");
        // The right middle digits let the screen go on to the identity form.
        enterMiddle(verify, "0000");

        Activity each = start(SignEachInfoActivity.class, next(verify, SignEachInfoActivity.class));
        // The renter's phone is filled in from the logged-in account.
        awaitText(each, R.id.et_renter_phone_name, "13800000003");
        type(each, R.id.et_renter_name, "王小明");
        // This number differs from the valid one only in its last digit, so the check-digit test
        // refuses it.
        type(each, R.id.et_renter_identity_number, "110105199003071238");
        click(each, R.id.tv_verify_renter_info);
        awaitToast("租客身份证号码校验位错误");
        verifyBothParties(each);
        // The landlord check ends in a dialog that must be confirmed before the terms screen
        // starts.
        confirm(awaitDialog("房东李华"));

        Activity rent = start(HouseRentInfoActivity.class, next(each, HouseRentInfoActivity.class));
        awaitText(rent, R.id.et_monthpay, "10400");
        // Without a certificate code submit would not reach the contract screen.
        type(rent, R.id.et_belongscertifycode, "京房权证朝字第001号");
        click(rent, R.id.bt_sure);

        // the landlord's SMS code signs the contract; a wrong code is refused
        final MakeContractActivity make = start(MakeContractActivity.class, next(rent, MakeContractActivity.class));
        // the contract page (and with it the landlord's phone) has come before the code is asked for
        Waiter.await("the contract page", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The web view is the container's first child; a loaded URL means the contract
                // page, and with it the landlord's phone, is there before the code is requested.
                ViewGroup container = (ViewGroup) make.findViewById(R.id.rl_webview_container);
                return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl() != null;
            }
        });
        click(make, R.id.submint);
        // The submit button opens a popup, taken as the application's latest one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_validation).performClick();
        Waiter.await("the landlord's code", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return StandIn.lastSmsCode("13800000002") != null;
            }
        });
        ((android.widget.EditText) pop.getContentView().findViewById(R.id.et_validation)).setText("000000x");
        pop.getContentView().findViewById(R.id.bt_generate_con).performClick();
        awaitToast("验证码错误");
        ((android.widget.EditText) pop.getContentView().findViewById(R.id.et_validation)).setText(StandIn.lastSmsCode("13800000002"));
        pop.getContentView().findViewById(R.id.bt_generate_con).performClick();

        Intent done = next(make, SignCompleteActivity.class);
        assertEquals(4160000, ((SignToCompleteV) done.getSerializableExtra("signToCompleteV")).getNeedToPay());
        Activity complete = start(SignCompleteActivity.class, done);
        // The completion screen shows the signed tip passed in the same extra.
        awaitText(complete, R.id.tv_tip, ((SignToCompleteV) done.getSerializableExtra("signToCompleteV")).getSignedTip());
    }

    /** Back from the landlord form while its check is held back: the renter form stays. */
    @Test
    public void leavingTheLandlordFormDuringItsCheckKeepsTheScreen() {
        SignFlow.freshLogin("13800000001");
        // as the pending orders list starts it for contract C1001
        Intent intent = new Intent().putExtra("contractId", "C1001");
        final Activity each = start(SignEachInfoActivity.class, intent.setClassName("com.sydenex.client", SignEachInfoActivity.class.getName()));
        type(each, R.id.et_renter_name, "王小明");
        verifyBothParties(each);
        // the answer has come and its success is held back until 3 s after the submit
        Waiter.await("the landlord's check", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Both conditions must hold: the server has stored the landlord's name, and a main
                // looper task sits more than 2 s ahead, the held-back success.
                return "李华".equals(StandIn.find("contracts", "contractId", "C1001").getString("ownerName"))
                        && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 2000;
            }
        });
        // Back is pressed while that success task is still pending.
        each.onBackPressed();
        // Three seconds run the held-back task, so the assertion sees the screen after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The renter's name still shows, so the screen was neither finished nor reset.
        assertEquals("王小明", SignFlow.text(each.getWindow().getDecorView(), R.id.et_renter_name));
    }

    /**
     * Types one digit per box, so digits needs at least four characters.
     */
    private static void enterMiddle(Activity verify, String digits) {
        int[] boxes = {R.id.et_phone1, R.id.et_phone2, R.id.et_phone3, R.id.et_phone4};
        for (int i = 0; i < 4; i++) {
            // substring(i, i + 1) takes the i-th digit alone.
            type(verify, boxes[i], digits.substring(i, i + 1));
        }
    }

    /** Verifies the renter with a valid id, then fills and submits the landlord's form. */
    private static void verifyBothParties(Activity each) {
        type(each, R.id.et_renter_identity_number, "110105199003071239");
        click(each, R.id.tv_verify_renter_info);
        // A valid renter id is answered by a dialog naming the renter, confirmed before the
        // landlord part.
        confirm(awaitDialog("租客王小明"));
        type(each, R.id.et_landlord_name, "李华");
        type(each, R.id.et_landlord_identity_number, "110101197505050011");
        type(each, R.id.et_landlord_bank_number, "6222020000000000123");
        // The bank name is looked up from the card number; submitting before it shows could send
        // the form without it.
        awaitText(each, R.id.tv_bank_name, "工商银行");
        // Submits the landlord's form but leaves waiting for its answer to the caller.
        click(each, R.id.tv_verify_landlord_info);
    }
}
