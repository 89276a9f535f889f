package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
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
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity_CTType5A extends Activity {
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    private BLEService.MyBinder myService_cttype5a;
    Button m_btn_rs485_cttype5a, m_btn_Save_cttype5a;
    RecyclerView m_recycler_view_cttype5a;
    NormalRecyclerViewAdapter_CTType5A adapter_cttype5a;
    Dialog_Mask Dlg_mask_cttype5a = null;
    TextView m_TV_bottom_mid_show_5a;
    //+++++ BLE傳送/接收
    ArrayList CommandAry_cttype5a = new ArrayList();
    ArrayList CommandAry_ReIndex_cttype5a = new ArrayList();
    int Command_IndexSend_cttype5a = -1;
    //+++++ Error_Code_Dialog
    Button m_btn_dialog_ok_Failed;
    Dialog_Error_IMG dlg_img_Failed = new Dialog_Error_IMG();
    Dialog Dlg_Failed = null;
    Button m_btn_dialog_close_Error_Code, m_btn_dialog_try_again_Error_Code;
    Dialog_Error_IMG dlg_img_Error_Code = new Dialog_Error_IMG();
    Dialog Dlg_Error_Code = null;
    TextView m_TV_Error_Code;
    //+++++ TimeOut Dialog
    Button m_btn_dialog_close_Communication_TimeOut, m_btn_dialog_try_again_Communication_TimeOut;
    Dialog_Error_IMG dlg_img_Communication_TimeOut = new Dialog_Error_IMG();
    Dialog Dlg_Communication_TimeOut = null;
    //+++++++++++++++++++++++++++++++++++++++
    private MyReceiver receiver;
    private Handler handler_SendOK_2_Connect_CTType5a = new Handler();
    Dialog_Error_IMG dlg_img = new Dialog_Error_IMG();
    Button m_btn_dialog_ok;
    Dialog Dlg_Sucessful=null;
    Dialog_Error dlg_err = null;
    Dialog dialog_Check =null;
    //+++++++++++++++++++++++++++++++++++++++
    ArrayList<String> AllIDNum_IS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main_cttype5a);
    }

    private ServiceConnection mServiceConnection_cttype5a = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Log.e("Service", "MainActivity_CTType5A  綁定Sevice");
                myService_cttype5a = (BLEService.MyBinder) service;
                myService_cttype5a.InitService(MainActivity_CTType5A.this);
                init();
                setClick();

                if (myService_cttype5a.Main_RS485.get("ID") != null) {
                    m_btn_rs485_cttype5a.setText(R.string.rs485_title);
                    m_TV_bottom_mid_show_5a.setText(R.string.rs485_title);
                } else {
                    m_btn_rs485_cttype5a.setText(R.string.ethernet_title);
                    m_TV_bottom_mid_show_5a.setText(R.string.ethernet_title);
                }
                myService_cttype5a.SEND_BLE_INT = 0;
                SetUIbyData();
            } catch (Exception e) {
            }//捕捉異常
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Configuration config2 = getResources().getConfiguration();
        if (newConfig.locale != config2.locale) {
            //用户切换了语言
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);//启动主界面
            this.finish();//销毁当前Activity
        }
        super.onConfigurationChanged(newConfig);
    }

    private void Error_Code_Dialog(String ErrorCode) {
        //+++++ Error name
        try {
            Log.e("tag", "Error Name:" + CommandAry_cttype5a.get(Command_IndexSend_cttype5a).toString());
        } catch (Exception e) {
        }

        //+++++ 顯示錯誤 Dialog
        try {
            myService_cttype5a.ArySendIndex = -1;
            myService_cttype5a.CloseTimeOut();
            if (Dlg_Error_Code == null) {
                Dlg_Error_Code = dlg_img_Error_Code.Dialog_ErrorCode(this);
                m_TV_Error_Code = (TextView) Dlg_Error_Code.findViewById(R.id.TV_error_code);
                m_TV_Error_Code.setText("(0x" + ErrorCode + ")");
                m_btn_dialog_close_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_close_error_code);
                m_btn_dialog_close_Error_Code.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();
                        //+++++ 關閉Dialog遮罩
                        if (Dlg_mask_cttype5a != null) {
                            if (Dlg_mask_cttype5a.isShowing())
                                Dlg_mask_cttype5a.dismiss();
                        }
                        //+++++ 按下返回至連接頁面
                        Intent intent = new Intent();
                        intent.setClass(MainActivity_CTType5A.this, MainActivity_ConnectionList.class);
                        startActivity(intent);
                        finish();
                    }
                });
                m_btn_dialog_try_again_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_ok_error_code);
                m_btn_dialog_try_again_Error_Code.setOnClickListener(new Button.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();
                        Command_IndexSend_cttype5a = 0;
                        myService_cttype5a.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype5a, CommandAry_ReIndex_cttype5a);
                    }
                });
            } else {
                if (m_TV_Error_Code != null)
                    m_TV_Error_Code.setText("(0x" + ErrorCode + ")");
                Dlg_Error_Code.show();
            }
        } catch (Exception ex) {
        }
    }

    private void check_dialog() {
        try {
            if (dialog_Check != null) {
                if (dialog_Check.isShowing())
                    dialog_Check.dismiss();
                dialog_Check = null;
            }
            if (dialog_Check != null) {
                if (!dialog_Check.isShowing())
                    dialog_Check.show();
                return;
            }
            dialog_Check = new Dialog(this, R.style.WhiteDialog);
            dialog_Check.setContentView(R.layout.dialog_save_list);
            Window window = dialog_Check.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = getWindowManager();
            WindowManager.LayoutParams lp = window.getAttributes();
            Display display = windowManager.getDefaultDisplay();//為獲取屏幕寬、高
            lp.width = (int) (display.getWidth() * 297.6 / 360);   //設置窗口寬度
            lp.height = display.getHeight() * 1314 / 1671;  //設置窗口高度
            window.setAttributes(lp);

            dialog_Check.setCanceledOnTouchOutside(false);
            if (dialog_Check != null) dialog_Check.show();
            //==================================================
            RecyclerView recyclerView = (RecyclerView) dialog_Check.findViewById(R.id.recycler_view_dialog_save_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            NormalRecyclerViewAdapter_Dialog_Save_List adapter = new NormalRecyclerViewAdapter_Dialog_Save_List(this, myService_cttype5a);
            recyclerView.setAdapter(adapter);
            //========================================
            Button Btn_dialog_sace_list_Close = (Button) dialog_Check.findViewById(R.id.Btn_dialog_sace_list_Close);
            Btn_dialog_sace_list_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_Check.dismiss();
                    dialog_Check = null;
                }
            });
            //--------------------------------------------------------
            Button Btn_dialog_sace_list_OK = (Button) dialog_Check.findViewById(R.id.Btn_dialog_sace_list_OK);
            Btn_dialog_sace_list_OK.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onClick(View view) {
                    CommandAry_cttype5a.clear();
                    CommandAry_ReIndex_cttype5a.clear();
                    if (myService_cttype5a.ReSetData.GetData("Get_CT_type").split("_")[2].equals("00")) {//CT333mv

                        String AllMeterID_Reply = myService_cttype5a.ReSetData.GetData("Get_All_used_Meter_ID");
                        String[] AllMeterID_Ary = AllMeterID_Reply.split("_");
                        int All_ID_Num = Integer.parseInt(Integer.valueOf(AllMeterID_Ary[1], 16).toString());

                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType333mv.get("Name_" + AllIDNum_IS.get(i)).split(",")[myService_cttype5a.Main_CTType333mv.get("Name_" + AllIDNum_IS.get(i)).split(",").length - 1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                        }
                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType333mv.get("Current_" + AllIDNum_IS.get(i)).split(",")[1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                        }
                    } else {///CT5A
                        String AllMeterID_Reply = myService_cttype5a.ReSetData.GetData("Get_All_used_Meter_ID");
                        String[] AllMeterID_Ary = AllMeterID_Reply.split("_");
                        int All_ID_Num = Integer.parseInt(Integer.valueOf(AllMeterID_Ary[1], 16).toString());

                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType5A.get("Name_" + AllIDNum_IS.get(i)).split(",")[myService_cttype5a.Main_CTType5A.get("Name_" + AllIDNum_IS.get(i)).split(",").length - 1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                        }
                        //PhaseSystem
                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType5A.get("PhaseSystem_" + AllIDNum_IS.get(i)).split(",")[1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType5A.get("PhaseSystem_Wiring_" + AllIDNum_IS.get(i)).split(",")[1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                        }
                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            CommandAry_cttype5a.add(myService_cttype5a.Main_CTType5A.get("Current_" + AllIDNum_IS.get(i)).split(",")[1]);
                            CommandAry_ReIndex_cttype5a.add("-1");
                        }
                    }
                    //Setting
                    CommandAry_cttype5a.add(myService_cttype5a.Main_Setting.get("Communication").split(",")[1]);
                    CommandAry_ReIndex_cttype5a.add("-1");
                    //Setting_RS485,Ethernet,Other
                    if (myService_cttype5a.Main_Setting.get("Communication").split(",")[0].equals("RS-485")) {
                        CommandAry_cttype5a.add(myService_cttype5a.Main_RS485.get("ID").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                        CommandAry_cttype5a.add(myService_cttype5a.Main_RS485.get("Baud_Rate").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                    } else {
                        CommandAry_cttype5a.add(myService_cttype5a.Main_Ethernet.get("IP_Address").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                        CommandAry_cttype5a.add(myService_cttype5a.Main_Ethernet.get("Subnet_Mask").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                        CommandAry_cttype5a.add(myService_cttype5a.Main_Ethernet.get("Gateway_Address").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                        CommandAry_cttype5a.add(myService_cttype5a.Main_Ethernet.get("Modbus_TCP_Connect").split(",")[1]);
                        CommandAry_ReIndex_cttype5a.add("-1");
                    }
                    //+++++ Set Date Time ( YYYYMMDD HHMMSS )
                    SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
                    String str_date = myFmt2.format(new Date(System.currentTimeMillis()));
                    String[] str_date_Temp = str_date.split("/");
                    str_date_Temp[0] = str_date_Temp[0].substring(2, 4);//年 取後兩碼 00~99
                    str_date_Temp[0] = Integer.toHexString(Integer.parseInt(str_date_Temp[0]));
                    String Zero_Pad = "00";
                    str_date_Temp[0] = Zero_Pad.substring(0, 2 - str_date_Temp[0].length()) + str_date_Temp[0];//前方補0
                    str_date_Temp[1] = Integer.toHexString(Integer.parseInt(str_date_Temp[1]));
                    str_date_Temp[1] = Zero_Pad.substring(0, 2 - str_date_Temp[1].length()) + str_date_Temp[1];
                    str_date_Temp[2] = Integer.toHexString(Integer.parseInt(str_date_Temp[2]));
                    str_date_Temp[2] = Zero_Pad.substring(0, 2 - str_date_Temp[2].length()) + str_date_Temp[2];
                    str_date_Temp[3] = Integer.toHexString(Integer.parseInt(str_date_Temp[3]));
                    str_date_Temp[3] = Zero_Pad.substring(0, 2 - str_date_Temp[3].length()) + str_date_Temp[3];
                    str_date_Temp[4] = Integer.toHexString(Integer.parseInt(str_date_Temp[4]));
                    str_date_Temp[4] = Zero_Pad.substring(0, 2 - str_date_Temp[4].length()) + str_date_Temp[4];
                    str_date_Temp[5] = Integer.toHexString(Integer.parseInt(str_date_Temp[5]));
                    str_date_Temp[5] = Zero_Pad.substring(0, 2 - str_date_Temp[5].length()) + str_date_Temp[5];
                    Command command_SetData = new Command();
                    CommandAry_cttype5a.add(command_SetData.Set_Date_Time(str_date_Temp[0], str_date_Temp[1], str_date_Temp[2], str_date_Temp[3], str_date_Temp[4], str_date_Temp[5]));
                    CommandAry_ReIndex_cttype5a.add("-1");
                    //Save_all_setting
                    CommandAry_cttype5a.add(command_SetData.Save_all_setting());
                    CommandAry_ReIndex_cttype5a.add("-1");

                    if (Dlg_mask_cttype5a == null)
                        Dlg_mask_cttype5a = new Dialog_Mask(MainActivity_CTType5A.this, R.style.CustomProgressDialog);
                    if (Dlg_mask_cttype5a != null) {
                        if (!Dlg_mask_cttype5a.isShowing())
                            Dlg_mask_cttype5a.show();
                    }
                    Log.e("tag", "總通訊數量:" + CommandAry_cttype5a.size());
                    Command_IndexSend_cttype5a = 0;
                    myService_cttype5a.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype5a, CommandAry_ReIndex_cttype5a);
                }
            });

        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            //+++++
            Intent intent = new Intent(MainActivity_CTType5A.this, BLEService.class);
            bindService(intent, mServiceConnection_cttype5a, Service.BIND_AUTO_CREATE);
            //----------------------------------------
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.test");
            registerReceiver(receiver, filter, BLEService.BROADCAST_PERMISSION, null);

            if (myService_cttype5a != null) {
                //+++++ 處理收到一次性訊息
                {
                    String Str_LasterMsg = myService_cttype5a.LasterMsg_strTemp01;
                    Intent strintent = new Intent();
                    strintent.putExtra("Swe_sum", "" + Str_LasterMsg);
                    strintent.setAction("android.intent.action.test");
                    sendBroadcast(strintent, BLEService.BROADCAST_PERMISSION);
                }
                //+++++ 處理收到一次性訊息 BLE 發送指令訊息
                {
                    if (myService_cttype5a != null) {
                        String Str_Send = myService_cttype5a.LasterMsg_ArySendIndex;
                        Intent strintent = new Intent();
                        strintent.putExtra("SendAryIndex", "" + Str_Send);
                        strintent.setAction("android.intent.action.test");
                        sendBroadcast(strintent, BLEService.BROADCAST_PERMISSION);
                    }
                }
            }
        } catch (Exception ex) {
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData_cttype5a() {
        try {
            CommandAry_cttype5a.clear();
            CommandAry_ReIndex_cttype5a.clear();
            //+++++ Display Dialog Mask
            if (Dlg_mask_cttype5a == null)
                Dlg_mask_cttype5a = new Dialog_Mask(MainActivity_CTType5A.this, R.style.CustomProgressDialog);
            if (Dlg_mask_cttype5a != null) {
                if (!Dlg_mask_cttype5a.isShowing())
                    Dlg_mask_cttype5a.show();
            }
            Command_IndexSend_cttype5a = 0;
            myService_cttype5a.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype5a, CommandAry_ReIndex_cttype5a);

        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Service", "MainActivity_Setting  取消Sevice");
        try {
            unbindService(mServiceConnection_cttype5a);
            Dlg_Sucessful = null;
        } catch (Exception ex) {
        }
    }

    private void setClick() {
        try {
            adapter_cttype5a.setOnItemClickListener(new NormalRecyclerViewAdapter_CTType5A.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                }
            });
            //=========================================================
            m_btn_rs485_cttype5a.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        myService_cttype5a.Main_CTType5A.clear();
                        Intent intent = new Intent();
                        if (myService_cttype5a.Main_RS485.get("ID") != null) {
                            intent.setClass(MainActivity_CTType5A.this, MainActivity_RS485.class);
                        } else {
                            intent.setClass(MainActivity_CTType5A.this, MainActivity_Ethernet.class);
                        }
                        startActivity(intent);
                        finish();
                    }catch (Exception ex){}
                }
            });
            //===============================
            m_btn_Save_cttype5a.setOnClickListener(new Button.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onClick(View v) {
                    try {
                        myService_cttype5a.Main_CTType5A.clear();
                        boolean bl_Error = false;
                        //+++++++++++++++++++++++++++
                        for (int j = 0; j < adapter_cttype5a.ArrayData.size(); j++) {
                            boolean bl_Name = false, bl_Current = false;
                            //+++++
                            if (adapter_cttype5a.ArrayData.get(j).getValue_Name().equals("")) {
                                bl_Error = true;
                            } else if (adapter_cttype5a.ArrayData.get(j).getValue_Name().length() <= 12) {
                                bl_Name = true;
                            } else
                                bl_Error = true;
                            //+++++
                            if (adapter_cttype5a.ArrayData.get(j).getValue_Current().equals("")) {
                                bl_Current = false;
                                bl_Error = true;
                            } else {
                                int Value = Integer.parseInt(adapter_cttype5a.ArrayData.get(j).getValue_Current());
                                if (Value >= 1 && Value <= 9999) {
                                    bl_Current = true;
                                } else {
                                    bl_Current = false;
                                    bl_Error = true;
                                }
                            }
                            adapter_cttype5a.SetError(j, bl_Name, bl_Current);
                        }
                        //++++++++++++++++++++
                        if (bl_Error == true) {

                            return;
                        }
                        String AllMeterID_Reply = myService_cttype5a.ReSetData.GetData("Get_All_used_Meter_ID");
                        String[] AllMeterID_Ary = AllMeterID_Reply.split("_");
                        int All_ID_Num = Integer.parseInt(Integer.valueOf(AllMeterID_Ary[1], 16).toString());
                        Command command = new Command();
                        for (int i = 0; i < AllIDNum_IS.size(); i++) {
                            String strTemp = AllIDNum_IS.get(i);
                            myService_cttype5a.Main_CTType5A.put("ID_" + AllIDNum_IS.get(i), strTemp + ",");
                            //++++++
                            String Str_Name = stringToUnicode(adapter_cttype5a.ArrayData.get(i).Value_Name);
                            strTemp = command.Set_Meter_device_name(AllIDNum_IS.get(i), Str_Name);
                            myService_cttype5a.Main_CTType5A.put("Name_" + AllIDNum_IS.get(i), adapter_cttype5a.ArrayData.get(i).Value_Name + "," + strTemp);
                            //++++++
                            strTemp = adapter_cttype5a.ArrayData.get(i).Value_PhaseSystem;
                            if (strTemp.equals(getString(R.string.Type_3P4W))) {// 3P4W
                                strTemp = "3P4W";
                            } else if (strTemp.equals(getString(R.string.Type_3P3W) + getString(R.string.CT_Type3))) {//3P3W-3CT
                                strTemp = "3P3W-3CT";
                            } else if (strTemp.equals(getString(R.string.Type_3P3W) + getString(R.string.CT_Type2))) {//3P3W-2CT
                                strTemp = "3P3W-2CT";
                            } else if (strTemp.equals(getString(R.string.Type_1P2W))) {//1P2W
                                strTemp = "1P2W";
                            } else if (strTemp.equals(getString(R.string.Type_1P3W))) {//1P3W
                                strTemp = "1P3W";
                            }
                            strTemp = command.Set_Phase_system(strTemp, AllIDNum_IS.get(i));
                            myService_cttype5a.Main_CTType5A.put("PhaseSystem_" + AllIDNum_IS.get(i), adapter_cttype5a.ArrayData.get(i).Value_PhaseSystem + "," + strTemp);
                            //+++++ 1P2W 使用 A B C 問題
                            strTemp = adapter_cttype5a.ArrayData.get(i).Value_Wiring;
                            strTemp = strTemp.replace(",", "");
                            String command_ch_usage_1P2W = command.Set_Channel_usage_for_1P2W(strTemp, AllIDNum_IS.get(i));
                            myService_cttype5a.Main_CTType5A.put("PhaseSystem_Wiring_" + AllIDNum_IS.get(i), strTemp + "," + command_ch_usage_1P2W);
                            //+++++
                            strTemp = adapter_cttype5a.ArrayData.get(i).Value_Current;
                            strTemp = command.Set_CT_current(AllIDNum_IS.get(i), strTemp);
                            myService_cttype5a.Main_CTType5A.put("Current_" + AllIDNum_IS.get(i), adapter_cttype5a.ArrayData.get(i).Value_Current + "," + strTemp);
                        }
                        //+++++
                        check_dialog();
                    }catch (Exception ex){}
                }
            });
        } catch (Exception ex) {
        }
    }

    void SetUIbyData() {
        try {
            adapter_cttype5a.ArrayData.clear();
            String AllMeterID_Reply = myService_cttype5a.ReSetData.GetData("Get_All_used_Meter_ID");
            String[] AllMeterID_Ary = AllMeterID_Reply.split("_");
            int All_ID_Num = Integer.parseInt(Integer.valueOf(AllMeterID_Ary[1], 16).toString());
            AllIDNum_IS.clear();
            All_ID_Num = All_ID_Num - 3;
            for (int i = 2; i < All_ID_Num + 2; i++) {
                AllIDNum_IS.add(AllMeterID_Ary[i]);
            }
            for (int i = 0; i < AllIDNum_IS.size(); i++) {
                if (myService_cttype5a.Main_CTType5A.get("ID_" + AllIDNum_IS.get(i)) != null) {
                    String[] ID_Arry = myService_cttype5a.Main_CTType5A.get("ID_" + AllIDNum_IS.get(i)).split(",");
                    String Name_Arry = myService_cttype5a.Main_CTType5A.get("Name_" + AllIDNum_IS.get(i));
                    Name_Arry = Name_Arry.substring(0, Name_Arry.lastIndexOf(","));
                    String[] PhaseSystem_Arry = myService_cttype5a.Main_CTType5A.get("PhaseSystem_" + AllIDNum_IS.get(i)).split(",");
                    String[] PhaseSystem_Wiring_Arry = myService_cttype5a.Main_CTType5A.get("PhaseSystem_Wiring_" + AllIDNum_IS.get(i)).split(",");
                    String[] Current_Arry = myService_cttype5a.Main_CTType5A.get("Current_" + AllIDNum_IS.get(i)).split(",");
                    //====================
                    RecyclerViewItemData_CTType5A data = new RecyclerViewItemData_CTType5A();
                    ID_Arry[0] = AllIDNum_IS.get(i);
                    data.IndexNum = ID_Arry[0];
                    data.Value_Name = Name_Arry;
                    data.Value_PhaseSystem = PhaseSystem_Arry[0];
                    data.Value_Wiring = PhaseSystem_Wiring_Arry[0];
                    data.Value_Current = Current_Arry[0];
                    adapter_cttype5a.ArrayData.add(data);
                } else {
                    String Value_IndexNum, Value_Name = "", Value_PhaseSystem, Value_Wiring, Value_Current = "";
                    Value_IndexNum = AllIDNum_IS.get(i);
                    //+++++
                    String Name_Arry = myService_cttype5a.ReSetData.GetData("Get_Meter_device_name_" + AllIDNum_IS.get(i));
                    if (!Name_Arry.equals("")) {
                        String[] Name_Arry_Temp = Name_Arry.split("_");
                        if (Name_Arry_Temp.length > 2) {
                            for (int j = 2; j < 31; j = j + 2) {
                                Value_Name += "\\u" + Name_Arry_Temp[j] + "" + Name_Arry_Temp[j + 1];
                            }
                        }
                    }
                    //+++++++++++++++++
                    String PhaseSystem_Arry = myService_cttype5a.ReSetData.GetData("Get_Phase_system_" + AllIDNum_IS.get(i));
                    if (!PhaseSystem_Arry.equals("")) {
                        String[] PhaseSystem_Arry_Temp = PhaseSystem_Arry.split("_");
                        if (PhaseSystem_Arry_Temp.length > 3) {
                            if (PhaseSystem_Arry_Temp[2].equals("34")) {//3P4W
                                Value_PhaseSystem = getString(R.string.Type_3P4W);
                            } else if (PhaseSystem_Arry_Temp[2].equals("33")) {//3P3W-3CT
                                Value_PhaseSystem = getString(R.string.Type_3P3W) + getString(R.string.CT_Type3);
                            } else if (PhaseSystem_Arry_Temp[2].equals("32")) {//3P3W-2CT
                                Value_PhaseSystem = getString(R.string.Type_3P3W) + getString(R.string.CT_Type2);
                            } else if (PhaseSystem_Arry_Temp[2].equals("12")) {//1P2W
                                Value_PhaseSystem = getString(R.string.Type_1P2W);
                            } else if (PhaseSystem_Arry_Temp[2].equals("13")) {//1P3W
                                Value_PhaseSystem = getString(R.string.Type_1P3W);
                            } else
                                Value_PhaseSystem = PhaseSystem_Arry;
                        } else
                            Value_PhaseSystem = PhaseSystem_Arry;
                    } else
                        Value_PhaseSystem = PhaseSystem_Arry;
                    //+++++ 1P2W 使用 A B C 問題
                    String PhaseSystem_Wiring_Arry = myService_cttype5a.ReSetData.GetData("Get_Channel_usage_for_1P2W_" + AllIDNum_IS.get(i));
                    if (!PhaseSystem_Wiring_Arry.equals("")) {
                        String[] PhaseSystem_Wiring_Arry_Temp = PhaseSystem_Wiring_Arry.split("_");
                        if (PhaseSystem_Wiring_Arry_Temp.length > 2) {
                            if (PhaseSystem_Wiring_Arry_Temp[2].equals("01")) {//A
                                Value_Wiring = "A";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("02")) {//B
                                Value_Wiring = "B";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("03")) {//A,B
                                Value_Wiring = "A,B";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("04")) {//C
                                Value_Wiring = "C";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("05")) {//A,C
                                Value_Wiring = "A,C";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("06")) {//B,C
                                Value_Wiring = "B,C";
                            } else if (PhaseSystem_Wiring_Arry_Temp[2].equals("07")) {//A,B,C
                                Value_Wiring = "A,B,C";
                            } else
                                Value_Wiring = PhaseSystem_Wiring_Arry;
                        } else
                            Value_Wiring = PhaseSystem_Wiring_Arry;
                    } else
                        Value_Wiring = PhaseSystem_Wiring_Arry;
                    //+++++
                    String Current_Arry = myService_cttype5a.ReSetData.GetData("Get_CT_current_" + AllIDNum_IS.get(i));
                    if (!Current_Arry.equals("")) {
                        String[] Current_Arry_Temp = Current_Arry.split("_");
                        if (Current_Arry_Temp.length > 2) {
                            Value_Current = Integer.valueOf(Current_Arry_Temp[2], 16) * 16 * 16 + Integer.valueOf(Current_Arry_Temp[3], 16) + "";
                        } else
                            Value_Current = "";
                    } else
                        Value_Current = "";
                    //====================
                    RecyclerViewItemData_CTType5A data = new RecyclerViewItemData_CTType5A();
                    data.IndexNum = Value_IndexNum;
                    Value_Name = Value_Name.replace("\\u0000", "");
                    String mName = decode(Value_Name);
                    data.Value_Name = mName;
                    data.Value_PhaseSystem = Value_PhaseSystem;
                    data.Value_Wiring = Value_Wiring;
                    data.Value_Current = Value_Current;
                    adapter_cttype5a.ArrayData.add(data);
                }
            }
            adapter_cttype5a.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            if (Dlg_mask_cttype5a != null) {
                if (Dlg_mask_cttype5a.isShowing())
                    Dlg_mask_cttype5a.dismiss();
            }
        }
    }

    private void init() {
        try {
            m_recycler_view_cttype5a = (RecyclerView) findViewById(R.id.recycler_view_cttype5a);
            m_btn_rs485_cttype5a = (Button) this.findViewById(R.id.btn_rs485_cttype5a);
            m_btn_Save_cttype5a = (Button) this.findViewById(R.id.btn_Save_cttype5a);
            m_TV_bottom_mid_show_5a = (TextView) this.findViewById(R.id.TV_bottom_mid_show_5a);
            //=================================================================================
            ArrayList<RecyclerViewItemData_CTType5A> dataAry = new ArrayList<>();
            dataAry.clear();
            //+++++++ All ID Number
            String AllMeterID_Reply = myService_cttype5a.ReSetData.GetData("Get_All_used_Meter_ID");
            String[] AllMeterID_Ary = AllMeterID_Reply.split("_");
            int All_ID_Num = Integer.parseInt(Integer.valueOf(AllMeterID_Ary[1], 16).toString());
            All_ID_Num = All_ID_Num - 3;
            RecyclerViewItemData_CTType5A dataItem = new RecyclerViewItemData_CTType5A();
            dataItem.IndexNum = "01";
            dataItem.Value_Name = "Module_01";
            dataItem.Value_Current = "";
            for (int i = 0; i < All_ID_Num; i++) {
                dataAry.add(dataItem);
            }
            m_recycler_view_cttype5a.setLayoutManager(new LinearLayoutManager(this));
            m_recycler_view_cttype5a.setAdapter(adapter_cttype5a = new NormalRecyclerViewAdapter_CTType5A(this, dataAry));

        } catch (Exception ex) {
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = null;
        try {
            configuration = res.getConfiguration();
            if (configuration.fontScale != 1) {
                configuration.fontScale = (float) 1;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        } catch (Exception ex) {
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                UtilHelpers.hideKeyboard(event, v, this);
            }
        } catch (Exception ex) {
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public class MyReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                String strtext = bundle.getString("Swe_sum");
                String strSendIndex = bundle.getString("SendAryIndex");
                Log.e("e", "MainActivity_CTType5a  收到的指令:" + strtext);
                if (strtext == null) strtext = "";
                if (strSendIndex == null) strSendIndex = "";
                //+++++TimeOut
                if (strtext.indexOf("TimeOut") != -1) {
                    myService_cttype5a.ArySendIndex = -1;
                    if (Dlg_mask_cttype5a != null) {
                        if (Dlg_mask_cttype5a.isShowing())
                            Dlg_mask_cttype5a.dismiss();
                    }
                    //+++++ TimeOut Dialog
                    if (Dlg_Communication_TimeOut == null) {
                        Dlg_Communication_TimeOut = dlg_img_Communication_TimeOut.Dialog_TimeOut(MainActivity_CTType5A.this);
                        m_btn_dialog_close_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_close_time_out);
                        m_btn_dialog_close_Communication_TimeOut.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Communication_TimeOut.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MainActivity_CTType5A.this, MainActivity_ConnectionList.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        m_btn_dialog_try_again_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_try_time_out);
                        m_btn_dialog_try_again_Communication_TimeOut.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Communication_TimeOut.dismiss();
                                if (Dlg_mask_cttype5a == null)
                                    Dlg_mask_cttype5a = new Dialog_Mask(MainActivity_CTType5A.this, R.style.CustomProgressDialog);
                                if (Dlg_mask_cttype5a != null) {
                                    if (!Dlg_mask_cttype5a.isShowing())
                                        Dlg_mask_cttype5a.show();
                                }
                                Command_IndexSend_cttype5a = 0;
                                myService_cttype5a.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype5a, CommandAry_ReIndex_cttype5a);
                            }
                        });
                    } else
                        Dlg_Communication_TimeOut.show();
                    return;
                }
                //+++++++ 處理 Error
                if (strtext.indexOf("Error") != -1) {
                    if (Dlg_Sucessful != null) {
                        if (Dlg_Sucessful.isShowing())
                            return;
                    }
                    if (Dlg_Failed == null) {
                        Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_CTType5A.this);
                        m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                        m_btn_dialog_ok_Failed.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Failed.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MainActivity_CTType5A.this, MainActivity_ConnectionList.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else
                        Dlg_Failed.show();
                    return;
                }
                //+++++++ 處理 Ary Send Ok
                if (strtext.indexOf("ArySend:OK") != -1) {
                    handler_SendOK_2_Connect_CTType5a.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                if (Dlg_mask_cttype5a != null) {
                                    if (Dlg_mask_cttype5a.isShowing())
                                        Dlg_mask_cttype5a.dismiss();
                                }
                            if(dialog_Check!=null){
                                if(dialog_Check.isShowing())
                                    dialog_Check.dismiss();
                            }
                                myService_cttype5a.Main_Setting.clear();
                                myService_cttype5a.Main_RS485.clear();
                                myService_cttype5a.Main_Ethernet.clear();
                                myService_cttype5a.Main_CTType5A.clear();
                                myService_cttype5a.Main_CTType333mv.clear();
                            if (Dlg_Sucessful == null) {
                                try {
                                    Dlg_Sucessful = dlg_img.Dialog_Setting_Completed(MainActivity_CTType5A.this);
                                    m_btn_dialog_ok = (Button) Dlg_Sucessful.findViewById(R.id.btn_dialog_ok_setting_completed);
                                    m_btn_dialog_ok.setOnClickListener(new Button.OnClickListener() {
                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                                        @Override
                                        public void onClick(View v) {
                                            Dlg_Sucessful.dismiss();
                                            Intent intent = new Intent();
                                            intent.setClass(MainActivity_CTType5A.this, MainActivity_ConnectionList.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }catch (Exception ex){}
                            } else {
                                if (Dlg_Sucessful.isShowing())
                                    return;
                                if (Dlg_Sucessful == null)
                                    return;
                                Dlg_Sucessful.show();
                                Button m_btn_dialog_ok_setting_completed =(Button) Dlg_Sucessful.findViewById(R.id.btn_dialog_ok_setting_completed);
                                m_btn_dialog_ok_setting_completed.setOnClickListener(new Button.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                                    @Override
                                    public void onClick(View v) {
                                        Dlg_Sucessful.dismiss();
                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity_CTType5A.this, MainActivity_ConnectionList.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }
                    }, 5000);
                } else if (strtext.indexOf("AryGet:OK") != -1) {//+++++++ 處理 Data Get Ok
                    SetUIbyData();
                }
                //+++++++++++++++++++
                if (strSendIndex != null) {
                    if (!strSendIndex.equals("")) {
                        try {
                            Command_IndexSend_cttype5a = Integer.parseInt(strSendIndex);
                        } catch (Exception ex) {
                        }
                    }
                }
                //+++++++ 處理BLE回傳的頭 ++++++++++++
                if (strtext.indexOf("b0") == 0) {
                    Error_Code_Dialog("b0");
                    return;
                }
                if (strtext.indexOf("b1") == 0) {
                    Error_Code_Dialog("b1");
                    return;
                }
                if (strtext.indexOf("b2") == 0) {
                    Error_Code_Dialog("b2");
                    return;
                }
                if (strtext.indexOf("bc") == 0) {
                    Error_Code_Dialog("bc");
                    return;
                }
                if (strtext.indexOf("bd") == 0) {
                    Error_Code_Dialog("bd");
                    return;
                }
                if (strtext.indexOf("bf") == 0) {
                    Error_Code_Dialog("bf");
                    return;
                }
                if (strtext.indexOf("c0") == 0) {
                    Error_Code_Dialog("c0");
                    return;
                }
            } catch (Exception e) {
            }//捕捉異常
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //=====
    public static String decode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if ((i < maxLoop - 5) && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException e) {
                        retBuf.append(unicodeStr.charAt(i));
                    } else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    //将字符串转换成Unicode
    public static String stringToUnicode(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            if (ch>255) {
                str += "\\u" + Integer.toHexString(ch);
            } else {
                str += "\\" + Integer.toHexString(ch);
            }
        }
        return str;
    }
}
