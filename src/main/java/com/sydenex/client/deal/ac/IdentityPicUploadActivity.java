/*
 * Lets the user fill a contract's tenant and landlord document photo slots, shown in two grids of
 * SignUpload cells, and submit the server paths of those photos. On create it builds placeholder
 * lists, then asks the presenter for saved papers and rebuilds both grids from the returned
 * SignUploadPaperInfo. Tapping a cell records its type in mRequestCode. That value then serves as
 * the camera or picker request code, and after the presenter's upload reports back through
 * refreshView it decides which cell and which field of mSignUploadPaperInfo receive the server
 * filePath. The confirm button posts mSignUploadPaperInfo only after an upload has succeeded, and
 * a successful post ends the activity with result 300.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.SignUpload;
import com.sydenex.client.common.bean.SignUploadPaperInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.deal.adapter.SignUploadPapersAdapter;
import com.sydenex.client.deal.presenter.IdentityPicUploadPresenter;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传租客，房东证件照片。
 */

public class IdentityPicUploadActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private TextView tvUploadRenterPaper;
    private MyGridView gvUploadRenterPaper;
    private TextView tvUploadLandlordPaper;
    private MyGridView gvUploadLandlordPaper;
    private TextView tvUploadPaperSure;

    /**
     * Created lazily in setBaseView and cached there; it routes presenter callbacks into this
     * activity by tag.
     */
    private IBaseView mIBaseView;
    private IdentityPicUploadPresenter mUploadPresenter;

    /**
     * Read from the launching intent's "contractId" extra and attached to the paper info just
     * before it is posted.
     */
    private String mContractId;
    /**
     * Renter grid cells in order: front, back, the extra photos, then the trailing add cell of
     * type TYPE_RENTER_MORE; onItemClick relies on the extras starting at position 2.
     */
    private List<SignUpload> mRenterInfoPicsList;
    /**
     * Landlord grid cells in order: two identity sides, house-number page, address-and-pledge
     * page, the extras, then the add cell of type TYPE_LANDLORD_MORE; the extras start at position
     * 4.
     */
    private List<SignUpload> mLandlordInfoPicsList;
    /**
     * 租客和房东除身份证正反面外，其他的可更多上传，最多不超过5张
     */
    private List<String> mRenterMorePicList;
    /**
     * Number of extra renter photos shown. It is capped at MAX_PIC_MORE_COUNT when loaded from the
     * server and compared against it before the add cell opens the chooser.
     */
    private int mRenterMoreHasCount;
    private List<String> mLandlordMorePicList;
    private int mLandlordMoreHasCount;
    /**
     * Index into the matching more-pic list of the extra cell last tapped, used when that cell's
     * replacement upload returns.
     */
    private int mRenterMoreChangePosition;
    private int mLandlordMoreChangePosition;

    private static final int MAX_PIC_MORE_COUNT = 5;

    private SignUploadPapersAdapter mRenterIdentityAdapter;
    private SignUploadPapersAdapter mLandlordIdentityAdapter;
    /**
     * 待上传图片的本地路径
     */
    private List<HashMap<String, String>> uploadList = new ArrayList<>();
    private String mServerInfoJson;
    /**
     * Maps a photo-slot type to the local path picked for it, so isPhotoRepeat can reject one path
     * used for two slots.
     */
    private Map<Integer, String> mPhotoMap;
    private SignUploadPaperInfo mSignUploadPaperInfo = new SignUploadPaperInfo();

    /**
     * Set once any upload returns a filePath; it gates submission and the back-press confirmation.
     */
    private boolean mPhotoUploadSuccess;
    /**
     * Type of the last tapped cell. It is also the request code for the camera or picker and picks
     * the target slot when upload results arrive.
     */
    private int mRequestCode;

    // 调用照相机返回图片文件
    private String cameraPath = null; //照片路径
    /**
     * Output location handed to the camera, and broadcast for media scanning when the capture
     * returns.
     */
    private Uri imageUri;

    /**
     * Binds the view fields. It must run after setContentView and before setListeners and
     * initData, which use these fields.
     */
    private void assignViews() {
        tvUploadRenterPaper = (TextView) findViewById(R.id.tv_upload_renter_paper);
        gvUploadRenterPaper = (MyGridView) findViewById(R.id.gv_upload_renter_paper);

        tvUploadLandlordPaper = (TextView) findViewById(R.id.tv_upload_landlord_paper);
        gvUploadLandlordPaper = (MyGridView) findViewById(R.id.gv_upload_landlord_paper);

        tvUploadPaperSure = (TextView) findViewById(R.id.tv_upload_paper_sure);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_pic_upload);

        // Views and listeners are set up before initData, because initData attaches adapters to
        // the grids and starts the request whose reply rebuilds them.
        initActionBar();
        assignViews();
        setListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRenterInfoPicsList != null) {
            mRenterInfoPicsList.clear();
            mRenterInfoPicsList = null;
        }

        if (mLandlordInfoPicsList != null) {
            mLandlordInfoPicsList.clear();
            mLandlordInfoPicsList = null;
        }
    }

    @Override
    public IBaseView setBaseView() {
        if (mIBaseView == null) {
            // Built once and cached, so later calls return the same instance.
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(IdentityPicUploadActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    ToastUtils.toast(IdentityPicUploadActivity.this, "" + msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {
                    // Object results come from uploadFile; the wait dialog shown by uploadPhoto is
                    // closed before the results are applied.
                    closeWaitDialog();
                    updateUploadFile(result);
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Null or unsuccessful results only show a toast; neither grid nor the paper
                    // info changes.
                    if (result == null) {
                        ToastUtils.toast(IdentityPicUploadActivity.this, getString(R.string.load_failed));
                        return;
                    }
                    if (!result.getSuccess()) {
                        ToastUtils.toast(IdentityPicUploadActivity.this, "" + result.getMessage());
                        return;
                    }

                    switch (tag) {
                        case "tag_get_identity_pic":
                            // With no object, the previous mSignUploadPaperInfo is kept (initially
                            // an empty instance) and both grids are still rebuilt from it.
                            if (result.getObject() != null) {
                                mSignUploadPaperInfo = (SignUploadPaperInfo) result.getObject();
                            }
                            setRenterInfoPicData();
                            setLandlordInfoPicData();
                            break;
                        case "tag_add_identity_pic":
                            doCommitSuccess();
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily. initData calls mUploadPresenter directly, so this must have run before
        // initData.
        if (mUploadPresenter == null) {
            mUploadPresenter = new IdentityPicUploadPresenter(this);
        }
        return mUploadPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mUploadPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Creates each list only when it is null, so repeated calls keep existing entries; the
     * placeholder cells carry empty image paths until the server reply replaces them.
     */
    private void initPicList() {
        if (mRenterMorePicList == null) {
            mRenterMorePicList = new ArrayList<>();
        }
        if (mLandlordMorePicList == null) {
            mLandlordMorePicList = new ArrayList<>();
        }

        if (mRenterInfoPicsList == null) {
            mRenterInfoPicsList = new ArrayList<>();

            mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_POSITIVE, "身份证件正面", ""));
            mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_BACK, "身份证证件反面", ""));
            mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_MORE, "更多", ""));
        }

        if (mLandlordInfoPicsList == null) {
            mLandlordInfoPicsList = new ArrayList<>();

            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE, "身份证正面照片", ""));
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_BACK, "身份证反面照片", ""));
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_HOUSE_NUMBER, "房本编号页", ""));
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE, "房本地址+抵押页", ""));
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_MORE, "更多", ""));
        }
    }

    private void initData() {
        mActionBar.setTitle("备件上传");

        // A missing extra leaves mContractId null, and it is still passed to the presenter.
        mContractId = getIntent().getStringExtra("contractId");
        initPicList();

        // Adapters are attached with the placeholder cells right away, so the grids render before
        // the server reply arrives.
        setRenterPicAdapter();
        setLandlordPicAdapter();

        // The reply comes back through refreshView with tag "tag_get_identity_pic".
        mUploadPresenter.getIdentityPapersInfo(mContractId);
    }

    /**
     * 设置租客证件图片
     */
    private void setRenterInfoPicData() {
        // Clearing keeps the same list object the adapter already holds, so rebuilding it in place
        // and notifying is enough.
        mRenterInfoPicsList.clear();

        mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_POSITIVE, "身份证件正面",
                mSignUploadPaperInfo.getTenantPositivePic()));
        mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_BACK, "身份证证件反面",
                mSignUploadPaperInfo.getTenantBackPic()));
        // The server's list object becomes mRenterMorePicList, so later set and add calls in
        // updateAdapterData change it before it is written back into mSignUploadPaperInfo.
        mRenterMorePicList = mSignUploadPaperInfo.getTenantOtherPics();
        if (mRenterMorePicList == null) {
            mRenterMorePicList = new ArrayList<>();
        }
        // An empty list leaves mRenterMoreHasCount at its previous value.
        if (!mRenterMorePicList.isEmpty()) {
            // Example: nine server paths give a count of 5, cells of types TYPE_RENTER_MORE+1 to
            // +5 titled 更多1 to 更多5 at positions 2 to 6, and the add cell at 7; the other four
            // paths stay in the list but are not shown.
            mRenterMoreHasCount = mRenterMorePicList.size() <= MAX_PIC_MORE_COUNT
                    ? mRenterMorePicList.size() : MAX_PIC_MORE_COUNT;

            for (int index = 0; index < mRenterMoreHasCount; index++) {
                mRenterInfoPicsList.add(new SignUpload(index + SignUpload.TYPE_RENTER_MORE + 1, "更多" + (index + 1),
                        mRenterMorePicList.get(index)));
            }
        }
        // The add cell is appended last, so new extras can be inserted at size - 1 before it.
        mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_MORE, "更多", ""));

        setRenterPicAdapter();
    }

    private void setRenterPicAdapter() {
        // The first call creates and attaches the adapter; later calls hand over the list again
        // and refresh.
        if (mRenterIdentityAdapter == null) {
            mRenterIdentityAdapter = new SignUploadPapersAdapter(IdentityPicUploadActivity.this,
                    mRenterInfoPicsList);

            gvUploadRenterPaper.setAdapter(mRenterIdentityAdapter);
        } else {
            mRenterIdentityAdapter.setData(mRenterInfoPicsList);
            mRenterIdentityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置房东证件图片
     */
    private void setLandlordInfoPicData() {
        // Same rebuild as the renter side, with four fixed cells before the extras.
        mLandlordInfoPicsList.clear();

        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE, "身份证正面照片",
                mSignUploadPaperInfo.getOwnerPositivePic()));
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_BACK, "身份证反面照片",
                mSignUploadPaperInfo.getOwnerBackPic()));
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_HOUSE_NUMBER, "房本编号页",
                mSignUploadPaperInfo.getHouseNumberPic()));
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE, "房本地址+抵押页",
                mSignUploadPaperInfo.getHouseAddrPledgePic()));
        // Shares the server list object, like the renter side.
        mLandlordMorePicList = mSignUploadPaperInfo.getOwnerOtherPics();
        if (mLandlordMorePicList == null) {
            mLandlordMorePicList = new ArrayList<>();
        }
        if (!mLandlordMorePicList.isEmpty()) {
            // Same cap of MAX_PIC_MORE_COUNT; the shown extras sit at positions 4 onward.
            mLandlordMoreHasCount = mLandlordMorePicList.size() <= MAX_PIC_MORE_COUNT
                    ? mLandlordMorePicList.size() : MAX_PIC_MORE_COUNT;

            for (int index = 0; index < mLandlordMoreHasCount; index++) {
                mLandlordInfoPicsList.add(new SignUpload(index + SignUpload.TYPE_LANDLORD_MORE + 1, "更多" + (index + 1),
                        mLandlordMorePicList.get(index)));
            }
        }
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_MORE, "更多", ""));

        setLandlordPicAdapter();
    }

    private void setLandlordPicAdapter() {
        if (mLandlordIdentityAdapter == null) {
            mLandlordIdentityAdapter = new SignUploadPapersAdapter(IdentityPicUploadActivity.this,
                    mLandlordInfoPicsList);

            gvUploadLandlordPaper.setAdapter(mLandlordIdentityAdapter);
        } else {
            mLandlordIdentityAdapter.setData(mLandlordInfoPicsList);
            mLandlordIdentityAdapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        gvUploadRenterPaper.setOnItemClickListener(this);
        gvUploadLandlordPaper.setOnItemClickListener(this);

        tvUploadPaperSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload_paper_sure:
                doCommitPicInfos();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Once a photo has been uploaded, leaving asks for confirmation; the dialog's OK finishes
        // and cancel keeps the screen.
        if (mPhotoUploadSuccess) {
            showBackDialogTips();
        } else {
            finish();
        }
    }

    private void showBackDialogTips() {
        MaterialDialogUtils.showCustomDaiDlg(this, -1, getString(R.string.tips_back_sign_info),
                "提示", "确定", "继续填写", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 2);
    }

    private void doCommitPicInfos() {
        // Without a successful upload nothing is posted and the screen just closes; a successful
        // post replies with tag "tag_add_identity_pic".
        if (mPhotoUploadSuccess) {
            mSignUploadPaperInfo.setContractId(mContractId);
            mUploadPresenter.addIdentityPapersInfo(mSignUploadPaperInfo);
        } else {
            finish();
        }
    }

    private void doCommitSuccess() {
        // No data intent is attached; the result code alone reports the save.
        setResult(300);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_upload_renter_paper:
                // The tapped cell's type becomes the request code. For an extra cell, subtracting
                // the two fixed cells turns the grid position into an index in mRenterMorePicList,
                // e.g. position 3 gives index 1.
                mRequestCode = mRenterInfoPicsList.get(position).getType();
                if (mRequestCode > SignUpload.TYPE_RENTER_MORE) {
                    mRenterMoreChangePosition = position - 2;
                }
                break;
            case R.id.gv_upload_landlord_paper:
                // The landlord grid has four fixed cells before the extras, so for example
                // position 6 gives index 2 in mLandlordMorePicList.
                mRequestCode = mLandlordInfoPicsList.get(position).getType();
                if (mRequestCode > SignUpload.TYPE_LANDLORD_MORE) {
                    mLandlordMoreChangePosition = position - 4;
                }
                break;
        }

        // Only the add cells are limited: with five extras already present they show a toast
        // instead of the chooser. Tapping a fixed cell or an existing extra always opens the
        // chooser.
        if (mRequestCode == SignUpload.TYPE_RENTER_MORE && mRenterMoreHasCount >= MAX_PIC_MORE_COUNT) {
            showToast("租客最多上传7张证件");
        } else if (mRequestCode == SignUpload.TYPE_LANDLORD_MORE && mLandlordMoreHasCount >= MAX_PIC_MORE_COUNT) {
            showToast("房东最多上传9张证件");
        } else {
            showSelectDialog();
        }
    }

    private void showSelectDialog() {
        // The titles are string resource ids, so the click handler switches on the id at the
        // tapped position.
        final List<Integer> titles = new ArrayList<>();
        titles.add(R.string.take_picture);
        titles.add(R.string.from_photo);
        PopUpDialog popUpDialog = PopUpDialog.newInstance(titles);
        popUpDialog.show(getSupportFragmentManager(), "photoFrom");
        popUpDialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (titles.get(position)) {
                    case R.string.take_picture:
                        goCamera();
                        break;
                    case R.string.from_photo:
                        Intent selectPhotoIntent = new Intent(IdentityPicUploadActivity.this,
                                PhotosSelectActivity.class);
                        // For an add cell, the picker is told how many more it may return, e.g. 5
                        // - 3 = 2; any other cell gets flag 2 instead.
                        if (mRequestCode == SignUpload.TYPE_RENTER_MORE) {
                            selectPhotoIntent.putExtra("max", MAX_PIC_MORE_COUNT - mRenterMoreHasCount);
                        } else if (mRequestCode == SignUpload.TYPE_LANDLORD_MORE) {
                            selectPhotoIntent.putExtra("max", MAX_PIC_MORE_COUNT - mLandlordMoreHasCount);
                        } else {
                            selectPhotoIntent.putExtra("flag", 2);
                        }
                        // The result returns to onActivityResult with mRequestCode as its
                        // requestCode.
                        startActivityForResult(selectPhotoIntent, mRequestCode);
                        break;
                }
            }
        });
    }

    /**
     * 打开照相机
     */
    private void goCamera() {
        // getOutputMediaFileUri also sets cameraPath, which onActivityResult uses to tell a
        // capture from a picker result.
        Intent openCameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        imageUri = getOutputMediaFileUri();
        // set the image file name
        openCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
        // start the image capture Intent
        startActivityForResult(openCameraIntent, mRequestCode);
    }

    /**
     * Builds DCIM/Camera/IMG_<timestamp>.jpg in public external storage and creates the folder if
     * needed. If the folder can't be created, it returns null and leaves cameraPath unchanged.
     */
    protected Uri getOutputMediaFileUri() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(
                android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_DCIM), "Camera");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp has one-second resolution, so two captures within the same second get the
        // same file name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling either chooser clears cameraPath, so a later picker result is not taken for a
        // capture.
        if (resultCode == RESULT_CANCELED) {
            cameraPath = null;
            return;
        }

        switch (resultCode) {
            case RESULT_OK:
                // A non-null cameraPath marks a camera result. It is set by getOutputMediaFileUri
                // and cleared once the photo is handed to upload or the request is cancelled, so
                // the next picker result takes
                // the else branch.
                if (cameraPath != null) {
                    // The scan broadcast asks the media scanner to index the new file so it shows
                    // up in the media store.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    sendBroadcast(intent);
                    HashMap<String, String> nativePath = new HashMap<>();
                    nativePath.put("0", "file://" + cameraPath);
                    uploadPhoto(nativePath);
                    cameraPath = null;
                } else {
                    List<HousePicEntity> photoList = (ArrayList<HousePicEntity>)
                            data.getSerializableExtra("selectPics");
                    // Only the first picked path is checked for repeats, against the slot given by
                    // requestCode; an empty or missing selection uploads nothing.
                    if (photoList == null || photoList.isEmpty()
                            || isPhotoRepeat(requestCode, photoList.get(0).getPrimaryImageUrl())) {
                        return;
                    }

                    HashMap<String, String> nativePaths = new HashMap<>();
                    for (int i = 0; i < photoList.size(); i++) {
                        // Keys are string indexes "0", "1" and so on, one per picked photo.
                        nativePaths.put("" + i, photoList.get(i).getPrimaryImageUrl());
                    }
                    uploadPhoto(nativePaths);
                }
                break;
        }
    }

    /**
     * uploadList is reset on every call, so after it the list holds exactly one map of index to
     * local path. The presenter's answer comes back through refreshView(Object, tag), which closes
     * the dialog shown here.
     */
    private void uploadPhoto(HashMap<String, String> nativeFilePaths) {
        uploadList.clear();
        uploadList.add(nativeFilePaths);
        mUploadPresenter.uploadFile(uploadList, "10");
        showWaitDialog(this, "图片上传中");
    }

    /**
     * Expects a list whose first map holds one ResultObject per uploaded file. Each successful
     * entry with a non-empty filePath is applied to the slot in mRequestCode, so several picked
     * extras each add a cell, in the HashMap's key iteration order.
     */
    private void updateUploadFile(Object resultList) {
        List<HashMap<String, ResultObject>> list = (List<HashMap<String, ResultObject>>) resultList;
        if (list == null || list.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片上传失败,请重新选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, ResultObject> mapUplod = list.get(0);
        if (mapUplod == null || mapUplod.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<String> keys = mapUplod.keySet();
        for (String key : keys) {
            ResultObject rotemp = mapUplod.get(key);
            // A failed entry shows a toast but does not stop the remaining entries from being
            // applied.
            if (rotemp.getCode() != Constant.RESULT_OK) {
                Toast.makeText(getApplicationContext(), "图片上传失败,请重新选择图片", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> imgMap = (Map<String, String>) rotemp.getObject();
                if (imgMap != null && !TextUtils.isEmpty(imgMap.get("filePath"))) {
                    mPhotoUploadSuccess = true;
                    updateAdapterData(mRequestCode, imgMap.get("filePath"));
                }
            }
            // Each ResultObject is handed back to ResultFactory after use, whether it succeeded or
            // not.
            ResultFactory.recyle(rotemp);
        }
    }

    /**
     * Records the chosen path under its slot type before the upload starts, so the path stays
     * reserved even if the upload later fails.
     */
    private boolean isPhotoRepeat(int picType, String filePath) {
        if (mPhotoMap == null) {
            mPhotoMap = new HashMap<>();
        }
        // Example: the front slot holds path A. Choosing A for the back gives containsValue true
        // and get(back) null, so it shows a toast and returns true; choosing A again for the front
        // passes.
        if (mPhotoMap.containsValue(filePath) && !filePath.equals(mPhotoMap.get(picType))) {
            ToastUtils.toast(IdentityPicUploadActivity.this, getToastText(picType));
            return true;
        }
        mPhotoMap.put(picType, filePath);
        return false;
    }

    /**
     * 上传成功后更新adapter的数据
     *
     * @param picType  图片类型
     * @param filePath 图片路径
     */
    private void updateAdapterData(int picType, String filePath) {
        // Routing depends on type numbering: renter extras lie strictly between TYPE_RENTER_MORE
        // and TYPE_LANDLORD_MORE, landlord extras lie above TYPE_LANDLORD_MORE, and fixed types
        // and both add cells fall to the switch.
        if (picType > SignUpload.TYPE_RENTER_MORE && picType < SignUpload.TYPE_LANDLORD_MORE) {
            updateRenterPaper(picType, filePath);
            // Replaces the path at the index saved by onItemClick, then writes the whole list back
            // into the paper info.
            mRenterMorePicList.set(mRenterMoreChangePosition, filePath);
            mSignUploadPaperInfo.setTenantOtherPics(mRenterMorePicList);
        } else if (picType > SignUpload.TYPE_LANDLORD_MORE) {
            updateLandlordPaper(picType, filePath);
            mLandlordMorePicList.set(mLandlordMoreChangePosition, filePath);
            mSignUploadPaperInfo.setOwnerOtherPics(mLandlordMorePicList);
        } else {
            switch (picType) {
                case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
                case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                    updateRenterPaper(picType, filePath);
                    // Fixed slots also store the path in their own field of mSignUploadPaperInfo.
                    setUploadPicInfo(mRequestCode, filePath);
                    break;
                case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
                case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:
                case SignUpload.TYPE_HOUSE_NUMBER:
                case SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE:
                    updateLandlordPaper(picType, filePath);
                    setUploadPicInfo(mRequestCode, filePath);
                    break;
                case SignUpload.TYPE_RENTER_MORE:
                    // The add cell appends a new extra cell and its path; the list is written back
                    // as a whole.
                    addRenterPaper(filePath);
                    mRenterMorePicList.add(filePath);
                    mSignUploadPaperInfo.setTenantOtherPics(mRenterMorePicList);
                    break;
                case SignUpload.TYPE_LANDLORD_MORE:
                    addLandlordPaper(filePath);
                    mLandlordMorePicList.add(filePath);
                    mSignUploadPaperInfo.setOwnerOtherPics(mLandlordMorePicList);
                    break;
            }
        }
    }

    /**
     * 租客证件区域，除了添加更多外，更新其余任意position
     *
     * @param position 更新的图片类型
     * @param filePath 更新的路径
     */
    private void updateRenterPaper(int position, String filePath) {
        // Repaints the first cell of the matching type in place without notifying the adapter. The
        // child index is shifted by the first visible position, and the cell's stored path is
        // updated only when its view is attached.
        for (int i = 0; i < mRenterInfoPicsList.size(); i++) {
            if (mRenterInfoPicsList.get(i).getType() != position) {
                continue;
            }

            View itemView = gvUploadRenterPaper.getChildAt(i -
                    gvUploadRenterPaper.getFirstVisiblePosition());
            if (itemView != null) {
                SignUploadPapersAdapter.ViewHolder viewHolder =
                        (SignUploadPapersAdapter.ViewHolder) itemView.getTag();
                FrescoUtils.disPlayImage(IdentityPicUploadActivity.this,
                        viewHolder.iv_paper_img, filePath);
                viewHolder.tv_paper_title.setVisibility(View.GONE);
                mRenterInfoPicsList.get(i).setImgPath(filePath);
            }
            break;
        }
    }

    /**
     * 租客证件区域，添加更多图片
     *
     * @param filePath 路径
     */
    private void addRenterPaper(String filePath) {
        mRenterMoreHasCount++;
        // Inserted just before the trailing add cell. Example: when the count goes from 2 to 3,
        // the new cell gets type TYPE_RENTER_MORE+3 and title 更多3, matching the numbering
        // setRenterInfoPicData uses.
        mRenterInfoPicsList.add(mRenterInfoPicsList.size() - 1,
                new SignUpload(mRenterMoreHasCount + SignUpload.TYPE_RENTER_MORE, "更多" +
                        mRenterMoreHasCount, filePath));

        mRenterIdentityAdapter.setData(mRenterInfoPicsList);
        mRenterIdentityAdapter.notifyDataSetChanged();
    }

    /**
     * 更新房东证件区域，除了添加更多外，更新所有位置
     *
     * @param position 更新的图片类型
     * @param filePath 更新的路径
     */
    private void updateLandlordPaper(int position, String filePath) {
        // Same in-place repaint as updateRenterPaper, for the landlord grid.
        for (int i = 0; i < mLandlordInfoPicsList.size(); i++) {
            if (mLandlordInfoPicsList.get(i).getType() != position) {
                continue;
            }
            View itemView = gvUploadLandlordPaper.getChildAt(i -
                    gvUploadLandlordPaper.getFirstVisiblePosition());
            if (itemView != null) {
                SignUploadPapersAdapter.ViewHolder viewHolder =
                        (SignUploadPapersAdapter.ViewHolder) itemView.getTag();
                FrescoUtils.disPlayImage(IdentityPicUploadActivity.this,
                        viewHolder.iv_paper_img, filePath);
                viewHolder.tv_paper_title.setVisibility(View.GONE);
                mLandlordInfoPicsList.get(i).setImgPath(filePath);
            }
            break;
        }
    }

    /**
     * 房东证件区域，添加更多图片
     *
     * @param filePath 路径
     */
    private void addLandlordPaper(String filePath) {
        mLandlordMoreHasCount++;
        // Same numbering as the renter side, counted from TYPE_LANDLORD_MORE, and inserted before
        // the landlord add cell.
        mLandlordInfoPicsList.add(mLandlordInfoPicsList.size() - 1,
                new SignUpload(mLandlordMoreHasCount + SignUpload.TYPE_LANDLORD_MORE, "更多" +
                        mLandlordMoreHasCount, filePath));

        mLandlordIdentityAdapter.setData(mLandlordInfoPicsList);
        mLandlordIdentityAdapter.notifyDataSetChanged();
    }

    /**
     * 更新租客及房东提交上去的所有图片信息，通过type来判断
     *
     * @param picType  图片类型
     * @param filePath 图片路径
     */
    private void setUploadPicInfo(int picType, String filePath) {
        // Extra and add-cell types match no case and leave the info unchanged; updateAdapterData
        // stores those as whole lists instead.
        switch (picType) {
            //租客
            case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
                mSignUploadPaperInfo.setTenantPositivePic(filePath);
                break;
            case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                mSignUploadPaperInfo.setTenantBackPic(filePath);
                break;
            //房东
            case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
                mSignUploadPaperInfo.setOwnerPositivePic(filePath);
                break;
            case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:
                mSignUploadPaperInfo.setOwnerBackPic(filePath);
                break;
            case SignUpload.TYPE_HOUSE_NUMBER:
                mSignUploadPaperInfo.setHouseNumberPic(filePath);
                break;
            case SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE:
                mSignUploadPaperInfo.setHouseAddrPledgePic(filePath);
                break;
        }
    }

    /**
     * 图片重复时提示的信息
     */
    private int getToastText(int picType) {
        // The renter message is the default, so any unlisted type, including extras, gets it.
        int toastText = R.string.toast_renter_papers_repeat;
        switch (picType) {
            //租客
            case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
            case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                toastText = R.string.toast_renter_papers_repeat;
                break;
            //房东
            case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
            case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:
            case SignUpload.TYPE_HOUSE_NUMBER:
            case SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE:
                toastText = R.string.toast_landlord_papers_repeat;
                break;
        }
        return toastText;
    }

    /**
     * 获得对应上传的图片的类型标志
     */
    private String getFileGroup(int picType) {
        // Maps each fixed slot type to its group code; any unlisted type gets the default "8".
        String fileGroup = "8";
        switch (picType) {
            //租客
            case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
            case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                fileGroup = "8";
                break;
            //房东
            case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
            case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:
                fileGroup = "7";
                break;
            case SignUpload.TYPE_HOUSE_NUMBER:
            case SignUpload.TYPE_HOUSE_ADDRESS_PLEDGE:
                fileGroup = "9";
                break;
        }
        return fileGroup;
    }
}
