/*
 * Shows the images named by the string list in the "pics" extra full screen, one per ViewPager
 * page, starting at the "position" extra. A page change listener keeps an "n/total" counter in
 * sync, and tapping any picture closes the screen.
 */
package com.sydenex.client.deal.ac;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情里的证件照片大图：从点中的那张开始，左右滑动切换，点图片返回
 */
public class ContractDetailPicsActivity extends Activity {

    private List<String> pics;
    private TextView tv_pic_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail_pics);
        // Unchecked cast of a Serializable extra. A missing extra becomes an empty list so the
        // adapter and the counter still work.
        pics = (List<String>) getIntent().getSerializableExtra("pics");
        if (pics == null) {
            pics = new ArrayList<String>();
        }
        int position = getIntent().getIntExtra("position", 0);
        tv_pic_index = (TextView) findViewById(R.id.tv_pic_index);
        ViewPager vp_pics = (ViewPager) findViewById(R.id.vp_pics);
        vp_pics.setAdapter(new PicsAdapter());
        vp_pics.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The counter is also set directly below because the listener may not fire when the target
        // equals the pager's starting item 0.
        vp_pics.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Turns the zero-based position into a one-based count, e.g. position 0 of 3 pictures
        // shows "1/3".
        tv_pic_index.setText((position + 1) + "/" + pics.size());
    }

    private class PicsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new view that destroyItem removes, so isViewFromObject can
            // compare the view with the returned object directly.
            SimpleDraweeView iv_pic = new SimpleDraweeView(ContractDetailPicsActivity.this);
            FrescoUtils.disPlayImage(ContractDetailPicsActivity.this, iv_pic, pics.get(position));
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(iv_pic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv_pic;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
