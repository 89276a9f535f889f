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

/**
 * Hosts four pages in one pager. Page index follows the order of listData: 0 Connection, 1
 * Setting, 2 CT, 3 Display.
 */
public class MainActivity_Fragment extends FragmentActivity {

    private FragmentPagerAdapter fpAdapter;
    private List<Fragment> listData;
    NoScrollViewPager pager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);

        listData = new ArrayList<>();

        Fragmnet_Connection obj_0 = new Fragmnet_Connection();
        Fragmnet_Setting obj_1 = new Fragmnet_Setting();
        Fragmnet_CT obj_2 = new Fragmnet_CT();
        Fragmnet_Display obj_3 = new Fragmnet_Display();

        listData.add(obj_0);
        listData.add(obj_1);
        listData.add(obj_2);
        listData.add(obj_3);


        // getPageTitle indexes titles by position, so titles must match listData in order and
        // length. An extra fragment without a title throws ArrayIndexOutOfBoundsException.
        fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Tab標題
            private String titles[] = new String[]{"Connection", "Setting", "CT", "Display"};

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return listData.get(arg0);
            }
        };

        pager = (NoScrollViewPager) this.findViewById(R.id.view_pager);

        // The adapter must be set before setCurrentItem. Without a "Fragment_Index" extra the
        // pager opens at 1, the Setting page.
        pager.setAdapter(fpAdapter);

        //获取启动的子窗口ID
        int Fragment_Index = getIntent().getIntExtra("Fragment_Index", 1);
        //切换到子窗口
        pager.setCurrentItem(Fragment_Index);

        SlidingTabLayout mTabLayout = (SlidingTabLayout) findViewById(R.id.sliding);
        mTabLayout.setDividerColors(Color.TRANSPARENT);
        mTabLayout.setTitleSize(18);
        mTabLayout.setCustomTabView(R.layout.fragment_tab, R.id.TV_text_tab, R.id.Img_icon_tab);
        mTabLayout.setContent(this);
        mTabLayout.setViewPager(pager);

    }


    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0 on every lookup so the system font size setting never
        // resizes this screen's text.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the keyboard helper gets the focused view, which may be null. The
        // event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //取得目前焦點的View
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
