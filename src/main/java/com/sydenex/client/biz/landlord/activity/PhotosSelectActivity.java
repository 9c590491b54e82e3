/*
 * Lets the user pick house photos from the device's media store, or take a new one with the
 * camera, and then hands the picks back to the caller or on to PhotoManageActivity. onCreate reads
 * the mode flag, the count of existing pictures, the limit and the cover option from the intent,
 * then builds the grid and horizontal strip adapters. It starts a background thread that queries
 * images, and the handler adds the results on the main thread. Grid and strip clicks keep
 * selectInfos and selectPosList in step and refresh the counter and the confirm button. Modes 2
 * and 3 allow a single pick.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.GalleryAdapter;
import com.sydenex.client.biz.landlord.adapter.PhotoSelectAdapter;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotosSelectActivity extends AFinalActivity implements View.OnClickListener {

    /**
     * gethousePicEntitys reads these columns by index: 0 is the file path, 1 the id and 2 the
     * size, so reordering this array changes what it reads.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE
    };
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.rv_grid)
    RecyclerView rvGrid;
    @Bind(R.id.tv_photo_size)
    TextView tvPhotoSize;
    @Bind(R.id.rl_sure)
    LinearLayout rlSure;
    @Bind(R.id.rv_horizontal)
    RecyclerView rvHorizontal;
    public static final int RESULT_DATA = 1;
    /**
     * Every cell shown in the grid, in display order; grid positions index into this list, and in
     * modes 1 and 3 index 0 is the empty entity added in onCreate.
     */
    private ArrayList<HousePicEntity> housePicEntitys = new ArrayList<>();
    /**
     * Entities currently picked, in the order they were picked; this same list object is handed to
     * GalleryAdapter and sent back as the selectPics extra.
     */
    private ArrayList<HousePicEntity> selectInfos = new ArrayList<>();
    /**
     * Grid position of each picked entity, kept at the same index as its entity in selectInfos;
     * strip clicks use it to find which grid cell to flip back.
     */
    private ArrayList<Integer> selectPosList = new ArrayList<>();
    private PhotoSelectAdapter gridAdapter;
    private GalleryAdapter horiAdapter;
    private int totalSize;//该房源已有多少张图片
    private Uri imageUri;
    private String cameraPath = null;//相机拍摄的图片路径
    private int flag;//选择模式：2、3为单选
    /**
     * Upper limit that includes totalSize; the selectable room is max - totalSize.
     */
    private int max;
    private boolean showCover = true;//判断是否展示封面

    /**
     * Request code used when launching the camera.
     */
    private static final int TAKE_PICTURE = 520;
    private static final int GET_SUCESS_DATA = 1;
    /**
     * Built without a looper argument, so it runs on the thread that creates the activity; it
     * receives the image list from the thread started in initData.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_SUCESS_DATA:
                    housePicEntitys.addAll((ArrayList) msg.obj);//数据
                    gridAdapter.setDatas(housePicEntitys);
                    gridAdapter.setFlag(flag);
                    // The adapter is attached to rvGrid only here, so the grid stays empty until
                    // the query result arrives.
                    rvGrid.setAdapter(gridAdapter);
                    break;
            }
        }
    };
    int checkedPosition = 10000;//单选模式下上一次选中的position，10000表示没有选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        ButterKnife.bind(this);
        // Missing extras default to flag 1, size 0 and max 20.
        flag = getIntent().getIntExtra("flag", 1);
        totalSize = getIntent().getIntExtra("size", 0);
        max = getIntent().getIntExtra("max", 20);
        showCover = getIntent().getBooleanExtra("showCover", true);

        // The empty entity takes index 0, and the queried images are appended after it in the
        // handler, so their grid positions start at 1.
        if (flag == 1 || flag == 3) {
            HousePicEntity addCell = new HousePicEntity();
            housePicEntitys.add(addCell);
        }
        // initView must run before initListener, because initListener registers callbacks on the
        // adapters that initView creates.
        initView();
        initData();
        initListener();
        rlSure.setClickable(false);

    }

    private void initListener() {
        // The camera path returns its single photo through onActivityResult, not through the
        // selection lists.
        gridAdapter.setOnCameraClickLitener(new PhotoSelectAdapter.OnCameraClickLitener() {
            @Override
            public void onCameraClick() {
                goCamera();
            }
        });

        gridAdapter.setOnItemClickLitener(new PhotoSelectAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Boolean isChecked) {

                int size = selectInfos.size();
                HousePicEntity picEntity = housePicEntitys.get(position);

                if (isChecked) {//checked

                    int pos = -1;

                    // Matches by primary image URL rather than by object, then removes that index
                    // from both parallel lists so they stay aligned.
                    for (int j = 0; j < selectInfos.size(); j++) {

                        if (picEntity.getPrimaryImageUrl().equals(selectInfos.get(j).getPrimaryImageUrl())) {

                            pos = j;
                            break;
                        }
                    }

                    if (pos >= 0) {
                        selectInfos.remove(pos);
                        selectPosList.remove(pos);
                    }

                    // In single-pick modes nothing remains picked, so the remembered position is
                    // reset to the no-selection value.
                    if (flag == 2 || flag == 3) {
                        checkedPosition = 10000;
                    }

                    LogUtils.e("size", "position = " + pos + " ,size = " + size + " , selectInfos = " + selectInfos.size());
                    horiAdapter.notifyItemRemoved(pos);
                    horiAdapter.notifyItemRangeChanged(pos, horiAdapter.getItemCount());

                } else {//执行一次选中图片
                    // Refuses a new pick once the room is used up. With max 20 and totalSize 5 the
                    // bound is 14: size 14 still adds a fifteenth pick, and size 15 returns.
                    // Because it returns here, the grid cell's state is not flipped either.
                    if (size > max - 1 - totalSize)
                        return;

                    // Single-pick modes drop the earlier pick before adding this one, so the lists
                    // hold at most one entry.
                    if (flag == 2 || flag == 3) {
                        selectInfos.clear();
                        selectPosList.clear();
                    }

                    selectInfos.add(picEntity);
                    selectPosList.add(position);
                    horiAdapter.setDatas(selectInfos);
                    horiAdapter.notifyItemInserted(selectInfos.size() - 1);
                }

                // Flips the grid cell's checked state in both branches.
                gridAdapter.changeState(position);

                // Refreshes the cell at the previously remembered position so its drawn state
                // updates, stores this position, and redraws the whole strip.
                if (flag == 2 || flag == 3) {//只能选中一张

                    gridAdapter.notifyItemChanged(checkedPosition);
                    checkedPosition = position;
                    horiAdapter.setDatas(selectInfos);
                    horiAdapter.notifyDataSetChanged();

                }

                // The counter and the button colour are both driven by the new pick count.
                setTvPhotoSize(selectInfos.size());
                checkBgColor(selectInfos.size());
            }
        });

        horiAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int size) {

                LogUtils.e("size", "position = " + position + " ,size = " + size + " , selectInfos = " + selectInfos.size());

                if (position <= selectInfos.size() - 1) {
                    // The grid position is read before removal, because the same index is removed
                    // from selectPosList next; it is then used to flip and refresh that grid cell.
                    int pos = selectPosList.get(position);
                    selectInfos.remove(position);
                    selectPosList.remove(position);

                    horiAdapter.notifyItemRemoved(position);
                    horiAdapter.notifyItemRangeChanged(position, horiAdapter.getItemCount());

                    gridAdapter.changeState(pos);
                    gridAdapter.notifyItemChanged(pos);

                    setTvPhotoSize(selectInfos.size());
                    checkBgColor(selectInfos.size());
                }

            }
        });
        rlSure.setOnClickListener(this);
    }

    /**
     * imageUri and cameraPath are stored before launching, so onActivityResult can request a media
     * scan of the file and build the picked entity from its path.
     */
    private void goCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = getOutputMediaFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }


    /**
     * Create a File for saving an image or video
     */
    protected Uri getOutputMediaFileUri() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // When the folder cannot be created the method returns null and leaves cameraPath
            // unchanged.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is IMG_ followed by the yyyyMMdd_HHmmss time stamp and .jpg, placed in
        // DCIM/Camera.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }


    /**
     * Single-pick modes pass an empty argument to the confirm text. Other modes append a new line
     * and picked/allowed, so 3 picks with max 20 and totalSize 5 show 3/15. The button accepts
     * clicks only when size is above 0.
     */
    private void setTvPhotoSize(int size) {

        if (flag == 2 || flag == 3) {
            tvPhotoSize.setText(getString(R.string.sure_select, ""));
        } else {
            tvPhotoSize.setText(getString(R.string.sure_select, "\n" + size + "/" + (max - totalSize)));
        }

        if (size > 0) {
            rlSure.setClickable(true);
        } else {
            rlSure.setClickable(false);
        }
    }

    /**
     * The confirm button uses one colour for an empty selection and another once anything is
     * picked.
     */
    private void checkBgColor(int size) {
        if (size == 0) {
            rlSure.setBackgroundColor(getResources().getColor(R.color.no_photo));
        } else {
            rlSure.setBackgroundColor(getResources().getColor(R.color.photo_add));
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The grid has three columns, and the strip scrolls horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvGrid.setLayoutManager(gridLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontal.setLayoutManager(linearLayoutManager);


        // The third argument is false for the single-pick modes 2 and 3 and true otherwise.
        if (flag == 2 || flag == 3) {
            gridAdapter = new PhotoSelectAdapter(this, housePicEntitys, false);
        } else {
            gridAdapter = new PhotoSelectAdapter(this, housePicEntitys, true);
        }

        // Sets the starting state; with no extras the text ends in 0/20, the empty-selection
        // colour is applied, and the button is unclickable.
        setTvPhotoSize(selectInfos.size());
        checkBgColor(selectInfos.size());
        horiAdapter = new GalleryAdapter(PhotosSelectActivity.this, selectInfos);
        rvHorizontal.setAdapter(horiAdapter);

    }


    /**
     * 获取图片
     */
    private void initData() {

        // The media store query runs off the main thread, and its result reaches the views only
        // through the handler message.
        new Thread() {

            @Override
            public void run() {
                // This local list shadows the field; the field is filled later by the handler.
                ArrayList<HousePicEntity> housePicEntitys = gethousePicEntitys();
                Message message = Message.obtain();
                message.obj = housePicEntitys;
                message.what = GET_SUCESS_DATA;
                handler.sendMessage(message);

            }
        }.start();

    }

    private ArrayList<HousePicEntity> gethousePicEntitys() {

        // Rows come newest first, ordered by DATE_ADDED descending.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES,
                null,
                null,
                "DATE_ADDED desc");

        ArrayList<HousePicEntity> housePicEntitys = new ArrayList<>();
        int count = 0;
        String firstSize = null;
        // Every row is kept, except that the second row is left out of the list when its size is
        // null or equals the first row's size.
        while (cursor.moveToNext()) {

            String path = "file://" + cursor.getString(0);//图片的路径
            String id = cursor.getString(1);
            String size = cursor.getString(2);//图片的大小

            if (count == 0) {
                firstSize = size;
                HousePicEntity firstImg = new HousePicEntity(path);
                housePicEntitys.add(firstImg);
            } else if (count == 1) {
                if (size != null && !size.equals(firstSize)) {
                    HousePicEntity secondImg = new HousePicEntity(path);
                    housePicEntitys.add(secondImg);
                } else {
                    // Only left out of the list; the picture stays in the device's media store.
                }
            } else {
                HousePicEntity housePicEntity = new HousePicEntity(path);
                housePicEntitys.add(housePicEntity);
            }

            count++;
        }

        cursor.close();

        return housePicEntitys;
    }

    /**
     * Deletes the media store row whose _id matches the given id.
     */
    private void removeImage(String id) {
        ContentResolver cr = getContentResolver();
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                new String[]{id});
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_sure:

                //选中图片
                goback();

                break;
        }

    }

    /**
     * Modes 1 to 3 return the picks to the caller with RESULT_OK under selectPics and finish. Any
     * other mode opens PhotoManageActivity with request code 2 and stays open for its result.
     */
    private void goback() {

        if (flag == 1 || flag == 2 || flag == 3) {
            Intent intent = new Intent();
            intent.putExtra("selectPics", selectInfos);
            setResult(RESULT_OK, intent);
            finish();
        } else {

            Intent intent = new Intent(this, PhotoManageActivity.class);
            intent.putExtra("selectPics", selectInfos);
            intent.putExtra("showCover", showCover);
            intent.putExtra("flag", PhotoManageActivity.GO_TO_UPLOAD);
            startActivityForResult(intent, 2);
        }

    }

    /**
     * Branches on resultCode rather than requestCode, so results from the camera and from
     * PhotoManageActivity go through the same cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {

            case RESULT_OK:
                // cameraPath is set only by getOutputMediaFileUri, so a RESULT_OK that arrives
                // while it is null does nothing here.
                if (cameraPath != null) {

                    // Asks the media scanner to index the new file so it gets a media store entry.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    sendBroadcast(intent);

                    // The photo replaces any earlier picks and goback sends it on at once;
                    // cameraPath is cleared afterwards so a later RESULT_OK cannot reuse it.
                    selectInfos.clear();
                    HousePicEntity housePicEntity = new HousePicEntity();
                    housePicEntity.setPrimaryImageUrl("file://" + cameraPath);
                    selectInfos.add(housePicEntity);

                    goback();
                    cameraPath = null;
                }


                break;
            // Result codes 1007 and 1009 are passed straight back to this activity's caller with
            // the same data, and this screen then finishes.
            case 1007://压缩成功

                setResult(1007, data);
                finish();
                break;
            case 1009://压缩失败

                setResult(1009, data);
                finish();
                break;

            default:
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
