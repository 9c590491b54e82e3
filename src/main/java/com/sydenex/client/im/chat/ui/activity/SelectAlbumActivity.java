/*
 * Lets the user pick several photos from the device gallery and returns them to the caller.
 * onCreate builds the views, sizes grid cells to a third of the usable width, then reads
 * MediaStore on a worker thread and hands the list to the main thread through handler, which fills
 * the adapter. Each tap toggles a picture's check flag and adds it to or removes it from
 * selectPictureInfos, which drives the count on the confirm button. Confirm returns the list under
 * "PICTURE_INFO_LIST" with RESULT_OK. Cancel and back clear the list and finish without setting a
 * result.
 */
package com.sydenex.client.im.chat.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.im.chat.model.PicInfo;
import com.sydenex.client.im.chat.ui.adapter.SelectPicAdapter;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;

/*** 选择图片Activity
 */
public class SelectAlbumActivity extends AFinalActivity implements View.OnClickListener {

    private ImageView ivBack;
    private Button btSure;
    private TextView tvTitle;
    private TextView ivMore;
    private GridView gridView;
    private TextView tvCancel;
    /**
     * The what code the worker thread uses to hand the loaded list to handler.
     */
    private static final int GET_SUCESS_DATA = 1;
    /**
     * The column order matters: getPictureInfos reads path, id and size by index 0, 1 and 2.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE
    };
    private SelectPicAdapter adapter;
    /**
     * Selected pictures in tap order. Cancel, back and onDestroy set it to null.
     */
    private ArrayList<PicInfo> selectPictureInfos;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SUCESS_DATA:
                    ArrayList<PicInfo> pictureInfos = (ArrayList<PicInfo>) msg.obj;
                    adapter.setData(pictureInfos);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_select_pic_layout);
        // initView runs first because initData reads and configures the views it finds.
        initView();
        initData();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        btSure = (Button) findViewById(R.id.btn_sure);
        ivBack = (ImageView)findViewById(R.id.icon_header_back);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        ivMore = (TextView)findViewById(R.id.icon_header_more);
        ivMore.setVisibility(View.GONE);
        //列表activity需要使用tvcancel
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
    }

    private void initData() {
        //初始化adapter中的图片大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: if the screen is 360dp wide, the content is 350dp and each item is 116dp after
        // integer division; that item width is converted back to pixels for the adapter.
        int screanWidth_dp = Utils.px2dip(this, dm.widthPixels);
        //内容宽度
        int wrap_width_dp = screanWidth_dp - 10;
        //item的宽度
        int itemWidth_dp = wrap_width_dp / 3;
        int itemWidth_px = Utils.dip2px(this, itemWidth_dp);

        selectPictureInfos = new ArrayList();
        adapter = new SelectPicAdapter(getApplicationContext(), itemWidth_px);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PicInfo info = (PicInfo) adapter.getItem(position);
                // The flag is flipped first, so the check below reads the new state: true means
                // the picture was just selected.
                info.setIsCheck(!info.isCheck());
                adapter.notifyDataSetChanged();
                if (info.isCheck()) {
                    selectPictureInfos.add(info);
                } else {
                    selectPictureInfos.remove(info);
                }
                if (selectPictureInfos.size() > 0) {
                    // Example: two selected pictures show "确定 ( 2 )"; zero restores the plain
                    // label.
                    btSure.setText("确定 ( " + selectPictureInfos.size() + " )");
                } else {
                    btSure.setText("确定");
                }
            }
        });
        tvTitle.setText("选择照片");
        tvCancel.setText("取消");
        btSure.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        getPhotoData();
    }

    private void getPhotoData() {
        //获取图片数据
        new Thread() {
            @Override
            public void run() {
                ArrayList<PicInfo> pictureInfos = getPictureInfos();
                Message message = Message.obtain();
                message.obj = pictureInfos;
                message.what = GET_SUCESS_DATA;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 从系统中读取我的图库数据 50K以下不显示
     */
    private ArrayList<PicInfo> getPictureInfos() {
        // No selection, so all external images are read, newest first by DATE_ADDED.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES,
                null,
                null,
                "DATE_ADDED desc");
        ArrayList<PicInfo> pictureInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String id = cursor.getString(1);
            String size = cursor.getString(2);
            //测试别注释
            if (size != null && Integer.parseInt(size) > 50000) {
                // The id column is parsed into an Integer and paired with the file path.
                pictureInfos.add(new PicInfo(Integer.valueOf(id), path));
            }
        }
        cursor.close();
        return pictureInfos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                Intent intent = new Intent();
                // Returns the pictures in the order they were selected.
                intent.putParcelableArrayListExtra("PICTURE_INFO_LIST",selectPictureInfos);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_cancel:
            case R.id.icon_header_back:
                // Clearing here leaves onDestroy with a null list, which its own check skips.
                if(selectPictureInfos != null){
                    selectPictureInfos.clear();
                    selectPictureInfos = null;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list may already be null after cancel or back, so the null check avoids a
        // NullPointerException.
        if(selectPictureInfos != null){
            selectPictureInfos.clear();
            selectPictureInfos = null;
        }
    }
}
