/*
 * Demo of a two-cursor seek bar that mirrors its values in two labels. When the left cursor moves,
 * the left label is updated from getLeftVale; when the right cursor moves, the right label is
 * updated from getRightValue.
 */
package com.lorletec.ddbase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.BidirectionalSeekBar;

public class SeekbarDemoActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_seekbar);
        // These are final so the anonymous listener below can read them.
        final TextView mTvLeft=(TextView)findViewById(R.id.tv_left);
        final TextView mTvRight=(TextView)findViewById(R.id.tv_right);
        final BidirectionalSeekBar mSeekBar=(BidirectionalSeekBar)findViewById(R.id.seek_bar);
        mSeekBar.setOnCursorMovedListener(new BidirectionalSeekBar.OnCursorMovedListener() {
            @Override
            public void onLeftCursorMoved() {
                mTvLeft.setText(mSeekBar.getLeftVale());
            }

            @Override
            public void onRightCursorMoved() {
                mTvRight.setText(mSeekBar.getRightValue());
            }
        });
    }
}
