package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.awaitText;
import static com.sydenex.client.deal.SignFlow.awaitToast;
import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static com.sydenex.client.deal.SignFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.deal.ac.EachInfoActivity;
import com.sydenex.client.deal.ac.HouseRentInfoActivity;
import com.sydenex.client.deal.ac.IdentityPicUploadActivity;
import com.sydenex.client.deal.ac.SignMainActivity;
import com.sydenex.client.deal.ac.TakePhotoPreviewActivity;
import com.sydenex.client.testing.Waiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 57: the older signing hub, its parties' page and the ID photo pages (nothing links them). */
@RunWith(RobolectricTestRunner.class)
public class OlderSignHubTest {

    @Test
    public void hubOpensThePartiesPageWhoseNamesTheServiceChecks() {
        // both parties and the landlord's card were checked before, in the current flow
        SignFlow.partiesChecked(SignFlow.freshLogin("13800000001"));
        SignMainActivity hub = start(SignMainActivity.class, new Intent().putExtra("contractId", "C1001"));
        awaitText(hub, R.id.tv_baseInfo1, "王小明");
        click(hub, R.id.rl_basicInfo);
        EachInfoActivity each = start(EachInfoActivity.class, next(hub, EachInfoActivity.class));
        awaitText(each, R.id.et_landlord_name, "李华");
        type(each, R.id.et_renter_name, "Tom");
        click(each, R.id.tv_verify_each_info);
        awaitToast("租客姓名有误，请填写身份证上的姓名");
        type(each, R.id.et_renter_name, "王晓明");
        click(each, R.id.tv_verify_each_info);
        assertEquals("C1001", next(each, HouseRentInfoActivity.class).getStringExtra("contractId"));
    }

    @Test
    public void idPhotosAreUploadedAndSaved() throws IOException {
        SignFlow.freshLogin("13800000001");
        // as the parties' page starts it, for its result
        final IdentityPicUploadActivity papers = start(IdentityPicUploadActivity.class, new Intent().putExtra("contractId", "C1001"));
        File photo = photo();
        pick(papers, R.id.gv_upload_renter_paper, 0, photo);
        click(papers, R.id.tv_upload_paper_sure);
        awaitToast("请上传双方身份证正反面照片");
        pick(papers, R.id.gv_upload_renter_paper, 1, photo());
        pick(papers, R.id.gv_upload_landlord_paper, 0, photo());
        pick(papers, R.id.gv_upload_landlord_paper, 1, photo());
        click(papers, R.id.tv_upload_paper_sure);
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
        preview = start(TakePhotoPreviewActivity.class, intent);
        click(preview, R.id.tv_cancle);
        assertTrue(preview.isFinishing());
    }

    /** Taps a tile, chooses "from the album", and hands back the photo as the album would. */
    private static void pick(IdentityPicUploadActivity papers, int grid, int tile, File file) {
        ((GridView) papers.findViewById(grid)).performItemClick(null, tile, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView choices = (ListView) papers.getSupportFragmentManager().findFragmentByTag("photoFrom")
                .getView().findViewById(R.id.lv_popup_dialog);
        choices.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult album = shadowOf(papers).getNextStartedActivityForResult();
        HousePicEntity pic = new HousePicEntity();
        pic.setPrimaryImageUrl(file.getAbsolutePath());
        ArrayList<HousePicEntity> pics = new ArrayList<HousePicEntity>();
        pics.add(pic);
        shadowOf(papers).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("selectPics", pics));
        Waiter.await("the upload", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static File photo() throws IOException {
        File file = File.createTempFile("idcard", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
