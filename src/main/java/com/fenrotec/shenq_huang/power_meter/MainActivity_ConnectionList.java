/*
 * Lists nearby Bluetooth LE devices that a bound BLEService finds, connects to the one the user
 * taps, then reads a fixed batch of settings from it and opens either the setting screen or the
 * display screen, depending on one of the replies. The service reports everything through
 * "android.intent.action.test" broadcasts carrying a "Swe_sum" message and/or a "SendAryIndex"
 * position. MyReceiver turns these into list rows, timeout dialogs, error-code dialogs or
 * navigation. The batch is held in two parallel lists, one of command strings and one of reply
 * names, and the service walks them by index. The scan only starts after the service is bound and
 * check_device has passed its permission, location and Bluetooth checks.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its state lives in fields shared by the list-click handler, the broadcast receiver, the timeout
 * timer and several lazily built dialogs. Most entry points wrap their work in try/catch, so a
 * failure inside one handler ends that handler without affecting the others.
 */
public class MainActivity_ConnectionList extends Activity {

    // 顯示搜尋到的BLE列表
    RecyclerView m_recycler_view_connection_list;
    /**
     * The adapter keeps three lists that must stay the same length and order: full "name/address"
     * strings, names and addresses. It also keeps selitem_ConnectionList, the highlighted row,
     * which is -1 for none.
     */
    NormalRecyclerViewAdapter_ConnectionList m_adapter_connectionlist;

    Button m_btn_connectionlist_research;///重新搜尋BLE的按鈕

    /**
     * Digit table for bytesToHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Stays null until onServiceConnected runs; the click handlers, the receiver and check_device
     * dereference it without a null check.
     */
    private BLEService.MyBinder myService_ConnectionList;
    Handler handler;
    /**
     * Meter count worked out from the Get_All_used_Meter_ID reply in MyReceiver.
     */
    int AllIDNum;
    /**
     * Two-character meter IDs from the same reply; replies for per-meter queries whose ID is not
     * listed here are dropped.
     */
    ArrayList<String> AllIDNum_IS = new ArrayList<String>();

    /**
     * Five-second watchdog armed on a "ConnectReady" message. A cancelled java.util.Timer cannot
     * be scheduled again, so each cancel also sets the field to null and a new Timer is created
     * each time it is armed.
     */
    Timer ConnectBLE_TimeOut = new Timer();//當LIST 點選去連線BLE時使用。
    /**
     * True only after "ConnectReady:4" has started a batch; while false, a "bc" error code is
     * logged and ignored.
     */
    boolean CanCheckErrorCode = false;//進行廣播，當有這頁面才可以進行檢查。

    /**
     * Full-screen mask shown while a connection is in progress. Its showing state doubles as the
     * "connecting" flag: the receiver's timeout and error branches and onResume act only while it
     * is showing.
     */
    Dialog_Mask Dlg_mask_ConnectionList  = null;
    ProgressDialog Dialog_ConnectionList = null;//讓連線BLE時，顯示轉圈圈使用。

