/*
 * Shows a three-row list (reset, customer support and version information) and drives a device
 * reset through the bound BLEService. onResume binds the service and registers a receiver for
 * "android.intent.action.test" broadcasts. Once connected, ReadInitialData fills the version row
 * from the service's stored replies. A broadcast mentioning adapter_btn_click opens a reset
 * confirmation, and GO_TryAgain then queues two commands in the shared command lists and hands
 * them to the service. Later broadcasts report timeout, error, completion or an error code, and
 * each opens a cached dialog. Most of these dialogs lead back to MainActivity_ConnectionList.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MainActivity_Function extends Activity {
    ImageButton m_ImgBtn_Back_byfunctino;
    ImageButton m_ImgBtn_Back_byfunctino_icon;

    RecyclerView m_recycler_view_by_function;

    NormalRecyclerViewAdapter_Function adapter_function;
    private BLEService.MyBinder myService_Function;

    /**
     * Set to true just before the deliberate disconnect after a successful reset, so broadcasts
     * containing "Error" that arrive afterwards no longer open the failure dialog.
     */
    boolean NoShowError = false;
    /**
     * Busy mask, created once in GO_TryAgain and shown while commands are sent. It is dismissed on
     * timeout, on ArySend:OK, or when the error-code dialog is closed.
     */
    Dialog_Mask Dlg_mask_Function = null;

    String NextPageName = "";
    /**
     * Parallel lists: each command string has a matching entry in CommandAry_ReIndex_Function, and
     * GO_TryAgain pairs both of its commands with "-1". The service receives the two lists
     * together.
     */
    ArrayList CommandAry_Function = new ArrayList();
    ArrayList CommandAry_ReIndex_Function = new ArrayList();

    /**
     * Position in CommandAry_Function of the command being sent. It is -1 until a send starts, set
     * to 0 when one starts, and afterwards copied from the service's ArySendIndex;
     * Error_Code_Dialog uses it for logging.
     */
    int Command_IndexSend_Function = -1;

    /**
     * Used only to delay the success handling by 5000 ms after ArySend:OK.
     */
    private Handler handler_SendOK_2_Function = new Handler();

    Dialog_Error_IMG dlg_img = new Dialog_Error_IMG();
    Dialog Dlg_Sucessful = null;
    Dialog_Error dlg_err = null;
    Dialog dialog = null;
    ////////////////Fail
    Button m_btn_dialog_ok_Failed;
    Dialog_Error_IMG dlg_img_Failed = new Dialog_Error_IMG();
    /**
     * Dialogs whose field starts as null are built on first use and kept, so later events just
     * show the same instance again with its listeners already attached.
     */
    Dialog Dlg_Failed = null;

    //Error_Code
    TextView m_TV_Error_Code;
    Button m_btn_dialog_close_Error_Code;
    Button m_btn_dialog_try_again_Error_Code;
    //Setting_Completed_OK
    Button m_btn_dialog_ok;
    Dialog_Error_IMG dlg_img_Error_Code = new Dialog_Error_IMG();
    Dialog Dlg_Error_Code = null;
    ////////////Communication_TimeOut
    Button m_btn_dialog_close_Communication_TimeOut;
    Button m_btn_dialog_try_again_Communication_TimeOut;
    Dialog_Error_IMG dlg_img_Communication_TimeOut = new Dialog_Error_IMG();
    Dialog Dlg_Communication_TimeOut = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function);
        init();

        setClick();

    }

    public void onConfigurationChanged(Configuration newConfig) {
        // this function will be called when the language is changed.
        Configuration currentConfig = getResources().getConfiguration();
        // When the locale changes, relaunches MainActivity and finishes this screen, so the list
        // is rebuilt with strings in the new language.
        if (newConfig.locale != currentConfig.locale) {
            Intent intent = new Intent();
            intent.setClass(MainActivity_Function.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Resets the service's send index to -1 and closes its timeout before any dialog work. The
     * code text is written when the dialog is first built and again each time it is reshown.
     */
    private void Error_Code_Dialog(String strErrorCode) {
        // The index can be -1 or past the end of the list, which makes get throw; the empty catch
        // keeps that from stopping the dialog.
        try {
            Log.e("tag", "Error Name:" + CommandAry_Function.get(Command_IndexSend_Function).toString());
        } catch (Exception e) {
        }
        myService_Function.ArySendIndex = -1;
        myService_Function.CloseTimeOut();
        if (Dlg_Error_Code == null) {
            Dlg_Error_Code = dlg_img_Error_Code.Dialog_ErrorCode(MainActivity_Function.this);
            m_TV_Error_Code = (TextView) Dlg_Error_Code.findViewById(R.id.TV_error_code);
            // The code is shown in hex notation; for example, "b1" is displayed as "(0xb1)".
            m_TV_Error_Code.setText("(0x" + strErrorCode + ")");
            //取消
            m_btn_dialog_close_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_close_error_code);
            m_btn_dialog_close_Error_Code.setOnClickListener(new Button.OnClickListener() {//点击事件
                public void onClick(View v) {
                    Dlg_Error_Code.dismiss();
                    if (Dlg_mask_Function != null && Dlg_mask_Function.isShowing()) {
                        Dlg_mask_Function.dismiss();
                    }
                    //又回至連線頁
                    Intent intent = new Intent();
                    // Closing abandons the current command sequence and returns to the connection
                    // list, finishing this screen.
                    intent.setClass(MainActivity_Function.this, MainActivity_ConnectionList.class);
                    startActivity(intent);
                    finish();

                }
            });

            //再試一次
            m_btn_dialog_try_again_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_ok_error_code);
            m_btn_dialog_try_again_Error_Code.setOnClickListener(new Button.OnClickListener() {//点击事件
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                public void onClick(View v) {
                    Dlg_Error_Code.dismiss();
                    // Try again restarts from the first command and resends the same lists, which
                    // were last filled by GO_TryAgain.
                    Command_IndexSend_Function = 0;
                    myService_Function.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_Function, CommandAry_ReIndex_Function);
                }
            });
        } else {
            m_TV_Error_Code.setText("(0x" + strErrorCode + ")");
            Dlg_Error_Code.show(); //显示错误码对话框
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void GO_TryAgain() {
        // Clearing first ensures the new run sends exactly two commands instead of appending to a
        // previous attempt.
        CommandAry_Function.clear();
        CommandAry_ReIndex_Function.clear();

        // The sequence is reset to defaults, then save all settings; both are paired with "-1" in
        // the re-index list.
        Command mCommand = new Command();
        String CommandStr = mCommand.Reset_to_default();
        CommandAry_Function.add(CommandStr);
        CommandAry_ReIndex_Function.add("-1");

        CommandStr = mCommand.Save_all_setting();
        CommandAry_Function.add(CommandStr);
        CommandAry_ReIndex_Function.add("-1");
        // The mask is created once and reused; it is shown only if not already visible, so
        // repeated retries do not stack dialogs.
        if (Dlg_mask_Function == null) {
            Dlg_mask_Function = new Dialog_Mask(this, R.style.CustomProgressDialog);
        }
        if (Dlg_mask_Function != null && !Dlg_mask_Function.isShowing()) {
            Dlg_mask_Function.show();
        }
        // Reset to 0 before sending, so error logging refers to the start of the new sequence.
        Command_IndexSend_Function = 0;
        myService_Function.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_Function, CommandAry_ReIndex_Function);
    }

    private void init() {
        m_ImgBtn_Back_byfunctino = (ImageButton) this.findViewById(R.id.ImgBtn_Back_byfunctino);
        m_ImgBtn_Back_byfunctino_icon = (ImageButton) this.findViewById(R.id.ImgBtn_Back_byfunctino_icon);
        m_recycler_view_by_function = (RecyclerView) this.findViewById(R.id.recycler_view_by_function);

        // Row order matters: row 2 is the version row, whose content ReadInitialData replaces by
        // index. Type "Btn" marks the reset row, and the other rows use "".
        ArrayList<RecyclerViewItemData_Function> mArrayList = new ArrayList<>();
        mArrayList.clear();
        RecyclerViewItemData_Function itemData;
        {
            itemData = new RecyclerViewItemData_Function();
            itemData.Title = getString(R.string.Reset);
            itemData.Content = getString(R.string.Rest_Content);
            itemData.Type = "Btn";
            mArrayList.add(itemData);
        }
        {
            itemData = new RecyclerViewItemData_Function();
            itemData.Title = getString(R.string.Customer_Support);
            itemData.Content = "service.example\n+000-0-0000-0000 #00000\nsupport@service.example";
            itemData.Type = "";
            mArrayList.add(itemData);
        }
        {
            itemData = new RecyclerViewItemData_Function();
            itemData.Title = getString(R.string.Version_Information);
            // Template text with X placeholders, shown until the service connects and
            // ReadInitialData writes the real values.
            itemData.Content = getString(R.string.APP_Version) + "X.X\n" +
                    getString(R.string.Power_Meter_Firmware_Version) + " XX.XX.XX.XX\n" +
                    getString(R.string.Power_Meter_MAC_Address) + " XX-XX-XX-XX-XX-XX\n" +
                    getString(R.string.Bluetooth_Dongle_Hardware_Version) + " X.XX\n" +
                    getString(R.string.Bluetooth_Dongle_Firmware_Version) + " X.XX";
            itemData.Type = "";
            mArrayList.add(itemData);
        }
        m_recycler_view_by_function.setLayoutManager(new LinearLayoutManager(this));

        adapter_function = new NormalRecyclerViewAdapter_Function(this, mArrayList);
        m_recycler_view_by_function.setAdapter(adapter_function);
    }

    private void setClick() {
        // Both back controls do the same thing: open MainActivity_Display and finish this screen.
        m_ImgBtn_Back_byfunctino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity_Function.this, MainActivity_Display.class);
                startActivity(intent);
                finish();
            }
        });
        m_ImgBtn_Back_byfunctino_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity_Function.this, MainActivity_Display.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent bindInt = new Intent(this, BLEService.class);
        // Binding happens on each resume, and onServiceConnected then reloads the version data.
        bindService(bindInt, mServiceConnection, BIND_AUTO_CREATE);
        // A new receiver is registered on each resume and unregistered in onPause, so broadcasts
        // are handled only while this screen is in the foreground. The permission argument limits
        // it to senders holding BLEService.BROADCAST_PERMISSION.
        receiver = new MainActivity_Function.MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.test");
        registerReceiver(receiver, intentFilter, BLEService.BROADCAST_PERMISSION, null);
        // On later resumes the binder from an earlier connection is still set, so the service's
        // last message and last send index are rebroadcast to this receiver. This replays state
        // missed while paused. The second broadcast carries no "Swe_sum", so the receiver treats
        // its message as "" and only updates the send index.
        if (myService_Function != null) {
            String Swe_sum = myService_Function.LasterMsg_strTemp01;
            Intent intent_broad = new Intent();
            intent_broad.putExtra("Swe_sum", "" + Swe_sum);
            intent_broad.setAction("android.intent.action.test");
            sendBroadcast(intent_broad, BLEService.BROADCAST_PERMISSION);

            String SendAryIndex = myService_Function.LasterMsg_ArySendIndex;
            Intent intent_broad_SendAryIndex = new Intent();
            intent_broad_SendAryIndex.putExtra("SendAryIndex", "" + SendAryIndex);
            intent_broad_SendAryIndex.setAction("android.intent.action.test");
            sendBroadcast(intent_broad_SendAryIndex, BLEService.BROADCAST_PERMISSION);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Service", "MainActivity_Function  绑定Sevice");
            // The binder is stored first, because ReadInitialData and every later command go
            // through myService_Function.
            myService_Function = (BLEService.MyBinder) service;
            myService_Function.InitService(MainActivity_Function.this);
            myService_Function.SEND_BLE_INT = 0;
            ReadInitialData();

        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData() {

        ///////////////FW
        String FW_version_Str = "XX.XX.XX.XX";
        String FW_version = myService_Function.ReSetData.GetData("FW_version");
        if (!FW_version.equals("")) {
            String[] temp = FW_version.split("_");
            if (temp.length > 5) {
                FW_version_Str = Integer.valueOf(temp[2], 16).toString() + "." + Integer.valueOf(temp[3], 16).toString() + "." + Integer.valueOf(temp[4], 16).toString() + "." + Integer.valueOf(temp[5], 16).toString();
            }
        }
        String MAC_str = "";
        String Get_MAC_address = myService_Function.ReSetData.GetData("Get_MAC_address");
        // Fields 2 to 7 are joined with colons; for example, "aa_bb_11_22_33_44_55_66" gives
        // "11:22:33:44:55:66". With eight or fewer fields MAC_str stays empty.
        String[] Get_MAC_address_ary = Get_MAC_address.split("_");
        // MAC bytes sit at indices 2..7
        if (Get_MAC_address_ary.length > 7) {
            for (int i = 2; i < 8; i++) {
                if (i == 7) {
                    MAC_str = MAC_str + Get_MAC_address_ary[i];
                } else {
                    MAC_str = MAC_str + Get_MAC_address_ary[i] + ":";
                }
            }
        }
        /////////////藍芽韌體
        String Bluetooth_FW_version = "%";
        String getVersion = myService_Function.ReSetData.GetData("getVersion");
        if (!getVersion.equals("")) {
            String[] temp = getVersion.split("_");
            // With fewer than three fields the value stays "%". The "%END" replace below turns
            // that into "", so the "XX.X" defaults remain.
            if (temp.length > 2) {
                Bluetooth_FW_version = "%";
                // rebuild the hex bytes as a percent-encoded string
                for (int i = 0; i < temp.length; i++) {
                    // Each field is padded to two hex digits and followed by "%". For example,
                    // fields {"31","2c","32"} build "%31%2c%32%", and a single-digit field "a"
                    // becomes "0a".
                    Bluetooth_FW_version = Bluetooth_FW_version + "00".substring(0, 2 - temp[i].length()) + temp[i] + "%";
                }
            }
            // Appending "END" and removing "%END" strips the trailing "%"; spaces become "%" and
            // "%00" bytes are dropped. URLDecoder then turns "%31%2c%32" into "1,2".
            Bluetooth_FW_version = URLDecoder.decode((Bluetooth_FW_version+"END").replace("%END", "").replace(" ", "%").replace("%00", ""));
        }
        String Bluetooth_Hardware_Version = "XX.X";
        String Bluetooth_Firmware_Version = "XX.X";
        // Only text with exactly one comma is split; "1,2" gives hardware "1" and firmware "2",
        // and anything else keeps both "XX.X" defaults.
        if (Bluetooth_FW_version.split(",").length == 2) {
            Bluetooth_Hardware_Version = Bluetooth_FW_version.split(",")[0] ;
            Bluetooth_Firmware_Version = Bluetooth_FW_version.split(",")[1] ;
        }
        //////////////APP Vesion
        String versionName = "";
        try {
            String pkName = getPackageName();
            // If the package lookup fails, versionName stays empty and the row shows a blank app
            // version.
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String strContent = getString(R.string.APP_Version) + " " + versionName + "\n" +
                getString(R.string.Power_Meter_Firmware_Version) + " " + FW_version_Str + "\n" +
                getString(R.string.Power_Meter_MAC_Address) + " " + MAC_str + "\n" +
                getString(R.string.Bluetooth_Dongle_Hardware_Version) + " " + Bluetooth_Hardware_Version + "\n" +
                getString(R.string.Bluetooth_Dongle_Firmware_Version) + " " + Bluetooth_Firmware_Version;

        // Index 2 is the version row added third in init; notifyDataSetChanged redraws the list
        // with the new text.
        adapter_function.ArrayData.get(2).setContent(strContent);
        adapter_function.notifyDataSetChanged();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume and pause registers and
        // unregisters exactly one receiver.
        unregisterReceiver(receiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("Service", "MainActivity_Function  取消Sevice");
        // Unbinding happens only here, so the service stays bound while the screen is paused.
        unbindService(mServiceConnection);
    }

    class Switch_Camera_ChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }

    /**
     * Replaced with a new instance on each onResume.
     */
    private MainActivity_Function.MyReceiver receiver;

    public class MyReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String Swe_sum = bundle.getString("Swe_sum");

            Log.e("e", "MainActivity_Function  收到的指令:" + Swe_sum);
            // A missing "Swe_sum" extra, as in the SendAryIndex replay, becomes "", so none of the
            // contains checks below match.
            if (Swe_sum == null) {
                Swe_sum = "";
            }
            if (Swe_sum.indexOf("adapter_btn_click") != -1) {
                Dialog_Error_IMG dlg_img = new Dialog_Error_IMG();
                // The reset confirmation is built anew on each click rather than cached. Cancel
                // only dismisses it; OK dismisses it and starts GO_TryAgain.
                Dialog Dlg = dlg_img.Dialog_Reset(MainActivity_Function.this);
                //取消
                Button m_btn_dialog_close_reset = (Button) Dlg.findViewById(R.id.btn_dialog_close_reset);
                m_btn_dialog_close_reset.setOnClickListener(new Button.OnClickListener() {//点击事件
                    public void onClick(View v) {
                        Dlg.dismiss();
                    }
                });
                //確定重置
                Button m_btn_dialog_ok_reset = (Button) Dlg.findViewById(R.id.btn_dialog_ok_reset);
                m_btn_dialog_ok_reset.setOnClickListener(new Button.OnClickListener() {//点击事件
                    public void onClick(View v) {
                        Dlg.dismiss();
                        GO_TryAgain();
                    }
                });
                return;
            }
            // Checks run in a fixed order, and each matches the text anywhere in the message. A
            // message containing both "TimeOut" and "Error" is therefore handled as a timeout.
            if (Swe_sum.indexOf("TimeOut") != -1) {
                if (Dlg_mask_Function != null && Dlg_mask_Function.isShowing()) {
                    Dlg_mask_Function.dismiss();
                }
                if (Dlg_Communication_TimeOut == null) {
                    Dlg_Communication_TimeOut = dlg_img_Communication_TimeOut.Dialog_TimeOut(MainActivity_Function.this);
                    //取消
                    m_btn_dialog_close_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_close_time_out);
                    m_btn_dialog_close_Communication_TimeOut.setOnClickListener(new Button.OnClickListener() {//点击事件
                        public void onClick(View v) {
                            Dlg_Communication_TimeOut.dismiss();
                            //又回至連線頁
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_Function.this, MainActivity_ConnectionList.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    //再試一次
                    m_btn_dialog_try_again_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_try_time_out);
                    m_btn_dialog_try_again_Communication_TimeOut.setOnClickListener(new Button.OnClickListener() {//点击事件
                        public void onClick(View v) {
                            Dlg_Communication_TimeOut.dismiss();
                            // Try again after a timeout rebuilds and resends the full
                            // reset-and-save sequence from the start.
                            GO_TryAgain();

                        }
                    });
                } else {
                    Dlg_Communication_TimeOut.show(); //显示通信超时对话框
                }
                return;
            } else if (Swe_sum.indexOf("Error") != -1) {

                // Skips the failure dialog once the user has confirmed success and the app
                // disconnected on purpose.
                if (NoShowError) return;

                if (Dlg_Failed == null) {
                    Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_Function.this);
                    m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                    m_btn_dialog_ok_Failed.setOnClickListener(new Button.OnClickListener() {//点击事件
                        public void onClick(View v) {
                            Dlg_Failed.dismiss();
                            //又回至連線頁
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_Function.this, MainActivity_ConnectionList.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Dlg_Failed.show(); //显示连接失败对话框
                }
                return;
            }
            else if (Swe_sum.indexOf("ArySend:OK") != -1) {
                // After ArySend:OK, the mask is hidden and the completion dialog shown only after
                // 5000 ms. Any exception inside is swallowed.
                handler_SendOK_2_Function.postDelayed(new Runnable() {
                    public void run() {

                        if (Dlg_mask_Function != null && Dlg_mask_Function.isShowing()) {
                            Dlg_mask_Function.dismiss();
                        }
                        try {
                            if (Dlg_Sucessful == null) {
                                Dlg_Sucessful = dlg_img.Dialog_Setting_Completed(MainActivity_Function.this);
                                m_btn_dialog_ok = (Button) Dlg_Sucessful.findViewById(R.id.btn_dialog_ok_setting_completed);
                                m_btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                                    public void onClick(View v) {
                                        try {
                                            // Set before calling disconnect, so an error broadcast
                                            // caused by the disconnect is ignored. A failing
                                            // disconnect does not stop the navigation below.
                                            NoShowError = true;
                                            myService_Function.disconnect();
                                        } catch (Exception e) {

                                        }
                                        Dlg_Sucessful.dismiss();
                                        //又回至連線頁
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity_Function.this, MainActivity_ConnectionList.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            } else {
                                // A second ArySend:OK while the dialog is visible does nothing, so
                                // the dialog is not shown twice.
                                if (Dlg_Sucessful.isShowing()) return;
                                if (Dlg_Sucessful == null) return;
                                Dlg_Sucessful.show(); //显示设定完成对话框
                            }
                        } catch (Exception e) {
                        }


                    }
                }, 5000);
                return;
            }
            else if (Swe_sum.indexOf("AryGet:OK") != -1) {
                // Unlike the branches above, this one has no return, so the index copy and
                // error-code checks below still run.
                SetUIbyData();
            }
            // Copied from the service so that Error_Code_Dialog can log which command failed.
            Command_IndexSend_Function = myService_Function.ArySendIndex;
            // An error code matches only at the start of the message. For example, "b2..." opens
            // the dialog with "(0xb2)", but "xb2" matches nothing. Only these seven codes are
            // recognised.
            if (Swe_sum.indexOf("b0") == 0) {
                Error_Code_Dialog("b0");
            }
            else if (Swe_sum.indexOf("b1") == 0) {
                Error_Code_Dialog("b1");
            }
            else if (Swe_sum.indexOf("b2") == 0) {
                Error_Code_Dialog("b2");
            }
            else if (Swe_sum.indexOf("bc") == 0) {
                Error_Code_Dialog("bc");
            }
            else if (Swe_sum.indexOf("bd") == 0) {
                Error_Code_Dialog("bd");
            }
            else if (Swe_sum.indexOf("bf") == 0) {
                Error_Code_Dialog("bf");
            }
            else if (Swe_sum.indexOf("c0") == 0) {
                Error_Code_Dialog("c0");
            }
        }
    }

    void SetUIbyData() {

    }

    @Override
    public Resources getResources() {
        // Keeps the font scale at 1.0.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Runs on every resource lookup, and updates the configuration only when the scale differs
        // from 1.0.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, hides the keyboard when the touch is outside the focused text field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //取得目前焦點的View
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }
        // Every event is still passed to super after the keyboard check.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen without opening MainActivity_Display, unlike the two back
        // buttons.
        super.onBackPressed();
        finish();
    }
}
