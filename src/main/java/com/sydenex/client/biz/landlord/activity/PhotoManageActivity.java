/*
 * Manages the photos being published as a three-column grid that ends with one empty entry, with
 * tap-to-delete, cover selection and upload of local files. onCreate either starts uploading the
 * incoming pictures (flag GO_TO_UPLOAD) or copies them in, then appends the empty entry that
 * counts and insert positions account for. Uploads go through UpLoadAndGetDrawablePresenter; its
 * answer reaches refreshView with tag tagAddNewImage, and updateUploadFile swaps in server paths
 * and inserts the pictures before the empty entry. The menu button returns the list, without the
 * empty entry, under Constant.RESULT_PHOTO, and cover or delete answers from PhotoCoverActivity
 * are applied in onActivityResult.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.PhotoManageAdapter;
import com.sydenex.client.biz.landlord.presenter.UpLoadAndGetDrawablePresenter;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.PublishPersonType;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoManageActivity extends BaseActivity implements IBaseView, View.OnClickListener,
        TitleWidget.onMenuClickListener, TitleWidget.onReturnListener {

    private final static String[] STORE_IMAGES = {"_data", "_id", "_size"};
    public static final int GET_SUCESS_DATA = 1;

    /**
     * Request code whose result carries a position plus an isCover or isDelete flag.
     */
    public static final int PHOTO_COVER_ACTIVITY = 2;

    /**
     * Serves both as the flag extra meaning upload on open and as the request code whose result
     * carries pictures to upload.
     */
    public static final int GO_TO_UPLOAD = 3;

    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.rv_grid)
    RecyclerView rvGrid;
    private PhotoManageAdapter gridAdapter;

    /**
     * Read from the intent with default 1; only the value GO_TO_UPLOAD changes behaviour, in
     * onCreate, onReturn and onKeyDown.
     */
    private int flag;
    /**
     * The shown list, handed to the grid adapter; it ends with the empty HousePicEntity added in
     * onCreate, so the photo count is its size minus one.
     */
    private ArrayList<HousePicEntity> selectInfos = new ArrayList<>();
    /**
     * Pictures of the current upload batch; keys in an upload result are indexes into this list.
     */
    private ArrayList<HousePicEntity> tempPics = new ArrayList<>();
    /**
     * Pictures whose upload returned a file path, rebuilt for each result and passed to addPhotos.
     */
    private ArrayList<HousePicEntity> upLoadPics = new ArrayList<>();
    public static final int GO_TO_GALLERY = 3;
    private DDLoginSDK mDDLoginSDK;
    private UpLoadAndGetDrawablePresenter mUpLoadAndGetDrawablePresenter;
    /**
     * One single-entry map per local file, keyed by its tempPics index as text, for example key
     * "2" for the third picture.
     */
    List<HashMap<String, String>> uploadList = new ArrayList<>();
    List<HashMap<String, ResultObject>> successList = new ArrayList<>();
    List<HashMap<String, ResultObject>> failList = new ArrayList<>();
    int[] failKeys = new int[]{};

    private boolean showCover = true;

    /**
     * 保存上传按钮事件
     *
     * @param selectInfos
     */
    private void saveUpload(ArrayList<HousePicEntity> selectInfos) {

        Intent intent = new Intent();

        // Removes the trailing empty entry from the shown list itself before it is returned.
        selectInfos.remove(selectInfos.size() - 1);

        // Numbers the pictures from 100 in list order, so three photos get 100, 101 and 102.
        for (int i = 0; i < selectInfos.size(); i++) {
            selectInfos.get(i).setImageIndex(100 + i);
        }
        intent.putExtra("selectPics", selectInfos);
        setResult(Constant.RESULT_PHOTO, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manage);
        ButterKnife.bind(this);

        tempPics = (ArrayList<HousePicEntity>) getIntent().getSerializableExtra("selectPics");
        showCover = getIntent().getBooleanExtra("showCover", true);
        flag = getIntent().getIntExtra("flag", 1);
        // In upload mode the incoming pictures are not shown yet; they join the list only when the
        // upload result arrives.
        if (tempPics != null) {
            if (flag == GO_TO_UPLOAD) {
                upLoadPhoto(tempPics);
            } else {
                selectInfos.addAll(tempPics);
                checkCover();
            }
        }
        // The empty entry goes last in both modes; with 4 entries the title reads 3 photos.
        HousePicEntity info = new HousePicEntity();
        selectInfos.add(info);
        title.setTitle((selectInfos.size() - 1) + "张照片");

        initView();
        initData();
        initListener();
        checkMenuState();
    }

    private void initListener() {

        //菜单点击
        title.setOnMenuClickListener(this);
        //返回点击
        title.setReturnListener(this);

        // A tap deletes that photo at once unless its creator type equals SURVEY_ATTACH's index; a
        // null creator type counts as editable.
        gridAdapter.setOnItemClickLitener(new PhotoManageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                //非上门产生的图片可以编辑
                if (selectInfos.get(position).getCreaterType() == null
                        || selectInfos.get(position).getCreaterType() != PublishPersonType.SURVEY_ATTACH.getIndex()) {
                    delPhoto(position);
                }
            }
        });

    }

    /**
     * 根据图片条目删除图片
     *
     * @param position
     */
    private void delPhoto(int position) {
        // Positions past the end are ignored.
        if (position <= selectInfos.size() - 1) {
            selectInfos.remove(position);
            // Runs before the notify calls so that, if the cover was removed, index 0 already
            // carries the new cover.
            checkCover();
            gridAdapter.notifyItemRemoved(position);
            // Item 0 is rebound because checkCover may just have made it the cover.
            gridAdapter.notifyItemChanged(0);
            // Later items shift down by one, so every item from the removed index on is rebound.
            gridAdapter.notifyItemRangeChanged(position, gridAdapter.getItemCount());
            title.setTitle((selectInfos.size() - 1) + "张照片");
            checkMenuState();
        }
    }


    /**
     * 初始化View
     *
     * @return void
     */
    private void initView() {

        title.setMenu("确定");
        title.setOnMenuClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @return void
     */
    private void initData() {

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvGrid.setLayoutManager(gridLayoutManager);
        gridAdapter = new PhotoManageAdapter(this, selectInfos);
        gridAdapter.setShowCover(showCover);
        rvGrid.setAdapter(gridAdapter);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Unlike saveUpload, this returns the list with RESULT_OK and the trailing empty entry
            // still in it.
            case R.id.rl_sure://确定，返回所选图片
                intent = new Intent();
                intent.putExtra("selectPics", selectInfos);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED; cancelled answers and answers without data change
        // nothing.
        if (resultCode == 0 || data == null) {
            return;
        }

        int i = selectInfos.size() - 1;

        switch (requestCode) {
            case PHOTO_COVER_ACTIVITY:
                // These extras match the ones PhotoCoverActivity sets; pos is used directly as an
                // index into selectInfos.
                int pos = data.getIntExtra("position", 0);
                boolean isCover = data.getBooleanExtra("isCover", false);
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                // When covers are shown, every flag is cleared and then only the chosen picture is
                // set, so exactly one photo is cover; otherwise the answer is ignored.
                if (isCover) {
                    if (showCover) {
                        for (int j = 0; j < selectInfos.size(); j++) {
                            selectInfos.get(j).setBoolCover(0);
                        }
                        selectInfos.get(pos).setBoolCover(1);
                        gridAdapter.notifyDataSetChanged();
                    }
                } else if (isDelete) {
                    // Removal goes through delPhoto, which also reassigns the cover and updates
                    // the title and menu.
                    if (selectInfos.get(pos) != null) {
                        delPhoto(pos);
                    }
                }

                break;
            case GO_TO_UPLOAD:
                // The new selection becomes the batch being uploaded, so its indices are the keys
                // of the next result.
                tempPics = (ArrayList<HousePicEntity>) data.getSerializableExtra("selectPics");
                upLoadPhoto(tempPics);
                break;
            default:
                break;
        }

    }


    private void upLoadPhoto(ArrayList<HousePicEntity> tempPics) {
        if (tempPics != null && tempPics.size() > 0) {

            // Clears the previous batch so result counts are compared against this batch only.
            uploadList.clear();
            successList.clear();
            failList.clear();
            for (int i = 0; i < tempPics.size(); i++) {
                HousePicEntity housePicEntity = tempPics.get(i);
                if (housePicEntity.getPrimaryImageUrl() != null && housePicEntity.getPrimaryImageUrl().startsWith("file://")) {
                    HashMap<String, String> upLoadFileMap = new HashMap<>();
                    upLoadFileMap.put("" + i, housePicEntity.getPrimaryImageUrl());
                    uploadList.add(upLoadFileMap);
                }
            }
            // With no local file nothing is sent and no wait dialog is shown.
            if (uploadList.size() > 0) {
                mUpLoadAndGetDrawablePresenter.uploadFile(uploadList, "2");
                showForceWaitDialog(this, "图片上传中");
            }
        }
    }


    private void addPhotos(ArrayList<HousePicEntity> picInfos) {

        // Relies on the empty entry being present, since insertion goes just before it.
        if (selectInfos != null && selectInfos.size() > 0) {

            int position = selectInfos.size();

            // With 3 photos plus the empty entry (size 4), new pictures go in from index 3,
            // keeping the empty entry last.
            selectInfos.addAll(position - 1, picInfos);
            checkCover();
            gridAdapter.notifyItemRangeInserted(position - 1, picInfos.size());
            title.setTitle((selectInfos.size() - 1) + "张照片");
            checkMenuState();

        }

    }

    /**
     * 检测是否有封面，没有，则设置第一张图片做封面
     */
    private void checkCover() {

        if (selectInfos.size() == 0)
            return;

        // Keeps the first cover that has an image URL, otherwise marks index 0; when covers are
        // hidden, every flag is cleared instead.
        if (showCover) {

            for (int j = 0; j < selectInfos.size(); j++) {
                if (selectInfos.get(j).getBoolCover() != null && selectInfos.get(j).getBoolCover() == 1 && selectInfos.get(j).getPrimaryImageUrl() != null) {

                    return;
                }
            }
            // Index 0 is the empty entry when no photos remain.
            selectInfos.get(0).setBoolCover(1);
        } else {
            for (int j = 0; j < selectInfos.size(); j++) {
                selectInfos.get(j).setBoolCover(0);
            }
        }


    }

    @Override
    public void onMenuClick(View v) {

        saveUpload(selectInfos);
    }


    /**
     * 检测上传按钮是否可以点击
     *
     * @return void
     */
    private void checkMenuState() {

        // More than one entry means at least one photo besides the empty entry.
        if (selectInfos.size() > 1) {
            title.setMenuColor(R.color.main_black_color);
            title.setMenuClick(true);
        } else {
            title.setMenuClick(false);
            title.setMenuColor(R.color.no_preview);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onReturn(View v) {
        // In upload mode the caller gets RESULT_PHOTO with no data; otherwise no result is set.
        if (flag == GO_TO_UPLOAD) {
            setResult(Constant.RESULT_PHOTO);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in upload mode also sets RESULT_PHOTO and finishes, and the key still passes to
            // the superclass.
            if (flag == GO_TO_UPLOAD) {
                setResult(Constant.RESULT_PHOTO);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 上传成功、失败图片处理后续事务
     *
     * @param ro
     */
    private void updateUploadFile(Object ro) {
        // The dialog opened by upLoadPhoto is closed before any early return.
        closeWaitDialog();
        // The result holds maps keyed by a tempPics index as text, each with a ResultObject whose
        // object is a map carrying filePath.
        List<HashMap<String, ResultObject>> list = (List<HashMap<String, ResultObject>>) ro;

        if (list == null || list.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片上传失败,请重新选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The failure count is batch size minus results returned; for example, 5 sent and 3
        // returned reports 2 failed.
        if (list.size() == uploadList.size()) {
            Toast.makeText(getApplicationContext(), "图片上传成功", Toast.LENGTH_SHORT).show();
        } else {
            int failSize = uploadList.size() - list.size();
            Toast.makeText(getApplicationContext(), failSize + "张图片上传失败,请重新选择图片", Toast.LENGTH_SHORT).show();
        }

        upLoadPics.clear();
        for (HashMap<String, ResultObject> mapUplod : list) {
            Set<String> keys = mapUplod.keySet();
            for (String key : keys) {

                ResultObject rotemp = mapUplod.get(key);
                Map<String, String> imgMap = (Map<String, String>) rotemp.getObject();

                if ((imgMap != null) && (imgMap.get("filePath") != null)) {
                    tempPics.get(Integer.valueOf(key)).setPrimaryImageUrl(imgMap.get("filePath").toString());
                    //设置采集人类型为房东本人
                    tempPics.get(Integer.valueOf(key)).setCreaterType(PublishPersonType.OWNER_SELF.getIndex());

                    upLoadPics.add(tempPics.get(Integer.valueOf(key)));
                }
                // Each ResultObject goes back to ResultFactory once its data has been read.
                ResultFactory.recyle(rotemp);
            }
        }

        // Only pictures that got a filePath are added to the grid.
        addPhotos(upLoadPics);

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created once and reused; getPresenter returns null until setPresenter has run.
        if (mUpLoadAndGetDrawablePresenter == null) {
            mUpLoadAndGetDrawablePresenter = new UpLoadAndGetDrawablePresenter(getApplicationContext());
        }
        return mUpLoadAndGetDrawablePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mUpLoadAndGetDrawablePresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
    }

    @Override
    public void hideLoadingDlg() {
    }

    @Override
    public void showErrInfo(String msg, String tag) {
    }

    @Override
    public void hideErrInfo(String tag) {
    }

    @Override
    public void refreshView(Object result, String tag) {

        // Only tagAddNewImage is handled; other tags are ignored.
        switch (tag) {
            case "tagAddNewImage":
                updateUploadFile(result);
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshView(ResultObject result, String tag) {
    }

}
