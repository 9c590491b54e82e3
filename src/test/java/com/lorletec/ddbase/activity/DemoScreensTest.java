package com.lorletec.ddbase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.BidirectionalSeekBar;
import com.lorletec.ddbase.widget.PullToRefreshBase;
import com.lorletec.ddbase.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The library's list and seek bar demos, opened by the component the manifest lists, each
 * dragged by a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * A finger put down at the first point, moved to each next one and lifted at the last. The view
     * is drawn after each, as the seek bar places its cursors and reports a move while drawing.
     */
    private static void drag(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Lets the list's header tasks end on their worker and hand their results to the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dragUpScrollsTheRefreshedList() {
        LvDemoActivity demo = open(LvDemoActivity.class);
        // the first refresh starts by itself and fills the list three seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ListView list = ((PullToRefreshListView) demo.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(20, list.getCount());
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        drag(list, x, y, x, y - 100, x, y - 200, x, y - 300, x, y - 300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0);
    }

    @Test
    public void draggingTheLeftCursorShowsTheRangeItReaches() {
        SeekbarDemoActivity demo = open(SeekbarDemoActivity.class);
        View seekBar = demo.findViewById(R.id.seek_bar);
        TextView left = (TextView) demo.findViewById(R.id.tv_left);
        String[] ranges = demo.getResources().getStringArray(R.array.income_range);
        // the left cursor sits at the track's start, half its picture on each side
        Drawable cursor = demo.getResources().getDrawable(R.mipmap.seekbar_cursor);
        float x = cursor.getIntrinsicWidth() / 2f;
        float y = cursor.getIntrinsicHeight() / 2f;
        seekBar.draw(new Canvas(Bitmap.createBitmap(seekBar.getWidth(), seekBar.getHeight(), Bitmap.Config.ARGB_8888)));

        float mid = seekBar.getWidth() / 2f;
        drag(seekBar, x, y, (x + mid) / 2, y, mid, y, mid, y);

        // a range past the first one, where the cursor started
        assertTrue(Arrays.asList(ranges).indexOf(left.getText().toString()) > 0);
    }

    @Test
    public void pullReleasedPastTheHeaderRefreshesOnTheMainThread() throws InterruptedException {
        LvDemoActivity demo = open(LvDemoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        PullToRefreshListView pull = (PullToRefreshListView) demo.findViewById(R.id.listview);
        final Thread[] refreshedOn = new Thread[1];
        pull.setOnRefreshListener(new PullToRefreshBase.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshedOn[0] = Thread.currentThread();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // pulled down well past the 60 dp header, then let go
        ListView list = pull.getRefreshableView();
        float x = list.getWidth() / 2f;
        drag(list, x, 10, x, 60, x, 160, x, 310, x, 320, x, 320);
        settle();

        assertSame(Looper.getMainLooper().getThread(), refreshedOn[0]);
    }

    @Test
    public void forcedRefreshBeforeAListenerIsSetShowsTheRefreshingHeader() throws InterruptedException {
        LvDemoActivity demo = open(LvDemoActivity.class);
        PullToRefreshListView pull = new PullToRefreshListView(demo, null);

        pull.forceRefreshing();
        settle();

        assertEquals(demo.getString(R.string.refreshing),
                ((TextView) pull.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void rightCursorNudgedRightBesideTheLeftOneStaysAboveIt() {
        SeekbarDemoActivity demo = open(SeekbarDemoActivity.class);
        View seekBar = demo.findViewById(R.id.seek_bar);
        TextView right = (TextView) demo.findViewById(R.id.tv_right);
        String[] ranges = demo.getResources().getStringArray(R.array.income_range);
        Drawable cursor = demo.getResources().getDrawable(R.mipmap.seekbar_cursor);
        float x = cursor.getIntrinsicWidth() / 2f;
        float y = cursor.getIntrinsicHeight() / 2f;
        int part = (seekBar.getWidth() - cursor.getIntrinsicWidth()) / (ranges.length - 1);
        seekBar.draw(new Canvas(Bitmap.createBitmap(seekBar.getWidth(), seekBar.getHeight(), Bitmap.Config.ARGB_8888)));

        // the right cursor brought from the last range down to the second, beside the left one
        float second = x + part;
        drag(seekBar, x + (ranges.length - 1) * part, y, second + part, y, second, y, second, y);
        // then taken left of its centre and moved a little to the right
        drag(seekBar, second - 8, y, second - 4, y, second - 4, y);

        assertEquals(ranges[1], right.getText().toString());
    }

    @Test
    public void leftCursorNudgedLeftBesideTheRightOneStaysBelowIt() {
        SeekbarDemoActivity demo = open(SeekbarDemoActivity.class);
        View seekBar = demo.findViewById(R.id.seek_bar);
        TextView left = (TextView) demo.findViewById(R.id.tv_left);
        String[] ranges = demo.getResources().getStringArray(R.array.income_range);
        Drawable cursor = demo.getResources().getDrawable(R.mipmap.seekbar_cursor);
        float x = cursor.getIntrinsicWidth() / 2f;
        float y = cursor.getIntrinsicHeight() / 2f;
        seekBar.draw(new Canvas(Bitmap.createBitmap(seekBar.getWidth(), seekBar.getHeight(), Bitmap.Config.ARGB_8888)));

        // the left cursor dragged onto the right one at the track's end, then back a little
        float end = seekBar.getWidth() - cursor.getIntrinsicWidth() / 4f;
        drag(seekBar, x, y, end, y, end - 4, y, end - 4, y);

        assertEquals(ranges[ranges.length - 2], left.getText().toString());
    }

    @Test
    public void settingTheRangesShowsNoToast() {
        SeekbarDemoActivity demo = open(SeekbarDemoActivity.class);
        BidirectionalSeekBar seekBar = (BidirectionalSeekBar) demo.findViewById(R.id.seek_bar);
        String[] ranges = demo.getResources().getStringArray(R.array.income_range);

        seekBar.setTextArray(ranges);

        assertNull(ShadowToast.getLatestToast());
        assertEquals(ranges[ranges.length - 1], seekBar.getRightValue());
    }
}
