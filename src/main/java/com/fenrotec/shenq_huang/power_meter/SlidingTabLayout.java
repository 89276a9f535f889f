package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row above MainActivity_Fragment's pager: one tab per page, built from a custom tab
 * layout and titled from the adapter's page titles. The current page's tab is marked (selected)
 * and a tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private Context mTabContext;
    private ViewPager mViewPager;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTitleSize;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabContext = context;
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Colours of the lines between tabs, used in turn. */
    public void setDividerColors(int... colors) {
        mTabStrip.mDividerColors = colors;
        mTabStrip.invalidate();
    }

    /** Title text size in sp. */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    /** The layout each tab is inflated from, with its title and icon views. */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** The context the tabs are inflated with. */
    public void setContext(Context context) {
        mTabContext = context;
    }

    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(mTabContext).inflate(mTabViewLayoutId, mTabStrip, false);
            TextView title = (TextView) tabView.findViewById(mTabViewTextViewId);
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /** Holds the tabs and draws the dividers between them. */
    private static class TabStrip extends LinearLayout {
        int[] mDividerColors = new int[0];
        private final Paint mDividerPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mDividerColors.length == 0) {
                return;
            }
            int inset = getHeight() / 4;
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                mDividerPaint.setColor(mDividerColors[i % mDividerColors.length]);
                canvas.drawRect(child.getRight() - 1, inset, child.getRight() + 1, getHeight() - inset, mDividerPaint);
            }
        }
    }
}
