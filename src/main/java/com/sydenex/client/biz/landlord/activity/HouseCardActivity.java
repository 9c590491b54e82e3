package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.presenter.UpLoadAndGetDrawablePresenter;
import com.sydenex.client.biz.landlord.widget.PhotoCameraPopupWindow;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.ResultFactory;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 *  产权证
 *
 */
public class HouseCardActivity extends BaseActivity implements IBaseView, View.OnClickListener,
        TitleWidget.onMenuClickListener {

    @Bind(R.id.ll_camera_bg)
    LinearLayout llCameraBg;
    @Bind(R.id.sdv_cover)
    SimpleDraweeView sdvCover;
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    // 房间对象
    private HouseInfo houseInfo;

    /**
     * Uri that the pending camera capture is written to. When the photo comes back, it is also
     * sent to the media scanner.
     */
    private Uri imageUri;
    private final static int TAKE_PICTURE = 520;
    /**
     * Read from the "from" extra, defaulting to 0. The value 5 changes what the close button
     * leaves behind.
     */
    private int flag;// 来源

    private HousePicEntity housePicEntity;// 房间图片实体

    /**
     * Absolute path of the pending capture, set by getOutputMediaFileUri and cleared once the
     * camera result is handled. onActivityResult needs it to be non-null before it treats an OK
     * TAKE_PICTURE result as a camera return.
     */
    private String cameraPath = null;
    private PhotoCameraPopupWindow mPopupWindow;

    /**
     * Used both as the request code and as the "flag" extra sent to PhotosSelectActivity.
     */
    public final static int GO_TO_GALLERY = 3;// 去选择图片

    private UpLoadAndGetDrawablePresenter mUpLoadAndGetDrawablePresenter;
    private DDLoginSDK mDDLoginSDK;

    /*** 待上传的图片 */
    List<HashMap<String, String>> uploadList = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_card);
        ButterKnife.bind(this);
        sdvCover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        flag = getIntent().getIntExtra("from", 0);
        // The intent must carry "houseInfo"; this screen has no fallback when it is missing.
        housePicEntity = houseInfo.getPropertyCard();
        // initView sets the menu text and listener before initData adjusts the menu's colour and
        // clickability.
        initView();
        initData();
        initClick();
    }

    private void initData() {
        // With a primary URL, the image is shown. It is displayed directly when fileFetchUrl is
        // set; otherwise the presenter fetches the property card, and updatePropertycard fills
        // fileFetchUrl and calls back into this method. Without a primary URL, the placeholder is
        // shown and saving is disabled.
        if (housePicEntity != null && housePicEntity.getPrimaryImageUrl() != null) {
            title.getMenu().setClickable(true);
            title.setMenuColor(R.color.main_black_color);
            showSaveTrue();
            if (!StringUtils.isNull(housePicEntity.getFileFetchUrl())) {
                FrescoUtils.disPlayImage(this, sdvCover, housePicEntity.getFileFetchUrl());
            }
            else {
                mUpLoadAndGetDrawablePresenter.getGetPropertycard(houseInfo.getProductId(), DdbaseManager.getCityId(this));
            }
        }
        else {
            showSaveFalse();
            title.getMenu().setClickable(false);
            title.setMenuColor(R.color.no_preview);
        }
    }

    private void showSaveFalse() {
        ivClose.setVisibility(View.GONE);
        sdvCover.setVisibility(View.GONE);
        llCameraBg.setVisibility(View.VISIBLE);
    }

    private void showSaveTrue() {
        ivClose.setVisibility(View.VISIBLE);
        sdvCover.setVisibility(View.VISIBLE);
        llCameraBg.setVisibility(View.GONE);
    }

    private void initView() {
        title.setMenu("保存");
        title.setMenuColor(R.color.agent_phone_color);
        title.setOnMenuClickListener(this);
    }

    private void initClick() {
        llCameraBg.setOnClickListener(this);
        sdvCover.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_camera_bg:
                // The popup is created on the first tap and reused afterwards; its camera callback
                // starts goCamera.
                if (mPopupWindow == null) {
                    mPopupWindow = new PhotoCameraPopupWindow(this, new PhotoCameraPopupWindow.OnCameraClickLitener() {
                        @Override
                        public void onCameraClick() {
                            goCamera();
                        }
                    });
                    mPopupWindow.hiddenContent();
                }
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sdv_cover:
                // Tapping the shown image opens the picker; onActivityResult handles its reply
                // under GO_TO_GALLERY.
                Intent intent = new Intent(this, PhotosSelectActivity.class);
                intent.putExtra("flag", GO_TO_GALLERY);// 来源标示
                startActivityForResult(intent, GO_TO_GALLERY);

                break;
            case R.id.iv_close:
                // Removes the image. For source 5 an empty entity replaces it; otherwise the
                // entity becomes null, and onMenuClick returns that null. Saving is enabled so the
                // removal can be confirmed.
                if (flag == 5) {
                    housePicEntity = new HousePicEntity();
                }
                else {
                    housePicEntity = null;
                }
                title.setMenuColor(R.color.main_black_color);
                title.getMenu().setClickable(true);
                showSaveFalse();
                break;
        }
    }

    /**
     * The camera writes to the Uri from getOutputMediaFileUri, which also records cameraPath for
     * onActivityResult.
     */
    private void goCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建保存的路径
        imageUri = getOutputMediaFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 打开相机
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Returns a Uri for DCIM/Camera/IMG_ followed by a yyyyMMdd_HHmmss timestamp and .jpg. If the
     * folder is missing and cannot be created, it returns null and leaves cameraPath unchanged.
     */
    protected Uri getOutputMediaFileUri() {
        Uri uri = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        }
        else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

            cameraPath = mediaFile.getAbsolutePath();
            uri = Uri.fromFile(mediaFile);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            // An OK result for the camera request while cameraPath is set is treated as the camera
            // return.
            if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE && cameraPath != null) {
                // Asks the media scanner to index the new photo so it becomes visible to gallery
                // apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                HouseCardActivity.this.sendBroadcast(intent);

                housePicEntity = new HousePicEntity();
                housePicEntity.setPrimaryImageUrl("file://" + cameraPath);
                uploadPhoto();
                cameraPath = null;
            }
            else {

                switch (requestCode) {
                    case GO_TO_GALLERY:
                        // Only the first selected picture is kept; an empty or missing selection
                        // leaves the current entity unchanged.
                        @SuppressWarnings("unchecked")
                        ArrayList<HousePicEntity> housePicEntities = (ArrayList<HousePicEntity>) data
                        .getSerializableExtra("selectPics");
                        if (housePicEntities != null && housePicEntities.size() > 0) {
                            housePicEntity = housePicEntities.get(0);
                            uploadPhoto();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void uploadPhoto() {
        // 本地图片才上传服务器
        if (housePicEntity.getPrimaryImageUrl() != null
                && housePicEntity.getPrimaryImageUrl().startsWith("file://")) {
            uploadList.clear();
            HashMap<String, String> upLoadFileMap = new HashMap<String, String>();
            upLoadFileMap.put("0", housePicEntity.getPrimaryImageUrl());
            uploadList.add(upLoadFileMap);
            mUpLoadAndGetDrawablePresenter.uploadFile(uploadList, "3");
            showWaitDialog(this, "图片上传中");
        }
    }

    /**
     * Returns the current entity, which can be null after the close button, under "selectPics"
     * with result code RESULT_CARD.
     */
    @Override
    public void onMenuClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("selectPics", housePicEntity);
        setResult(Constant.RESULT_CARD, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The activity itself serves as the view that the base class and presenter call back into.
     */
    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the login SDK and the upload presenter on first call; later calls return the same
     * presenter.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mUpLoadAndGetDrawablePresenter == null) {
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mUpLoadAndGetDrawablePresenter = new UpLoadAndGetDrawablePresenter(
                    getApplicationContext());
        }
        return mUpLoadAndGetDrawablePresenter;
    }

    /**
     * Expects a list of maps from key to ResultObject and reads only the first map. A result with
     * RESULT_OK and a filePath replaces the entity's primary URL with the server path and sets
     * fileFetchUrl, then initData shows the image. Each ResultObject is handed to
     * ResultFactory.recyle once it has been read.
     */
    @SuppressWarnings("unchecked")
    private void updateUploadFile(Object ro) {
        closeWaitDialog();
        List<HashMap<String, ResultObject>> list = (List<HashMap<String, ResultObject>>) ro;
        if (list == null || list.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片上传失败,请重新选择图片", Toast.LENGTH_SHORT).show();
        }
        else {
            HashMap<String, ResultObject> mapUplod = list.get(0);
            if (mapUplod == null || mapUplod.size() == 0) {
                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
            else {
                Set<String> keys = mapUplod.keySet();
                for (String key : keys) {
                    ResultObject rotemp = mapUplod.get(key);
                    if (rotemp.getCode() != Constant.RESULT_OK) {
                        Toast.makeText(getApplicationContext(), "图片上传失败,请重新选择图片",
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Map<String, String> imgMap = (Map<String, String>) rotemp.getObject();

                        if (imgMap != null && imgMap.get("filePath") != null) {
                            housePicEntity.setPrimaryImageUrl(imgMap.get("filePath").toString());
                            housePicEntity.setFileFetchUrl(imgMap.get("fileFetchUrl").toString());

                            Toast.makeText(getApplicationContext(), "图片上传成功",
                                    Toast.LENGTH_SHORT).show();
                            initData();
                        }

                    }
                    ResultFactory.recyle(rotemp);
                }
            }
        }
    }

    /**
     * Stores the server's primaryImageUrl as the fetch URL. The following initData call then finds
     * fileFetchUrl set and displays the image instead of requesting it again.
     */
    private void updatePropertycard(ResultObject ro) {
        Map<String, String> cardMap = (Map<String, String>) ro.getObject();
        if (cardMap != null && cardMap.get("primaryImageUrl") != null) {
            housePicEntity.setFileFetchUrl(cardMap.get("primaryImageUrl"));
            initData();
        }
        ResultFactory.recyle(ro);
    }

    @Override
    public BasePresenter getPresenter() {
        return mUpLoadAndGetDrawablePresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * The loading and error callbacks are left empty; this screen shows progress through
     * showWaitDialog and closeWaitDialog instead.
     */
    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String errInfo, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    /**
     * Closes the wait dialog for any tag; only "tagAddNewImage", the upload reply, is processed
     * further.
     */
    @Override
    public void refreshView(Object result, String tag) {
        closeWaitDialog();
        switch (tag) {
            case "tagAddNewImage":
                updateUploadFile(result);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the wait dialog for any tag; only "tagGetPropertycard" is passed on to
     * updatePropertycard.
     */
    @Override
    public void refreshView(ResultObject ro, String tag) {
        closeWaitDialog();
        switch (tag) {
            case "tagGetPropertycard":
                updatePropertycard(ro);
                break;
            default:
                break;
        }
    }
}
