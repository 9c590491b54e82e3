/*
 * Covers three screens of the older signing flow that are not linked to one another: the signing
 * hub with its parties' page, the ID-photo upload page, and the taken-photo preview. The first
 * test verifies the renter through a direct request, walks from the hub to the parties page, and
 * adds a bank card through two card screens. It then returns to the already open parties page by a
 * new intent, checks the name validation, and confirms the card stays with the contract. The
 * upload test fills all four ID tiles through pick, which plays the album's part, and waits for
 * the page to finish with its result. SignFlow supplies the login, start, click, type and next
 * steps used throughout.
 */
package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.awaitText;
import static com.sydenex.client.deal.SignFlow.awaitToast;
import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static com.sydenex.client.deal.SignFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.deal.ac.AddBankCardActivity;
import com.sydenex.client.deal.ac.AddBankCardSuccessActivity;
import com.sydenex.client.deal.ac.EachInfoActivity;
import com.sydenex.client.deal.ac.HouseRentInfoActivity;
import com.sydenex.client.deal.ac.IdentityPicUploadActivity;
import com.sydenex.client.deal.ac.SignMainActivity;
import com.sydenex.client.deal.ac.TakePhotoPreviewActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The older signing hub, its parties' page and the ID photo pages (nothing links them). */
@RunWith(RobolectricTestRunner.class)
public class OlderSignHubTest {

    @Test
    public void hubOpensThePartiesPageWhereTheCardIsAddedAndTheNamesChecked() throws Exception {
        // the renter was checked before, in the current flow; the landlord and the card are not yet
        String token = SignFlow.freshLogin("13800000001");
        // Posting the renter's details with the login token marks the renter of C1001 as verified
        // before the hub opens, so the hub shows the renter name straight away.
        StandIn.post("ADD/c2CsigningContract/verifiedTenantInfo.do", new JSONObject().fluentPut("contractId", "C1001")
                .fluentPut("tenantName", "王小明").fluentPut("tenantCertificate", "110105199003071239"),
                new JSONObject().fluentPut("token", token));
        SignMainActivity hub = start(SignMainActivity.class, new Intent().putExtra("contractId", "C1001"));
        awaitText(hub, R.id.tv_baseInfo1, "王小明");
        click(hub, R.id.rl_basicInfo);
        // The controller is kept, not just the activity, because the card screens later return to
        // this same page through newIntent.
        ActivityController<EachInfoActivity> page = Robolectric.buildActivity(EachInfoActivity.class, next(hub, EachInfoActivity.class)).setup();
        EachInfoActivity each = page.get();
        awaitText(each, R.id.et_renter_name, "王小明");
        type(each, R.id.et_landlord_name, "李华");
        type(each, R.id.et_landlord_identity_number, "110101197505050011");
        // With both parties filled in but no card yet, the verify button stays disabled.
        assertFalse(each.findViewById(R.id.tv_verify_each_info).isEnabled());

        click(each, R.id.rl_add_card_area);
        AddBankCardActivity add = start(AddBankCardActivity.class, next(each, AddBankCardActivity.class));
        type(add, R.id.et_card, "6214830100223344552");
        // Saving the card number opens a found-card page, whose own action-bar button sends the
        // user back to the parties page.
        click(add, R.id.base_actionbar_right_container);
        AddBankCardSuccessActivity found = start(AddBankCardSuccessActivity.class, next(add, AddBankCardSuccessActivity.class));
        click(found, R.id.base_actionbar_right_container);
        Intent back = next(found, EachInfoActivity.class);
        // the manifest's launch mode brings the card to the parties page already open
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                each.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Robolectric does not route an intent to an existing singleTask activity, so newIntent
        // delivers it the way the system would. Building a new page instead would leave the open
        // page without the card.
        page.newIntent(back);
        // The tail shown is the last four digits of 6214830100223344552, that is 4552, and once
        // the card is present the verify button is enabled.
        awaitText(each, R.id.tv_bank_tail_number, "尾号4552");
        assertTrue(each.findViewById(R.id.tv_verify_each_info).isEnabled());

        type(each, R.id.et_renter_name, "Tom");
        click(each, R.id.tv_verify_each_info);
        // A Latin-letter name is rejected with a toast asking for the name as written on the ID
        // card.
        awaitToast("租客姓名有误，请填写身份证上的姓名");
        type(each, R.id.et_renter_name, "王晓明");
        click(each, R.id.tv_verify_each_info);
        // After the second name is accepted, the page moves on to the rent-info step for the same
        // contract.
        assertEquals("C1001", next(each, HouseRentInfoActivity.class).getStringExtra("contractId"));
        // the contract keeps the card: the parties page opened again shows it
        EachInfoActivity again = start(EachInfoActivity.class, new Intent().putExtra("contractId", "C1001"));
        awaitText(again, R.id.tv_bank_tail_number, "尾号4552");
    }

