/*
 * Contract for an indicator that tracks a ViewPager as its page-change listener, binds at an
 * optional start position, jumps to a page, and refreshes when pager data changes.
 */
package com.sydenex.client.common.widget.autoscrollviewpager;

import android.support.v4.view.ViewPager;

public abstract interface PageIndicator
  extends ViewPager.OnPageChangeListener
{
  public abstract void notifyDataSetChanged();
  
  public abstract void setCurrentItem(int position);
  
  public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
  
  public abstract void setViewPager(ViewPager viewPager);
  
  public abstract void setViewPager(ViewPager viewPager, int initialPosition);
}
