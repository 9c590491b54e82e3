package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.PublishHouseTest.awaitNext;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static com.sydenex.client.biz.landlord.PublishHouseTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HouseCardActivity;
import com.sydenex.client.biz.landlord.activity.LandlordSayActivity;
import com.sydenex.client.biz.landlord.activity.MoreLandlordInfoActivity;
import com.sydenex.client.biz.landlord.activity.PhotoManageActivity;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.backend.Files;
import standin.device.MediaStoreStandIn;

/** More house information and photos, with the integrity score following. */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoPhotosTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.YANJIAO);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    static String integrity(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_information_integrity)).getText().toString();
    }

    static void menu(Activity a) {
        View menu = ((TitleWidget) a.findViewById(R.id.title)).getMenu();
        // Fails with "menu enabled" if the title menu is not clickable, before clicking it.
        assertTrue("menu enabled", menu.isClickable());
        menu.performClick();
    }

    static void returnTo(Activity to, Intent request, Activity from) {
        // Delivers the finished activity's result code and data to the opener; Robolectric matches
        // the request Intent to the earlier startActivityForResult call to find its request code,
        // so it must be the Intent taken from getNextStartedActivity.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A picture on the device: a PNG written into a gallery folder. */
    static String picture(String path) throws IOException {
        File file = new File(path);
        // Creates missing folders first; the content is the fixture img/shot.png, and the absolute
        // path is returned for later existence checks.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(Files.find("img/shot.png").bytes);
        out.close();
        return file.getAbsolutePath();
    }

    static View cell(Activity a, int recycler, int position) {
        RecyclerView grid = (RecyclerView) a.findViewById(recycler);
        // Measures and lays out the grid at 720 by 1280 so view holders exist; a position that
        // does not fit in that area has no holder, and the next line then fails with a
        // NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void moreInfoSayCardAndPhotosRaiseIntegrityAndUpload() throws IOException {
        HouseInfo house = new HouseInfo();
        house.setCityId(Landlord.YANJIAO);
        house.setResblockId("1301001");
        house.setResblockName("天洋城");
        house.setBedroomAmount(2);
        house.setMonthRent(980000);
        Intent toRelease = new Intent(RuntimeEnvironment.getApplication(), ReleaseHouseActivity.class);
        toRelease.putExtra("houseInfo", house);
        toRelease.putExtra("flag", ReleaseHouseActivity.TO_RELEASE);
        ReleaseHouseActivity release = open(ReleaseHouseActivity.class, toRelease);
        release.findViewById(R.id.rl_more_info).performClick();
        // Each screen is reached by clicking its row, taking the Intent the click started and
        // opening it with PublishHouseTest.open.
        Intent toMore = shadowOf(release).getNextStartedActivity();
        MoreLandlordInfoActivity more = open(MoreLandlordInfoActivity.class, toMore);
        // base 0.05 + four of twelve required items at 1/24 each, rounded to 5%
        assertEquals("信息完整度 20%", integrity(more));

        more.findViewById(R.id.rl_landlord_say).performClick();
        Intent toSay = shadowOf(more).getNextStartedActivity();
        LandlordSayActivity say = open(LandlordSayActivity.class, toSay);
        type(say, R.id.et_remark, "南北通透，近地铁");
        menu(say);
        returnTo(more, toSay, say);
        // The description alone moves the score from 20% to 25%.
        assertEquals("信息完整度 25%", integrity(more));

        more.findViewById(R.id.rl_house_card).performClick();
        Intent toCard = shadowOf(more).getNextStartedActivity();
        HouseCardActivity card = open(HouseCardActivity.class, toCard);
        card.findViewById(R.id.ll_camera_bg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(card).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Cursor output = RuntimeEnvironment.getApplication().getContentResolver().query(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        output.moveToFirst();
        picture(output.getString(0));
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits up to 5000 ms for the upload's success toast before pressing the menu.
        awaitToast("图片上传成功");
        menu(card);
        returnTo(more, toCard, card);
        assertEquals("信息完整度 35%", integrity(more));

        more.findViewById(R.id.rl_house_photo).performClick();
        Intent toManage = shadowOf(more).getNextStartedActivity();
        PhotoManageActivity manage = open(PhotoManageActivity.class, toManage);
        cell(manage, R.id.rv_grid, 0).findViewById(R.id.rl_photo_add).performClick();
        Intent toSelect = shadowOf(manage).getNextStartedActivity();
        // The room picture is written before the selector opens, so its gallery scan can find it.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/room.png");
        final PhotosSelectActivity select = open(PhotosSelectActivity.class, toSelect);
        Waiter.await("the gallery", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                RecyclerView grid = (RecyclerView) select.findViewById(R.id.rv_grid);
                // Two items are expected in the gallery; the one at position 1 is picked below.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
            }
        });
        cell(select, R.id.rv_grid, 1).findViewById(R.id.rl_photo).performClick();
        select.findViewById(R.id.rl_sure).performClick();
        returnTo(manage, toSelect, select);
        awaitToast("图片上传成功");
        menu(manage);
        returnTo(more, toManage, manage);
        assertEquals("信息完整度 50%", integrity(more));
        assertTrue(((CheckBox) more.findViewById(R.id.cb_house_photo)).isChecked());
        // One upload comes from the card screen and one from the photo screen.
        assertEquals(2, StandIn.table("uploads").size());

        more.findViewById(R.id.tv_sure).performClick();
        // The confirm button sets a result Intent carrying the edited HouseInfo.
        HouseInfo back = shadowOf(more).getResultIntent().getParcelableExtra("houseInfo");
        assertEquals("南北通透，近地铁", back.getHouseDesc());
        assertTrue(back.getHousePic().get(0).getPrimaryImageUrl().startsWith("img/upload-"));
        assertTrue(back.getPropertyCard().getFileFetchUrl().startsWith(StandIn.start()));
        // the card's URL serves the picture the app sent
        assertArrayEquals(StandIn.table("uploads").getJSONObject(0).getBytes("bytes"),
                new java.net.URL(back.getPropertyCard().getFileFetchUrl()).openStream().readAllBytes());
    }

    @Test
    public void aCardPickedFromTheGalleryAfterACancelledShotIsUploaded() throws IOException {
        HouseInfo house = new HouseInfo();
        house.setCityId(Landlord.YANJIAO);
        // as the more-information screen opens it
        Intent toCard = new Intent(RuntimeEnvironment.getApplication(), HouseCardActivity.class);
        toCard.putExtra("houseInfo", house);
        toCard.putExtra("from", ReleaseHouseActivity.TO_RELEASE);
        HouseCardActivity card = open(HouseCardActivity.class, toCard);
        card.findViewById(R.id.ll_camera_bg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(card).getNextStartedActivity();
        // The camera answers RESULT_CANCELED, and no picture was written at its output URI.
        shadowOf(card).receiveResult(camera, Activity.RESULT_CANCELED, null);

        card.findViewById(R.id.ll_camera_bg).performClick();
        // The second attempt picks tv_photo from the same popup, which starts the picture selector
        // instead of the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent toSelect = shadowOf(card).getNextStartedActivity();
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/card.png");
        final PhotosSelectActivity select = open(PhotosSelectActivity.class, toSelect);
        Waiter.await("the gallery", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                RecyclerView grid = (RecyclerView) select.findViewById(R.id.rv_grid);
                // Only card.png is on the device, so the gallery waits for exactly one item.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
            }
        });
        cell(select, R.id.rv_grid, 0).findViewById(R.id.rl_photo).performClick();
        select.findViewById(R.id.rl_sure).performClick();
        returnTo(card, toSelect, select);
        awaitToast("图片上传成功");
        // the gallery's picture, not the cancelled shot
        assertEquals(1, StandIn.table("uploads").size());
        assertEquals("card.png", StandIn.table("uploads").getJSONObject(0).getString("fileName"));
    }

    @Test
    public void openingTheGalleryDeletesNoPicture() throws IOException {
        // Two pictures are written before the selector opens, older first.
        String older = picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/hall.png");
        String newer = picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/kitchen.png");
        final PhotosSelectActivity select = open(PhotosSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotosSelectActivity.class));
        Waiter.await("the gallery", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // An adapter means the gallery has loaded; both files are then checked to still
                // exist on disk.
                return ((RecyclerView) select.findViewById(R.id.rv_grid)).getAdapter() != null;
            }
        });
        assertTrue(new File(older).exists() && new File(newer).exists());
    }

    static void awaitToast(final String text) {
        Waiter.await(text, 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Compares only with the latest toast, so if another toast replaces the awaited
                // one before a check, the wait runs out after 5000 ms.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
