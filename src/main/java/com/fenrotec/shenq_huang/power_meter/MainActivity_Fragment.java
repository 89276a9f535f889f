/*
 * Shows four fragments (Connection, Setting, CT and Display) as pages in a NoScrollViewPager, with
 * a SlidingTabLayout strip above it for moving between them. onCreate builds the fragment list and
 * wraps it in a FragmentPagerAdapter. It then opens the page named by the launching intent's
 * "Fragment_Index" extra and attaches the tabs. getResources pins the font scale to 1.0, and
 * dispatchTouchEvent hides the keyboard on each touch down.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_Fragment extends FragmentActivity {

    private FragmentPagerAdapter fpAdapter;
    /**
     * Sets the page order, from position 0 (Connection) to 3 (Display). The adapter's getCount and
     * getItem both read this list, so the titles array must keep the same order and length.
     */
    private List<Fragment> listData;
    NoScrollViewPager pager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);

        listData = new ArrayList<>();

        Fragmnet_Connection fragment_Connection = new Fragmnet_Connection();
        Fragmnet_Setting fragment_Setting = new Fragmnet_Setting();
        Fragmnet_CT fragment_CT = new Fragmnet_CT();
        Fragmnet_Display fragment_Display = new Fragmnet_Display();

        listData.add(fragment_Connection);
        listData.add(fragment_Setting);
        listData.add(fragment_CT);
        listData.add(fragment_Display);


        fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Tab標題
            private String titles[] = new String[]{"Connection", "Setting", "CT", "Display"};

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes titles by the same position as listData, so adding a fifth fragment
                // without a fifth title would throw ArrayIndexOutOfBoundsException here.
                return titles[position];
            }

            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public Fragment getItem(int position) {
                return listData.get(position);
            }
        };

        pager = (NoScrollViewPager) this.findViewById(R.id.view_pager);

        // The adapter is set before setCurrentItem so that the index refers to its pages. Without
        // the extra, the default of 1 opens Setting; an extra of 3 opens Display.
        pager.setAdapter(fpAdapter);

        //获取启动的子窗口ID
        int Fragment_Index = getIntent().getIntExtra("Fragment_Index", 1);
        //切换到子窗口
        pager.setCurrentItem(Fragment_Index);

        SlidingTabLayout mTabLayout = (SlidingTabLayout) findViewById(R.id.sliding);
        mTabLayout.setDividerColors(Color.TRANSPARENT);
        mTabLayout.setTitleSize(18);
        mTabLayout.setCustomTabView(R.layout.fragment_tab, R.id.TV_text_tab, R.id.Img_icon_tab);
        mTabLayout.setContext(this);
        mTabLayout.setViewPager(pager);

    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Runs on every resource lookup, but calls updateConfiguration only when the scale differs
        // from 1.0, so the system font-size setting does not enlarge this screen's text.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events trigger the keyboard check, and every event is still passed to
        // super so views receive it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //取得目前焦點的View
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
