/*
 * A ViewPager whose swiping can be switched off. While isScroll is false, its default, the pager
 * never takes touches from its pages and ignores drags. setScroll(true) restores normal paging.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    //設置ViewPager是否可以滑動
    private boolean isScroll;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false leaves the whole gesture to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isScroll) {
            return super.onTouchEvent(event);
        }
        // Consumes the event without paging, so a drag does nothing.
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }


}