    /**
     * Outgoing command strings; the entry at index i pairs with the reply name at the same index
     * in the next list.
     */
    ArrayList CommandAry_ConnectionList = new ArrayList();//通訊陣列。
    /**
     * Reply names in batch order. MyReceiver turns a numeric SendAryIndex into one of these names
     * to decide whether the reply is kept.
     */
    ArrayList CommandAry_ReIndex_ConnectionList = new ArrayList();//索引的對應陣列
    /**
     * -1 while no batch is sending, including the one-second gap after the batch is built. It
     * becomes 0 when sending starts from the first entry.
     */
    int Command_IndexSend_ConnectionList = -1;//從哪個索引開始發送阿。
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_main_connection_list);
            init();
            setClick();
        }catch(Exception e){}
    }
    //改變該Activity語言
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Configuration config = getResources().getConfiguration();
        if (newConfig.locale != config.locale) {
            Intent intent = new Intent();
            intent.setClass(MainActivity_ConnectionList.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    Dialog_Error_IMG dlg_img_Failed  = new Dialog_Error_IMG();//連線BLE失敗。
    Dialog Dlg_Failed  = null;
    Button m_btn_dialog_ok_Failed;

    Dialog_Error_IMG dlg_img_Error_Code  = new Dialog_Error_IMG();
    Dialog Dlg_Error_Code  = null;
    Button m_btn_dialog_close_Error_Code,m_btn_dialog_try_again_Error_Code;
    TextView m_TV_Error_Code;
    /**
     * Shows "(0x<code>)" in an error dialog. It returns at once when no batch exists, because
     * codes only matter during a batch. It halts the service's send sequence first. The dialog and
     * its buttons are built on the first call only; later calls update the text and call show().
     */
    private void Error_Code_Dialog(String Error_Code) {
        if(CommandAry_ConnectionList.size() == 0){
            return;
        }
        // Diagnostic log of the command and reply name at the current send index; an index of -1
        // throws, and the catch keeps the dialog code running.
        try{Log.e("tag","Error_Code_Dialog:"+CommandAry_ConnectionList.get(Command_IndexSend_ConnectionList).toString()+"/"+CommandAry_ReIndex_ConnectionList.get(Command_IndexSend_ConnectionList).toString());}catch(Exception e){}

        try{
            // ArySendIndex -1 plus CloseTimeOut is the pattern used throughout this class to stop
            // the service stepping through the batch before the UI takes over.
            myService_ConnectionList.ArySendIndex = -1;
            myService_ConnectionList.CloseTimeOut();
            if (Dlg_Error_Code == null) {
                Dlg_Error_Code = dlg_img_Error_Code.Dialog_ErrorCode(MainActivity_ConnectionList.this);
                m_TV_Error_Code = (TextView) Dlg_Error_Code.findViewById(R.id.TV_error_code);
                m_TV_Error_Code.setText("(0x" + Error_Code + ")");

                m_btn_dialog_close_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_close_error_code);
                m_btn_dialog_close_Error_Code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();
                        // Close only resets when a connection attempt is still masked: it empties
                        // all three row lists together, rescans through check_device and drops the
                        // mask.
                        if(Dlg_mask_ConnectionList!= null && Dlg_mask_ConnectionList.isShowing()){
                            m_adapter_connectionlist.mTitles_ConnectionList.clear();
                            m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                            m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                            m_adapter_connectionlist.notifyDataSetChanged();
                            check_device();
                            Dlg_mask_ConnectionList.dismiss();
                        }
                    }
                });
                m_btn_dialog_try_again_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_ok_error_code);
                m_btn_dialog_try_again_Error_Code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();
                        // Try again resends the whole batch from its first entry instead of
                        // resuming at the failed one.
                        GO_TryAgain();
                    }
                });
            } else {
                if (m_TV_Error_Code != null) {
                    m_TV_Error_Code.setText("(0x" + Error_Code + ")");
                }
                Dlg_Error_Code.show();
            }
        }catch(Exception e){}
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void GO_TryAgain() {
        try{
                Command_IndexSend_ConnectionList = 0;
                myService_ConnectionList.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_ConnectionList,CommandAry_ReIndex_ConnectionList);
        }catch(Exception e){}
    }

    //    -------TimeOut的變數
    Button m_btn_dialog_close_Connect_TimeOut,m_btn_dialog_try_again_Connect_TimeOut;
    Button m_btn_dialog_close_Communication_TimeOut,m_btn_dialog_try_again_Communication_TimeOut;
    Dialog_Error_IMG dlg_img_Connect_TimeOut  = new Dialog_Error_IMG();
    Dialog Dlg_Connect_TimeOut  = null;
    Dialog_Error_IMG dlg_img_Communication_TimeOut  = new Dialog_Error_IMG();
    Dialog Dlg_Communication_TimeOut  = null;
    /**
     * Set when the five-second ConnectReady watchdog fires and cleared by either button of its
     * dialog. While it is set, onResume does not fake an "Error" broadcast, so the timeout dialog
     * is not replaced by the failure dialog.
     */
    boolean CONNECT_SHOW_TIMEOUT = false;

    private MyReceiver receiver;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onResume() {
        // Binding and receiver registration run on every resume and are undone in onDestroy and
        // onPause. On the first resume the binder is still null, so the replay block below only
        // runs on later resumes.
        super.onResume();
        try{
            // 绑定Service
            Intent i = new Intent(this, BLEService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later
            // in onServiceConnected.
            bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);

            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.test");
            // Registered with BLEService.BROADCAST_PERMISSION, so only senders holding that
            // permission reach this receiver. Sends in this class pass the same permission, so
            // only holders receive them.
            registerReceiver(receiver, filter, BLEService.BROADCAST_PERMISSION, null);

            // The service stores the last message and send index it produced while no receiver was
            // listening. Both are replayed as two separate broadcasts, because the receiver
            // handles each extra on its own path. They are then cleared so they are not replayed
            // again.
            if (myService_ConnectionList != null) {
                if (!myService_ConnectionList.LasterMsg_strTemp01.equals("") && !myService_ConnectionList.LasterMsg_ArySendIndex.equals("")) {

                    String sum = myService_ConnectionList.LasterMsg_strTemp01;
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "" + sum);
                    intent.setAction("android.intent.action.test");
                    sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);

                    String SendAryIndex = myService_ConnectionList.LasterMsg_ArySendIndex;
                    Intent intent2 = new Intent();
                    intent2.putExtra("SendAryIndex", "" + SendAryIndex);
                    intent2.setAction("android.intent.action.test");
                    sendBroadcast(intent2, BLEService.BROADCAST_PERMISSION);
                    myService_ConnectionList.LasterMsg_strTemp01 = "";
                    myService_ConnectionList.LasterMsg_ArySendIndex = "";
                } else {
                    myService_ConnectionList.LasterMsg_strTemp01 = "";
                    myService_ConnectionList.LasterMsg_ArySendIndex = "";
                    Log.e("tag", "onresume=>LasterMsg_strTemp01=" + myService_ConnectionList.LasterMsg_strTemp01);
                    Log.e("tag", "onresume=>LasterMsg_ArySendIndex=" + myService_ConnectionList.LasterMsg_ArySendIndex);

                    // With nothing stored and no watchdog dialog pending, a mask that is still
                    // showing means a connection was left unfinished while the screen was away. A
                    // fake "Error" broadcast sends it through the receiver's failure reset.
                    if(!CONNECT_SHOW_TIMEOUT){

                        if (Dlg_mask_ConnectionList != null && Dlg_mask_ConnectionList.isShowing()) {
                            //發出Broadcast。去執行顯示Failed使用。
                            Intent intent = new Intent();
                            intent.putExtra("Swe_sum", "" + "Error");
                            intent.setAction("android.intent.action.test");
                            sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
                        }
                    }
                }
            }
        }catch(Exception e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because registration in onResume may not have happened if that method threw
        // before reaching it.
        try{unregisterReceiver(receiver);}catch(Exception e){}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            Log.e("Service", "MainActivity_ConnectinoList  取消Sevice");
            // Runs on destroy only, although onResume binds again on each resume.
            unbindService(mServiceConnection);
        }catch(Exception e){}
    }
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @TargetApi(Build.VERSION_CODES.M)
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Service", "MainActivity_ConnectinoList  綁定Sevice");
            try {
                // 获取到Service
                myService_ConnectionList = (BLEService.MyBinder) service;
                myService_ConnectionList.InitService(MainActivity_ConnectionList.this);
                myService_ConnectionList.BLEInit();
                myService_ConnectionList.refreshDeviceCache();//這裡再把藍芽裝置列表建立。
                //app戒成精復原或是第一次進入的時候。
                try {
                    // Pauses the calling thread, here the main thread, for one second after the
                    // device cache refresh and before check_device can start a scan.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                check_device();

                myService_ConnectionList.SEND_BLE_INT= 0;
                if (myService_ConnectionList != null) {
                    if (!myService_ConnectionList.LasterMsg_strTemp01.equals("") && !myService_ConnectionList.LasterMsg_ArySendIndex.equals("")) {

                        String sum = myService_ConnectionList.LasterMsg_strTemp01;
                        Intent intent = new Intent();
                        intent.putExtra("Swe_sum", "" + sum);
                        intent.setAction("android.intent.action.test");
                        sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);

                        String SendAryIndex = myService_ConnectionList.LasterMsg_ArySendIndex;
                        Intent intent2 = new Intent();
                        intent2.putExtra("SendAryIndex", "" + SendAryIndex);
                        intent2.setAction("android.intent.action.test");
                        sendBroadcast(intent2, BLEService.BROADCAST_PERMISSION);
                        myService_ConnectionList.LasterMsg_strTemp01 = "";
                        myService_ConnectionList.LasterMsg_ArySendIndex = "";

                    } else {
                        myService_ConnectionList.LasterMsg_strTemp01 = "";
                        myService_ConnectionList.LasterMsg_ArySendIndex = "";
                        Log.e("tag", "onresume=>LasterMsg_strTemp01=" + myService_ConnectionList.LasterMsg_strTemp01);
                        Log.e("tag", "onresume=>LasterMsg_ArySendIndex=" + myService_ConnectionList.LasterMsg_ArySendIndex);
                    }
                }



            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Each byte is masked to 0..255, then its high nibble and low nibble pick two digits. For
     * example, byte -1 gives 255, which is "FF", and {0x0A, 0x3C} gives "0A3C". The output length
     * is twice the input, and an empty array yields "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    Dialog_Error_IMG dlg_img = new Dialog_Error_IMG();
    Dialog Dlg_Sucessful  = null;
    Button m_btn_dialog_ok;

    private void setClick() {
        try{
            m_adapter_connectionlist.setOnItemClickListener(new NormalRecyclerViewAdapter_ConnectionList.OnItemClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                public void onItemClick(View view, int position) {
                    // Tapping a row stops any batch, shows the mask, highlights the row and
                    // connects to the address split out of its "name/address" text. The result
                    // comes back as a broadcast to MyReceiver.
                    myService_ConnectionList.ArySendIndex = -1;
                    myService_ConnectionList.CloseTimeOut();

                    if (Dlg_mask_ConnectionList == null) {
                        Dlg_mask_ConnectionList = new Dialog_Mask(MainActivity_ConnectionList.this, R.style.CustomProgressDialog);
                    }
                    if (Dlg_mask_ConnectionList != null) {
                        if (!Dlg_mask_ConnectionList.isShowing()) {
                            Dlg_mask_ConnectionList.show();
                        }
                    }

                    m_adapter_connectionlist.selitem_ConnectionList = position;

                    m_adapter_connectionlist.notifyDataSetChanged();//點選後，出現底色不同。

                    // "NAME/00:11:22:33:44:55" splits into name "NAME" and that address. Text
                    // without exactly one "/" is passed whole as the address, with an empty name.
                    String MAC = m_adapter_connectionlist.mTitles_ConnectionList.get(position).toString();
                    String BLE_Name = "";
                    if (MAC.split("/").length == 2) {
                        BLE_Name = MAC.split("/")[0];
                        MAC = MAC.split("/")[1];
                    }

                    // Emptying the batch lists marks the "connecting, not yet communicating"
                    // phase. The receiver then treats a TimeOut as a connect timeout and ignores
                    // "AryGet:OK".
                    CommandAry_ConnectionList.clear();
                    CommandAry_ReIndex_ConnectionList.clear();

                    myService_ConnectionList.connect(MainActivity_ConnectionList.this, MAC,BLE_Name);
                }
            });
//    重新搜尋 按鈕
            m_btn_connectionlist_research.setOnClickListener(new View.OnClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                public void onClick(View v) {

                    //確保每次重新搜尋下，不會殘留舊的資料。
                    m_adapter_connectionlist.mTitles_ConnectionList.clear();
                    m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                    m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                    m_adapter_connectionlist.notifyDataSetChanged();

                    check_device();//當點選確認搜尋一次。
                }
            });
            //System Setting按鈕點擊事件。
            m_Img_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myService_ConnectionList != null){
                        myService_ConnectionList.ArySendIndex = -1;
                        myService_ConnectionList.CloseTimeOut();
                    }
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.setClass(MainActivity_ConnectionList.this, MainActivity_Function0.class);
                    startActivity(intent);
                    finish();
                }
            });

        }catch(Exception e){}
    }
    ImageView m_Img_support;
    /**
     * The adapter is created inside the setAdapter call and stored in the field at the same time.
     * The list uses a vertical LinearLayoutManager.
     */
    private void init() {
        try{
            m_recycler_view_connection_list  = (RecyclerView) findViewById(R.id.recycler_view_connection_list);
            m_recycler_view_connection_list.setLayoutManager(new LinearLayoutManager(this));
            m_recycler_view_connection_list.setAdapter(m_adapter_connectionlist = new NormalRecyclerViewAdapter_ConnectionList(this));
            m_btn_connectionlist_research = (Button)findViewById(R.id.btn_connectionlist_research);

            //System Setting按鈕點擊事件。
            m_Img_support = (ImageView) findViewById(R.id.Img_support);
        }catch(Exception e){}
    }

    private static final int AppConstant_GPS = 100;

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void check_device() {
        //申请权限

        //判断6.0权限
        try{
            String[] perms = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
            };
            List<String> needCheck = new ArrayList<>();
            // The condition tests the two location permissions, not the loop's perm. So when
            // neither location permission is granted, all four are requested; when either one is
            // granted, none are requested.
            for (String perm : perms) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    needCheck.add(perm);
                    Log.d("RuntimePermissionDemo", "needCheck: " + perm);
                }
            }
            if (needCheck.size() > 0) {
                // Request code 1 is the case handled in onRequestPermissionsResult.
                requestPermissions(needCheck.toArray(new String[needCheck.size()]), 1);
                return;
            }
        }catch(Exception e){}

        //判断GPS
        try{
            // Scanning waits for location services, which this code accepts as either the GPS or
            // the network provider being on.
            if (!isOPen(MainActivity_ConnectionList.this)) {
                openGPSDialog();
                return;
            }
        }catch(Exception e) {}

        //判断BLE
        try{
            // If Bluetooth is off, it checks once more after 2500 ms. If it is still off, it asks
            // the user only when the service's Default_BLEOPEN_TYPE is false.
            if (myService_ConnectionList.mBluetoothAdapter.isEnabled()) {
                doSearchBLE();
            } else {
                // BLE沒有開啟時，延遲後再檢查一次
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(myService_ConnectionList.mBluetoothAdapter.isEnabled()) {
                            doSearchBLE();
                        }else {
                            if(!myService_ConnectionList.Default_BLEOPEN_TYPE)
                                openBLEDialog();
                        }
                    }
                },2500);
            }
        }catch (Exception e){}

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void doSearchBLE() {
        try{
            m_adapter_connectionlist.selitem_ConnectionList = -1;
            m_adapter_connectionlist.mTitles_ConnectionList.clear();
            m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
            m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
            m_adapter_connectionlist.notifyDataSetChanged();//根據這個把標題重新清空。


            myService_ConnectionList.SearchBLE();//進行10秒搜尋。

            LayoutInflater inflater = getLayoutInflater();
            final View layout = inflater.inflate(R.layout.dialog_loading_alpha, (ViewGroup) findViewById(R.id.dialog_loading));

            final AlertDialog Dialog_Search = new AlertDialog.Builder(MainActivity_ConnectionList.this, R.style.Dialog_Fullscreen).setView(layout).create();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(Dialog_Search!= null && Dialog_Search.isShowing()) {
                        Dialog_Search.dismiss();
                    }
                }
            }, 10000);
        }catch(Exception e){}
    }

    //判斷手機GPS是否開啟
    public static final boolean isOPen(final Context context) {
        try{
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)||locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
            return false;
        }catch(Exception e){}
        return false;
    }

    //判斷手機是否開啟藍芽
    void openBLEDialog() {
        try{
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(getString(R.string.ble_title)) // 弹窗标题
                    .setIcon(R.mipmap.app_icon) // 弹窗图片
                    .setMessage(getString(R.string.ble_msg)) // 弹窗内容
                    .setPositiveButton(getString(R.string.ble_positivebtn), new DialogInterface.OnClickListener() { // 正面按钮
                        // 设置单击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到藍芽設定頁面
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivityForResult(intent, 0);
                        }

                    })
                    .setNeutralButton(getString(R.string.ble_neutralbtn), new DialogInterface.OnClickListener() { // 中立按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();// 销毁弹窗
                        }
                    }).show();
        }catch(Exception e){}
    }
    //判斷手機是否開啟GPS
    void openGPSDialog() {
       try{
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.gps_title)) // 弹窗标题
                .setIcon(R.mipmap.app_icon) // 弹窗图片
                .setMessage(getString(R.string.gps_msg)) // 弹窗内容
                .setPositiveButton(getString(R.string.gps_positivebtn), new DialogInterface.OnClickListener() { // 正面按钮
                    // 设置单击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到定位設定頁面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }

                })
                .setNeutralButton(getString(R.string.gps_neutralbtn), new DialogInterface.OnClickListener() { // 中立按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 销毁弹窗
                    }
                }).show();
       }catch (Exception e){}
    }

    //試著限制系統字型，防止使用者設置字型，嘗試破壞ui
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try{
            Configuration config = res.getConfiguration();
            if (config.fontScale != 1) {//非默认值
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }

        }catch(Exception e){}

        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                UtilHelpers.hideKeyboard(ev,v,MainActivity_ConnectionList.this);
            }
        }catch(Exception e){}
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                break;
            case 1:
                try{
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            String permission = permissions[i];
                            deniedPermissions.add(permission);
                            Log.d("RuntimePermissionDemo", "Denied Permission: " + permission);
                        }
                    }
                    if (deniedPermissions.size() > 0) {
                        Toast.makeText(this, getString(R.string.missResult), Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= 23) {
                            List<String> needShow = new ArrayList<>();
                            for (int i = 0; i < deniedPermissions.size(); i++) {
                                String permission = deniedPermissions.get(i);
                                if (!shouldShowRequestPermissionRationale(permission)) {
                                    needShow.add(permission);
                                    Log.d("RuntimePermissionDemo", "needShow: " + permission);
                                }
                            }
                        }
                    }
                }
                }catch(Exception e){}
                break;
            default:
                try{super.onRequestPermissionsResult(requestCode, permissions, grantResults);}catch(Exception e){}
                break;
        }
    }

    //判断响应时间 判断广播是否出现TimeOut
    public class MyReceiver extends BroadcastReceiver {
        // 当接受到其他组件发送过来的广播的时候，这个方法会被调用
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
            //这里是判断华通讯的回应，如果当然的回应，与表单的Mac地址符合，那么就可以进行跳转连线。
            Bundle bundle = intent.getExtras();
            String sum = bundle.getString("Swe_sum");

            Log.e("e","MainActivity_ConnectionList  收到的指令:"+sum);
            // A missing extra becomes "", so the later indexOf and equals calls see a string. An
            // index-only broadcast then ends with sum "", which matches no branch, and the final
            // split yields one part and adds no row.
            if(sum == null){sum = "";}

            String SendAryIndex = bundle.getString("SendAryIndex");//記錄送的是第幾個CMD
            Log.e("e","MainActivity_ConnectionList  收到的指令:"+SendAryIndex);

           if(SendAryIndex== null){SendAryIndex ="";}

            if(SendAryIndex != null) {
                // Indexes that are empty, "-1", past the end of the batch, or into an empty batch
                // skip the filter. Out-of-range indexes end the handler at once.
                if (!SendAryIndex.equals("-1") && !SendAryIndex.equals("") && CommandAry_ReIndex_ConnectionList != null) {
                    if (Integer.parseInt(SendAryIndex) >= CommandAry_ReIndex_ConnectionList.size()) {
                        return;
                    }
                    if (CommandAry_ReIndex_ConnectionList.size() == 0) {
                        return;
                    }

                    String ReIndexName = "" + CommandAry_ReIndex_ConnectionList.get(Integer.parseInt(SendAryIndex)).toString();
                    // Field 1 of the stored reply is read as hex, and 3 is subtracted to get the
                    // meter count; the IDs follow from field 2. For example, "x_05_00_01" gives
                    // 5-3=2 IDs, "00" and "01".
                    if (ReIndexName.equals("Get_All_used_Meter_ID")) {
                        String[] ReData_ID = myService_ConnectionList.ReSetData.GetData("Get_All_used_Meter_ID").split("_");
                        String AllIDNumData = "" + ReData_ID[1];
                        String AllIDNumData_Int = Integer.valueOf(AllIDNumData, 16).toString();
                        AllIDNum = Integer.parseInt(AllIDNumData_Int)-3;
                        AllIDNum_IS.clear();
                        for (int i = 2; i < (AllIDNum + 2); i++) {
                            AllIDNum_IS.add(ReData_ID[i]);
                        }
                    }
                    // These checks cover meter IDs 00 to 07 and the query kinds name, CT current,
                    // phase system and 1P2W channel usage. A reply for an ID missing from
                    // AllIDNum_IS ends the handler here.
                    if (ReIndexName.equals("Get_Meter_device_name_00") && AllIDNum_IS.indexOf("00") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_00") && AllIDNum_IS.indexOf("00") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_00") && AllIDNum_IS.indexOf("00") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_00") && AllIDNum_IS.indexOf("00") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_01") && AllIDNum_IS.indexOf("01") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_01") && AllIDNum_IS.indexOf("01") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_01") && AllIDNum_IS.indexOf("01") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_01") && AllIDNum_IS.indexOf("01") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_02") && AllIDNum_IS.indexOf("02") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_02") && AllIDNum_IS.indexOf("02") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_02") && AllIDNum_IS.indexOf("02") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_02") && AllIDNum_IS.indexOf("02") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_03") && AllIDNum_IS.indexOf("03") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_03") && AllIDNum_IS.indexOf("03") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_03") && AllIDNum_IS.indexOf("03") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_03") && AllIDNum_IS.indexOf("03") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_04") && AllIDNum_IS.indexOf("04") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_04") && AllIDNum_IS.indexOf("04") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_04") && AllIDNum_IS.indexOf("04") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_04") && AllIDNum_IS.indexOf("04") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_05") && AllIDNum_IS.indexOf("05") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_05") && AllIDNum_IS.indexOf("05") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_05") && AllIDNum_IS.indexOf("05") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_05") && AllIDNum_IS.indexOf("05") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_06") && AllIDNum_IS.indexOf("06") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_06") && AllIDNum_IS.indexOf("06") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_06") && AllIDNum_IS.indexOf("06") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_06") && AllIDNum_IS.indexOf("06") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Meter_device_name_07") && AllIDNum_IS.indexOf("07") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_CT_current_07") && AllIDNum_IS.indexOf("07") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Phase_system_07") && AllIDNum_IS.indexOf("07") == -1) {
                        return;
                    }
                    if (ReIndexName.equals("Get_Channel_usage_for_1P2W_07") && AllIDNum_IS.indexOf("07") == -1) {
                        return;
                    }
                }
            }
            //處理當其中中就有問題，藉由TimeOut來告知，要不TimeOut顯示。
            if(sum.indexOf("TimeOut") != -1){//顯示TimeOut
                Log.e("tag", "MainACtivity_ConnectionList  收到TIMEOUT");
                myService_ConnectionList.ArySendIndex = -1;
                myService_ConnectionList.CloseTimeOut();

                if(Dlg_mask_ConnectionList== null){
                    return;
                }
                if(Dlg_mask_ConnectionList!= null && !Dlg_mask_ConnectionList.isShowing()){
                    return;
                }

                if(Dlg_Communication_TimeOut != null && Dlg_Communication_TimeOut.isShowing()) {
                    Dlg_Communication_TimeOut.dismiss();
                }
                if(Dlg_Connect_TimeOut != null && Dlg_Connect_TimeOut.isShowing()) {
                    Dlg_Connect_TimeOut.dismiss();
                }

                // Each timeout dialog is built with its buttons on first use and only re-shown
                // after that.
                if(CommandAry_ConnectionList.size() != 0){//現在已經在連線中。

                    if(Dlg_Communication_TimeOut ==null) {
                        Dlg_Communication_TimeOut = dlg_img_Communication_TimeOut.Dialog_TimeOut(MainActivity_ConnectionList.this);

                        m_btn_dialog_close_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_close_time_out);
                        m_btn_dialog_close_Communication_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Close empties the rows, refreshes the device cache and drops the
                                // mask, leaving the user on the empty list.
                                Log.e("tag","TimeOut關閉的按鈕，要清空List搜尋清單m_btn_dialog_close_Communication_TimeOut");
                                m_adapter_connectionlist.mTitles_ConnectionList.clear();
                                m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                                m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                                m_adapter_connectionlist.notifyDataSetChanged();
                                myService_ConnectionList.refreshDeviceCache();

                                Log.e("tag","執行反射斷線");

                                //確保每次重新搜尋下，不會殘留舊的資料。
                                if(Dlg_mask_ConnectionList!= null && Dlg_mask_ConnectionList.isShowing()){
                                    Dlg_mask_ConnectionList.dismiss();
                                }
                                Dlg_Communication_TimeOut.dismiss();
                            }
                        });
                        m_btn_dialog_try_again_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_try_time_out);
                        m_btn_dialog_try_again_Communication_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Communication_TimeOut.dismiss();

                                Log.e("tag","進行 重新打通訊  已經連線了。");

                                //讀取出需要的廣播，才會開始進入廣播檢查找到是否超時。
                                Intent intent = new Intent();
                                // Retrying sends "ConnectReady:4" to this same receiver, which
                                // rebuilds the batch from scratch and restarts it from the first
                                // entry after one second.
                                intent.putExtra("Swe_sum", "" + "ConnectReady:4");
                                intent.setAction("android.intent.action.test");
                                sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);

                            }
                        });
                    }else{
                        Dlg_Communication_TimeOut.show();
                    }



                }else{//剛好戳到連線的地方，
                    // Connect-timeout path. Retry calls the service's Reconnect; close clears the
                    // rows and refreshes the cache.
                    myService_ConnectionList.refreshDeviceCache();

                    if(Dlg_Connect_TimeOut ==null) {
                        Dlg_Connect_TimeOut = dlg_img_Connect_TimeOut.Dialog_TimeOut(MainActivity_ConnectionList.this);

                        m_btn_dialog_close_Connect_TimeOut = (Button) Dlg_Connect_TimeOut.findViewById(R.id.btn_dialog_close_time_out);
                        m_btn_dialog_close_Connect_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("tag","TimeOut關閉的按鈕，要清空List m_btn_dialog_close_Connect_TimeOut");
                                m_adapter_connectionlist.mTitles_ConnectionList.clear();
                                m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                                m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                                m_adapter_connectionlist.notifyDataSetChanged();
                                myService_ConnectionList.refreshDeviceCache();
                                Dlg_Connect_TimeOut.dismiss();
                                if (Dialog_ConnectionList != null && Dialog_ConnectionList.isShowing()) {
                                    Dialog_ConnectionList.dismiss();
                                }
                            }
                        });
                        m_btn_dialog_try_again_Connect_TimeOut = (Button) Dlg_Connect_TimeOut.findViewById(R.id.btn_dialog_try_time_out);
                        m_btn_dialog_try_again_Connect_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Connect_TimeOut.dismiss();
                                Log.e("tag","進行 重新連線。");
                                myService_ConnectionList.Reconnect();
                            }
                        });
                    }else{
                        Dlg_Connect_TimeOut.show();
                    }
                }
                return;

            }
            //判断蓝牙是否提出现回应。根据某个字眼来。
            if(!m_adapter_connectionlist.mTitles_ConnectionList.contains(sum)) {


                if(sum.indexOf("ConnectReady") != -1) {


                    // Any ConnectReady variant first clears the error-code gate and closes the
                    // timeout dialogs, then re-arms the watchdog.
                    CanCheckErrorCode = false;

                    if(Dlg_Communication_TimeOut != null && Dlg_Communication_TimeOut.isShowing()){
                        Dlg_Communication_TimeOut.dismiss();
                    }
                    if(Dlg_Connect_TimeOut != null && Dlg_Connect_TimeOut.isShowing()){
                        Dlg_Connect_TimeOut.dismiss();
                    }
                    if(ConnectBLE_TimeOut != null){
                        ConnectBLE_TimeOut.cancel();
                        ConnectBLE_TimeOut = null;
                    }

                    if(sum.indexOf("ConnectReady") != -1){
                        // The watchdog is armed for every ConnectReady message. A message starting
                        // with "ConnectReady:4" cancels it again a few lines below, so the
                        // five-second timeout survives only for other ConnectReady variants.
                        ConnectBLE_TimeOut = new Timer();
                        ConnectBLE_TimeOut.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The dialogs are built on the main thread; the timer thread ends here.
                                runOnUiThread(new Runnable() { @Override public void run() {

                                Log.e("tag","啟動了TIME OUT~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                // When it fires, the watchdog marks the timeout, disconnects and
                                // refreshes the cache. It shows its dialog unless the mask exists
                                // and is hidden. A fresh dialog is built on each firing.
                                CONNECT_SHOW_TIMEOUT = true;

                                myService_ConnectionList.disconnect();
                                myService_ConnectionList.refreshDeviceCache();

                                if(Dlg_mask_ConnectionList!= null && !Dlg_mask_ConnectionList.isShowing()){
                                    return;
                                }

                                final  Dialog  Dlg_ConnectReady = dlg_img_Connect_TimeOut.Dialog_TimeOut(MainActivity_ConnectionList.this);
                                Button btn_dialog_close_connect_ready = Dlg_ConnectReady.findViewById(R.id.btn_dialog_close_time_out);

                                btn_dialog_close_connect_ready.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Dlg_ConnectReady.dismiss();
                                        CONNECT_SHOW_TIMEOUT = false;
                                        myService_ConnectionList.ArySendIndex = -1;
                                        myService_ConnectionList.CloseTimeOut();
                                        if(Dlg_mask_ConnectionList!= null && Dlg_mask_ConnectionList.isShowing()){
                                            // Close cancels the mask and stops sending; retry
                                            // re-shows the mask and reconnects without touching
                                            // the row list.
                                            Dlg_mask_ConnectionList.cancel();
                                        }
                                    }
                                });
                                Button btn_dialog_try_again_Connect_Ready = Dlg_ConnectReady.findViewById(R.id.btn_dialog_try_time_out);
                                btn_dialog_try_again_Connect_Ready.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CONNECT_SHOW_TIMEOUT = false;
                                        Dlg_ConnectReady.dismiss();
                                        ReTryAgain_NoClearSearch();
                                    }
                                });
                                }});
                            } //10000=10秒 1000=1秒
                        }, 5000);
                    }

                    // Starts a new session: it clears the service's stored setting groups, enables
                    // error-code checks and builds the read batch. The two lists gain exactly one
                    // entry each per step, so each index names its own reply; the 46 entries
                    // occupy indexes 0 to 45.
                    if(sum.indexOf("ConnectReady:4") == 0){
                        myService_ConnectionList.SEND_BLE_INT = 0;
                        //初始化儲存資料。
                        myService_ConnectionList.Main_Setting.clear();
                        myService_ConnectionList.Main_RS485.clear();
                        myService_ConnectionList.Main_Ethernet.clear();
                        myService_ConnectionList.Main_CTType5A.clear();
                        myService_ConnectionList.Main_CTType333mv.clear();

                        CanCheckErrorCode = true;

                        if(ConnectBLE_TimeOut != null){
                            ConnectBLE_TimeOut.cancel();
                            ConnectBLE_TimeOut = null;

                        }
                        if(Dlg_Connect_TimeOut != null && Dlg_Connect_TimeOut.isShowing()){
                            Dlg_Connect_TimeOut.dismiss();
                        }

                        CommandAry_ConnectionList.clear();
                        CommandAry_ReIndex_ConnectionList.clear();

                        // The first entry is a literal command string, not one built by Command.
                        CommandAry_ConnectionList.add("@version#");
                        CommandAry_ReIndex_ConnectionList.add("version");
                        Command command = new Command();

                        String sCommand = "";

                        sCommand = command.Read_FW_version();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Read_FW_version");

                        sCommand = command.Read_First_setting();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Read_First_setting");

                        sCommand = command.FW_version();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("FW_version");

                        sCommand = command.Get_MAC_address();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_MAC_address");

                        sCommand = command.Get_Phase_system("00");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_00");

                        sCommand = command.Get_Channel_usage_for_1P2W("00");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_00");

                        sCommand = command.Get_Phase_system("01");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_01");

                        sCommand = command.Get_Channel_usage_for_1P2W("01");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_01");


                        sCommand = command.Get_Phase_system("02");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_02");

                        sCommand = command.Get_Channel_usage_for_1P2W("02");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_02");


                        sCommand = command.Get_Phase_system("03");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_03");

                        sCommand = command.Get_Channel_usage_for_1P2W("03");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_03");


                        sCommand = command.Get_Phase_system("04");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_04");

                        sCommand = command.Get_Channel_usage_for_1P2W("04");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_04");


                        sCommand = command.Get_Phase_system("05");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_05");

                        sCommand = command.Get_Channel_usage_for_1P2W("05");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_05");


                        sCommand = command.Get_Phase_system("06");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_06");

                        sCommand = command.Get_Channel_usage_for_1P2W("06");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_06");


                        sCommand = command.Get_Phase_system("07");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Phase_system_07");

                        sCommand = command.Get_Channel_usage_for_1P2W("07");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Channel_usage_for_1P2W_07");


                        sCommand = command.Get_Modbus_type();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Modbus_type");

                        sCommand = command.Get_CT_type();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_type");

                        sCommand = command.Get_Modbus_RTU_slave_ID();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Modbus_RTU_slave_ID");

                        sCommand = command.Get_Modbus_RTU_serial_port_setting();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Modbus_RTU_serial_port_setting");

                        sCommand = command.Get_IP_address();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_IP_address");

                        sCommand = command.Get_Subnet_Mask();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Subnet_Mask");

                        sCommand = command.Get_Gateway_IP_Address();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Gateway_IP_Address");

                        sCommand = command.Get_Connect_Port();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Connect_Port");


                        // Get_All_used_Meter_ID comes before the device-name and CT-current
                        // queries, so AllIDNum_IS is refreshed before their replies are filtered.
                        // Reordering changes which replies get dropped.
                        sCommand = command.Get_All_used_Meter_ID();
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_All_used_Meter_ID");

                        sCommand = command.Get_Meter_device_name("00");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_00");

                        sCommand = command.Get_Meter_device_name("01");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_01");

                        sCommand = command.Get_Meter_device_name("02");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_02");

                        sCommand = command.Get_Meter_device_name("03");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_03");

                        sCommand = command.Get_Meter_device_name("04");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_04");

                        sCommand = command.Get_Meter_device_name("05");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_05");

                        sCommand = command.Get_Meter_device_name("06");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_06");

                        sCommand = command.Get_Meter_device_name("07");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_Meter_device_name_07");


                        sCommand = command.Get_CT_current("00");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_00");

                        sCommand = command.Get_CT_current("01");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_01");

                        sCommand = command.Get_CT_current("02");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_02");


                        sCommand = command.Get_CT_current("03");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_03");

                        sCommand = command.Get_CT_current("04");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_04");

                        sCommand = command.Get_CT_current("05");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_05");


                        sCommand = command.Get_CT_current("06");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_06");

                        sCommand = command.Get_CT_current("07");
                        CommandAry_ConnectionList.add(sCommand);
                        CommandAry_ReIndex_ConnectionList.add("Get_CT_current_07");

                        // The index stays -1 for one second, so "bc" codes that arrive before
                        // sending starts are ignored. The delayed task then sets it to 0 and hands
                        // both lists to the service.
                        Command_IndexSend_ConnectionList = -1;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Command_IndexSend_ConnectionList = 0;
                                myService_ConnectionList.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_ConnectionList, CommandAry_ReIndex_ConnectionList);
                            }
                        }, 1000);
                    }




                }else if(sum.indexOf("AryGet:OK") != -1){
                    // "AryGet:OK" means the batch finished. With no batch it is ignored; otherwise
                    // the mask is dropped and the stored Read_First_setting reply decides the next
                    // screen.
                    if(CommandAry_ConnectionList.size() == 0){
                        return;
                    }
                    try{
                        if(Dlg_mask_ConnectionList != null && Dlg_mask_ConnectionList.isShowing()) {
                            Dlg_mask_ConnectionList.dismiss();
                        }
                    }catch(Exception e){}
                    String FirstData = myService_ConnectionList.ReSetData.GetData("Read_First_setting");
                    if(!FirstData.equals("")&&FirstData != null){
                        String[] FirstData_is = FirstData.split("_");
                        // Field 2 is read as hex. For example, "a_b_00" gives 0 and opens
                        // MainActivity_Setting, while "a_b_01" gives 1 and opens
                        // MainActivity_Display. A reply with fewer than three fields leaves the
                        // user on this screen.
                        if(FirstData_is.length > 2) {
                            String FirstData_Type = Integer.valueOf(FirstData_is[2],16).toString();
                            int FirstInt = Integer.parseInt(FirstData_Type);
                            myService_ConnectionList.ArySendIndex = -1;
                            myService_ConnectionList.CloseTimeOut();
                            // Sending is stopped and Index_ID reset to 0 before the next screen
                            // starts, so it begins with a clean service state.
                            myService_ConnectionList.Index_ID = 0;

                            if(FirstInt == 0){
                                intent = new Intent();
                                intent.setClass(MainActivity_ConnectionList.this, MainActivity_Setting.class);
                                startActivity(intent);
                                finish();
                            }else{
                                intent = new Intent();
                                intent.setClass(MainActivity_ConnectionList.this, MainActivity_Display.class);
                                startActivity(intent);
                                finish();
                            }

                        }

                    }
                //表示有問題。Eroor==連線藍芽失敗。
                }else if(sum.indexOf("Error") != -1){
                    // On a connection failure the rows are cleared and the cache refreshed every
                    // time; the rest runs only while the mask shows that an attempt is in
                    // progress.
                    m_adapter_connectionlist.mTitles_ConnectionList.clear();
                    m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                    m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                    m_adapter_connectionlist.notifyDataSetChanged();


                    Log.e("tag","執行反射斷線");
                    myService_ConnectionList.refreshDeviceCache();

                    if(Dlg_mask_ConnectionList== null){
                        return;
                    }

                    if(Dlg_mask_ConnectionList!= null && !Dlg_mask_ConnectionList.isShowing()){
                        return;
                    }

                    try{
                        // If the adapter is on, Bluetooth is switched off and switched back on
                        // 2000 ms later.
                        if (myService_ConnectionList.mBluetoothAdapter.isEnabled()) {
                            myService_ConnectionList.turnOffBluetooth();
                            //延遲兩秒再打開。
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myService_ConnectionList.turnOnBluetooth();
                                }
                            }, 2000);
                        }
                    }catch(Exception e){}

                    if(Dlg_Communication_TimeOut != null && Dlg_Communication_TimeOut.isShowing()) {
                        Dlg_Communication_TimeOut.dismiss();
                    }

                    if(Dlg_Error_Code != null && Dlg_Error_Code.isShowing()) {
                        Dlg_Error_Code.dismiss();
                    }

                    // Teardown order: disconnect, stop sending, cancel the watchdog, then close
                    // every progress and timeout dialog before the failure dialog appears.
                    myService_ConnectionList.disconnect();

                    myService_ConnectionList.ArySendIndex = -1;
                    myService_ConnectionList.CloseTimeOut();
                    if(ConnectBLE_TimeOut != null){
                        ConnectBLE_TimeOut.cancel();
                        ConnectBLE_TimeOut = null;
                    }

                    if(Dialog_ConnectionList!= null && Dialog_ConnectionList.isShowing()) {
                        Dialog_ConnectionList.dismiss();
                    }
                    if(Dlg_mask_ConnectionList != null && Dlg_mask_ConnectionList.isShowing()) {
                        Dlg_mask_ConnectionList.dismiss();
                    }

                    if(Dlg_Communication_TimeOut != null && Dlg_Communication_TimeOut.isShowing()) {
                        Dlg_Communication_TimeOut.dismiss();
                    }
                    if(Dlg_Connect_TimeOut != null && Dlg_Connect_TimeOut.isShowing()) {
                        Dlg_Connect_TimeOut.dismiss();
                    }

                    // The failure dialog is built once. Its OK button clears the rows and turns
                    // Bluetooth on only when Dialog_ConnectionList is showing, then closes itself.
                    if(Dlg_Failed  == null){
                        try{myService_ConnectionList.turnOnBluetooth();}catch(Exception e){}

                        Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_ConnectionList.this);
                        m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                        m_btn_dialog_ok_Failed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    if(Dialog_ConnectionList!= null && Dialog_ConnectionList.isShowing()) {
                                        Dialog_ConnectionList.dismiss();
                                        m_adapter_connectionlist.mTitles_ConnectionList.clear();
                                        m_adapter_connectionlist.mTitles_ConnectionList_Name.clear();
                                        m_adapter_connectionlist.mTitles_ConnectionList_Address.clear();
                                        m_adapter_connectionlist.notifyDataSetChanged();
                                        try{myService_ConnectionList.turnOnBluetooth();}catch(Exception e){}
                                    }

                                    Dlg_Failed.dismiss();
                                }catch(Exception e){}
                            }
                        });
                    }else{
                        //雖然無法直接開啟藍芽，但是在這裡問一下，算了。
                        try{myService_ConnectionList.turnOnBluetooth();}catch(Exception e){}
                        Dlg_Failed.show();
                    }
                }else if(sum != null && sum.indexOf("null") != -1 || sum.indexOf("bc_") == 0) {
                    if (sum.indexOf("null") != 0) {
                        if(sum.indexOf("b0") ==0){
                            Error_Code_Dialog("b0");
                        }else if(sum.indexOf("b1") ==0){
                            Error_Code_Dialog("b1");
                        }else if(sum.indexOf("b2") ==0){
                            Error_Code_Dialog("b2");
                        }else if(sum.indexOf("bc") ==0){
                            // A "bc" code is shown only while a batch is actively sending: the
                            // index is not -1, the gate is set and the batch is non-empty.
                            if(Command_IndexSend_ConnectionList == -1 ||CanCheckErrorCode == false){
                                Log.e("tag", "通訊陣列目前為-1 略過");
                            }else{
                                if(CommandAry_ConnectionList== null || CommandAry_ConnectionList.size() == 0){
                                    Log.e("tag", "通訊陣列CommandAry_ConnectionList為空 略過");
                                    return;
                                }else {
                                    // An empty index means the broadcast carried no
                                    // "SendAryIndex", so "bc" is shown only from a broadcast that
                                    // carries both extras.
                                    if(SendAryIndex.equals("")){
                                        return;
                                    }
                                    Error_Code_Dialog("bc");
                                }
                            }

                        }else if(sum.indexOf("bd") ==0){
                            Error_Code_Dialog("bd");
                        }else if(sum.indexOf("bf") ==0) {
                            Error_Code_Dialog("bf");
                        }else if(sum.indexOf("c0") ==0){
                            Error_Code_Dialog("c0");
                        }
                    }
                    return;
                //正確答案。
                }else {
                    // Anything left is treated as a scan result. It must have exactly one "/" and
                    // a name starting with "ATBD", or it is ignored. The three row lists are
                    // appended together so their positions stay aligned.
                    String Device_Name = "";
                    String Device_Address = "";

                    if (sum.split("/").length == 2) {
                        Device_Name = sum.split("/")[0];
                        Device_Address = sum.split("/")[1];
                        if (Device_Name.indexOf("ATBD") != 0) {
                            return;
                        }

                        m_adapter_connectionlist.mTitles_ConnectionList.add(sum);
                        m_adapter_connectionlist.mTitles_ConnectionList_Name.add(Device_Name);
                        m_adapter_connectionlist.mTitles_ConnectionList_Address.add(Device_Address);

                        m_adapter_connectionlist.notifyDataSetChanged();//顯示在列表中。
                    }
                }
            }
            }catch (Exception e){}

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReTryAgain(){//重新進行一次
        try{
            myService_ConnectionList.disconnect();
            if(CommandAry_ConnectionList != null){
                CommandAry_ConnectionList.clear();
            }
            if(CommandAry_ReIndex_ConnectionList != null){
                CommandAry_ReIndex_ConnectionList.clear();
            }

            if(Dlg_mask_ConnectionList== null){
                Dlg_mask_ConnectionList = new Dialog_Mask(MainActivity_ConnectionList.this, R.style.CustomProgressDialog);
            }if(Dlg_mask_ConnectionList!= null) {
                if (!Dlg_mask_ConnectionList.isShowing()) {
                    Dlg_mask_ConnectionList.show();
                }
            }

            myService_ConnectionList.Reconnect();
        }catch(Exception e){}
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReTryAgain_NoClearSearch(){//重新進行一次
        try{
            if(Dlg_mask_ConnectionList== null){
                Dlg_mask_ConnectionList = new Dialog_Mask(MainActivity_ConnectionList.this, R.style.CustomProgressDialog);
            }if(Dlg_mask_ConnectionList!= null) {
                if (!Dlg_mask_ConnectionList.isShowing()) {
                    Dlg_mask_ConnectionList.show();
                }
            }

            myService_ConnectionList.Reconnect();
        }catch(Exception e){}
    }

}