    @Test
    public void idPhotosAreUploadedAndSaved() throws IOException {
        SignFlow.freshLogin("13800000001");
        // as the parties' page starts it, for its result
        final IdentityPicUploadActivity papers = start(IdentityPicUploadActivity.class, new Intent().putExtra("contractId", "C1001"));
        File photo = photo();
        // Only one of the four tiles is filled, so confirming is refused with a toast asking for
        // both sides of both parties' ID cards.
        pick(papers, R.id.gv_upload_renter_paper, 0, photo);
        click(papers, R.id.tv_upload_paper_sure);
        awaitToast("请上传双方身份证正反面照片");
        pick(papers, R.id.gv_upload_renter_paper, 1, photo());
        pick(papers, R.id.gv_upload_landlord_paper, 0, photo());
        pick(papers, R.id.gv_upload_landlord_paper, 1, photo());
        click(papers, R.id.tv_upload_paper_sure);
        // The page finishes once the papers are saved, so the wait ends on the page finishing
        // rather than on a toast.
        Waiter.await("the papers saved", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return papers.isFinishing();
            }
        });
        assertEquals(300, shadowOf(papers).getResultCode());
    }

    @Test
    public void takenPhotoIsUsedOrDropped() {
        Intent intent = new Intent().putExtra("imgPath", "/sdcard/DCIM/Camera/IMG_1.jpg");
        TakePhotoPreviewActivity preview = start(TakePhotoPreviewActivity.class, intent);
        click(preview, R.id.tv_use_phone);
        assertEquals(200, shadowOf(preview).getResultCode());
        assertEquals("file:///sdcard/DCIM/Camera/IMG_1.jpg", shadowOf(preview).getResultIntent().getStringExtra("imgPath"));
        // A fresh preview is started because the first one has already finished.
        preview = start(TakePhotoPreviewActivity.class, intent);
        click(preview, R.id.tv_cancle);
        assertTrue(preview.isFinishing());
    }

    /** Taps a tile, chooses "from the album", and hands back the photo as the album would. */
    private static void pick(IdentityPicUploadActivity papers, int grid, int tile, File file) {
        ((GridView) papers.findViewById(grid)).performItemClick(null, tile, 0);
        // Idling the main looper lets the work posted by the tile click run, so the photoFrom
        // dialog fragment is attached before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView choices = (ListView) papers.getSupportFragmentManager().findFragmentByTag("photoFrom")
                .getView().findViewById(R.id.lv_popup_dialog);
        // Row 1 of the chooser is the album choice. It starts an activity for result, which is
        // taken back here instead of being run.
        choices.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult album = shadowOf(papers).getNextStartedActivityForResult();
        HousePicEntity pic = new HousePicEntity();
        pic.setPrimaryImageUrl(file.getAbsolutePath());
        ArrayList<HousePicEntity> pics = new ArrayList<HousePicEntity>();
        pics.add(pic);
        // The album's answer is a one-item list with a HousePicEntity pointing at the local file,
        // delivered as RESULT_OK under selectPics.
        shadowOf(papers).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("selectPics", pics));
        Waiter.await("the upload", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Each upload runs behind a dialog, and waiting for that dialog to close keeps the
                // next pick from starting while an upload is still in progress.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static File photo() throws IOException {
        // A small 40 by 30 PNG in the app's cache directory gives the upload a real image file to
        // read; each call creates a new temporary file.
        File file = File.createTempFile("idcard", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
