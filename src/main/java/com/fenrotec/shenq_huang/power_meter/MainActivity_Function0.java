/*
 * Shows a static information screen with a vertical list of two entries, customer-support contact
 * text and the installed app version, while staying attached to the Bluetooth LE service.
 * `onResume` binds to `BLEService` and registers `MyReceiver`. When the binding completes,
 * `mServiceConnection` hands this activity to the binder through `InitService` and then calls
 * `ReadInitialData`. Broadcast status strings are matched in `onReceive`, and only an "AryGet:OK"
 * result leads to `SetUIbyData`. Both back images go to the connection list, and a locale change
 * returns to `MainActivity`.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity_Function0 extends Activity {

    /**
     * Holds the two-entry list built in `init`; its adapter is given the list once and is never
     * replaced afterwards.
     */
    RecyclerView m_recycler_view_by_function0;//功能列表

    ImageView m_ImgBtn_back_byfunction0;
    ImageView m_ImgBtn_back_byfunction0_icon;


    /**
     * Created anew on each `onResume` and unregistered in `onPause`, so a registered instance
     * exists only while the screen is in the foreground.
     */
    private MyReceiver receiver;
    private Handler handler_SendOK_2_Function0=new Handler();
    /**
     * Stays null until `onServiceConnected` casts the returned binder; nothing else in this class
     * assigns it.
     */
    private BLEService.MyBinder myService_Function0;//要綁定Service

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function0);

        this.init();
        setClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The current locale is read before `super.onConfigurationChanged` runs, so it can be
        // compared with the incoming `newConfig`.
        Configuration config = getResources().getConfiguration();  //获取系统的Configuration对象
        Locale locale = config.locale;  //获取系统当前使用的语言种类
        //判断语系是否有变
        if(newConfig.locale!=locale){

            Intent intent =new Intent();
            intent.setClass(MainActivity_Function0.this,MainActivity.class);
            MainActivity_Function0.this.startActivity(intent);
            finish();

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds the views and fills the list in a fixed order: support entry first, version entry
     * second, which is the order they appear top to bottom.
     */
    private void init(){
        //功能列表 功能不可點
        m_recycler_view_by_function0 =(RecyclerView)findViewById(R.id.recycler_view_by_function0);
        m_ImgBtn_back_byfunction0 =(ImageView)findViewById(R.id.ImgBtn_back_byfunction0);
        m_ImgBtn_back_byfunction0_icon=(ImageView)findViewById(R.id.ImgBtn_back_byfunction0_icon);
        //==============================================================================================
        ArrayList<RecyclerViewItemData_Function> M_RecyclerViewItemData_Function;
        M_RecyclerViewItemData_Function = new ArrayList<>();

        M_RecyclerViewItemData_Function.clear();

        //==============================================================================================

        RecyclerViewItemData_Function itemData_Support=new RecyclerViewItemData_Function();
        // The three-line contact text is joined with "\n" so it shows as separate lines inside one
        // list item.
        itemData_Support.Title=getString(R.string.Customer_Support);
        itemData_Support.Content ="support.example"+
                "\n"+"+000-0-0000-0000 #00000"+
                "\n"+"support@support.example";
        itemData_Support.Type ="";
        M_RecyclerViewItemData_Function.add(itemData_Support);

        //================================================================================================
        //APP版本
        String APPVer="";

        // The version name comes from this package's own `PackageInfo`, read with flags 0.
        try {
            String pkName=getPackageName();
            String versionName=getPackageManager().getPackageInfo(pkName, 0).versionName;

            APPVer=versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // If lookup fails, `APPVer` keeps its initial "" and the entry still gets added,
            // showing only the version label.
            e.printStackTrace();
        }
        RecyclerViewItemData_Function itemData_Version=new RecyclerViewItemData_Function();
        itemData_Version.Title=getString(R.string.Version_Information);
        // For example, a versionName of "1.2" gives the label text, a space, "1.2" and a trailing
        // newline.
        itemData_Version.Content =getString(R.string.APP_Version)+" "+APPVer+"\n";
        itemData_Version.Type ="";
        M_RecyclerViewItemData_Function.add(itemData_Version);


        // `LinearLayoutManager` with default arguments stacks the items vertically.
        m_recycler_view_by_function0.setLayoutManager(new LinearLayoutManager(this));
        NormalRecyclerViewAdapter_Function0 adapter = new NormalRecyclerViewAdapter_Function0(this, M_RecyclerViewItemData_Function);
        m_recycler_view_by_function0.setAdapter(adapter);
    }

    /**
     * Both the back image and its separate icon image do the same thing, so either one can be
     * tapped to go back.
     */
    private void setClick() {
        m_ImgBtn_back_byfunction0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity_Function0.this, MainActivity_ConnectionList.class);
                MainActivity_Function0.this.startActivity(intent);

                // Finishing after `startActivity` removes this screen from the back stack, so Back
                // from the connection list does not return here.
                finish();
            }
        });
        m_ImgBtn_back_byfunction0_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity_Function0.this, MainActivity_ConnectionList.class);
                MainActivity_Function0.this.startActivity(intent);

                finish();
            }
        });
    }

    private void Error_Code_Dialog(String Msg_String) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        //綁定Service==============================================================================================
        final Intent intent_ss = new Intent(this, BLEService.class);

        // `BIND_AUTO_CREATE` starts `BLEService` if it is not running; the result arrives later
        // through `mServiceConnection`.
        bindService(intent_ss, mServiceConnection,  Context.BIND_AUTO_CREATE);

        //==========================================================================================================
        //動態綁定廣播接收器
        receiver=new MyReceiver();

        IntentFilter filter=new IntentFilter();
        filter.addAction("android.intent.action.test");

        // Passing `BLEService.BROADCAST_PERMISSION` limits delivery to senders that hold that
        // permission; the filter accepts only the "android.intent.action.test" action.
        registerReceiver(receiver,filter, BLEService.BROADCAST_PERMISSION, null);
        //==========================================================================================================
    }

    @Override
    public void onPause() {
        super.onPause();
        //===========================================================================================================
        //解除廣播接收器
        unregisterReceiver(receiver);
        //===========================================================================================================
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除綁定服务
        Log.e("Service","MainActivity_Function0  取消Sevice");
        unbindService(mServiceConnection);
    }

    //綁定ServiceConnection()===============================================================================================
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        //當服务被成功綁定的時候會回調該方法，在這個方法中可以得到Service中傳回來的IBinder類別對象
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("Service","MainActivity_Function  綁定Sevice");
            //当返回是一个IBinder对象时，可以获取IBinder对象来调用具体的方法

            myService_Function0 =( BLEService.MyBinder)iBinder;
            // `InitService` is called before `ReadInitialData`, so the service already has this
            // activity when the initial read starts.
            myService_Function0.InitService(MainActivity_Function0.this);

            ReadInitialData();
        }

        //當服務連線中斷時會回調這個方法
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    //廣播接收器
    public class MyReceiver extends BroadcastReceiver{
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle =intent.getExtras();
            // "Swe_sum" carries the service's status text, and each check below is a substring
            // match on it.
            String Swe_sum =bundle.getString("Swe_sum");//Return參數

            Log.e("e","MainActivity_Function0  收到的指令:"+Swe_sum);


            // The checks run in this order, and the first one that matches returns; for example, a
            // text containing both "Error" and "AryGet:OK" stops at the "Error" check and never
            // reaches `SetUIbyData`.
            if(Swe_sum.indexOf("TimeOut")!=-1){//BTLE通信异常

                return;
            }
            if(Swe_sum.indexOf("Error")!=-1){//產生未知的問題, 請重新操作
                return;
            }

            //判斷哪一個動作執行完成=============================================================
            if(Swe_sum.indexOf("ArySend:OK")!=-1 ){//ArrayList指令傳送完成


                return;
            }

            // This is the only branch that updates the UI, after data retrieval reports
            // completion.
            if(Swe_sum.indexOf("AryGet:OK")!=-1 ){//資料取得完成


                //============================================================
                //設定UI內容
                SetUIbyData() ;
                //============================================================
                return;
            }

            //=============================================================================
        }
    }
    //==============================================================================================

    //設定UI內容=================================================================================
    void ReadInitialData() {


    }

    void SetUIbyData() {//設定UI內容


    }
    //=============================================================================================


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 若 fontScale ( 文字縮放比例 ) 不為 1 則強制縮放為 1
        if (config.fontScale != 1) {
            config.fontScale =1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch-down of a gesture triggers keyboard hiding; the currently focused
        // view, possibly null, is handed to `UtilHelpers`.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }
        // The event is always passed on afterwards, so taps still reach the views underneath.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }
}
