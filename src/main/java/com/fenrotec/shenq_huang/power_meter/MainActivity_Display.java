package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;

public class MainActivity_Display extends Activity{

    NormalRecyclerViewAdapter_Display adapter_display;

    ImageButton m_ImgBtn_setting_display, m_ImgBtn_left_display, m_ImgBtn_right_display, m_ImgBtn_connect_display;

    LinearLayout m_LinearLayout_left_display, m_LinearLayout_right_display;

    Button m_TV_Setting_display;

    Switch m_switch_display;

    RecyclerView m_recycler_view_display;

    TextView m_ID_Title_display, m_TV_Error_Code;

    boolean CheckSwitchEnd = true;

    Boolean RSSET = true;

    Handler my_Handler = new Handler();

    Dialog_Mask_Transparent Dlg_mask_Display = null;

    ArrayList CommandAry_Display = new ArrayList(),CommandAry_ReIndex_Display = new ArrayList();
    int Command_IndexSend_Display = -1;

    private BLEService.MyBinder myService_Display;

    private MainActivity_Display.MyReceiver receiver;

    ArrayList<String> ID_Ary = new ArrayList<String>(), Name_Ary = new ArrayList<String>();
    Dialog_Error_IMG dlg_img_Failed = new Dialog_Error_IMG();
    Dialog Dlg_Failed = null;
    Button m_btn_dialog_ok_Failed;

    Dialog_Error_IMG dlg_img_Error_Code = new Dialog_Error_IMG();
    Dialog Dlg_Error_Code = null;
    Button m_btn_dialog_close_Error_Code;
    Button m_btn_dialog_try_again_Error_Code;

    Dialog_Error_IMG dlg_img_Communication_TimeOut = new Dialog_Error_IMG();
    Dialog Dlg_Communication_TimeOut = null;
    Button m_btn_dialog_close_Communication_TimeOut;
    Button m_btn_dialog_try_again_Communication_TimeOut;

    ArrayList<String> AllIDNum_IS = new ArrayList<String>();

    private Handler handler = new Handler();

    Runnable myRunnable = null;

    Runnable my_Runnable = new Runnable() {
        @Override
        public void run() {
            SetCommandList(String.valueOf(myService_Display.Index_ID));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_display);
        try{
            init();
            setClick();
        }catch (Exception e){

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Configuration config = getResources().getConfiguration();
        if (newConfig.locale != config.locale)
        {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void init()
    {
        m_switch_display = (Switch) findViewById(R.id.switch_display);
        m_recycler_view_display = (RecyclerView) findViewById(R.id.recycler_view_display);

        m_ImgBtn_setting_display = (ImageButton) findViewById(R.id.ImgBtn_setting_display);

        m_TV_Setting_display = (Button)findViewById(R.id.TV_Setting_display);


        m_ID_Title_display = (TextView) findViewById(R.id.ID_Title_display);
        m_ImgBtn_left_display = (ImageButton)findViewById(R.id.ImgBtn_left_display);
        m_ImgBtn_right_display = (ImageButton)findViewById(R.id.ImgBtn_right_display);

        m_ImgBtn_connect_display = (ImageButton)findViewById(R.id.ImgBtn_connect_display);

        m_LinearLayout_left_display = (LinearLayout)findViewById(R.id.LinearLayout_left_display);
        m_LinearLayout_right_display = (LinearLayout)findViewById(R.id.LinearLayout_right_display);

        try {
            m_recycler_view_display.setLayoutManager(new LinearLayoutManager(this));
            ArrayList<ChatMsgEntity_Display> entities = new ArrayList<ChatMsgEntity_Display>();
            adapter_display = new NormalRecyclerViewAdapter_Display(this);
            m_recycler_view_display.setAdapter(adapter_display);
        }catch (Exception e){

        }

    }

    private void setClick() {
        try {
            m_switch_display.setOnCheckedChangeListener(Switch_CheckChangeListener());

            m_ImgBtn_connect_display.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "m_ImgBtn_connect_display = 執行");
                    myService_Display.CloseTimeOut();
                    Intent intent = new Intent();
                    intent.setClass(MainActivity_Display.this, MainActivity_ConnectionList.class);
                    startActivity(intent);
                    finish();
                }
            });

            m_ImgBtn_left_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(myService_Display.Index_ID == 0)
                        return;

                    m_ImgBtn_right_display.setVisibility(View.VISIBLE);

                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "m_ImgBtn_left_display = 執行");
                    myService_Display.CloseTimeOut();

                    if (myService_Display.Index_ID == 0)
                        myService_Display.Index_ID = Name_Ary.size() - 1;
                    else
                        myService_Display.Index_ID--;


                    SetTitleName();
                    m_ID_Title_display.setText(Name_Ary.get(myService_Display.Index_ID));

                    Ready_SetDisplay_Command();

                    //全部是可用的數量
                    String TEMP = myService_Display.ReSetData.GetData("Get_All_used_Meter_ID");
                    String[] ArryTEMP = TEMP.split("_");
                    String TEMP_Length_is = Integer.valueOf(ArryTEMP[1], 16).toString();
                    int TEMP_Length = Integer.parseInt(TEMP_Length_is);
                    TEMP_Length = TEMP_Length - 3;

                    if(TEMP_Length == 1){
                        m_ImgBtn_left_display.setVisibility(View.GONE);
                        m_ImgBtn_right_display.setVisibility(View.GONE);
                    }else{
                        if(myService_Display.Index_ID == ID_Ary.size() - 1)
                            m_ImgBtn_right_display.setVisibility(View.GONE);
                        else
                            m_ImgBtn_right_display.setVisibility(View.VISIBLE);

                        if(myService_Display.Index_ID == 0)
                            m_ImgBtn_left_display.setVisibility(View.GONE);
                        else
                            m_ImgBtn_left_display.setVisibility(View.VISIBLE);
                    }

                    myService_Display.CloseTimeOut();



                    try {
                        my_Handler.removeCallbacks(my_Runnable);
                    } catch (Exception er) {

                    }
                    try {
                        my_Handler.postDelayed(my_Runnable, 1000);
                    } catch (Exception er) {

                    }
                }
            });

            m_ImgBtn_right_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myService_Display.Index_ID == Name_Ary.size() - 1)
                        return;

                    m_ImgBtn_left_display.setVisibility(View.VISIBLE);

                    //全部是可用的數量
                    String TEMP = myService_Display.ReSetData.GetData("Get_All_used_Meter_ID");
                    String[] ArryTEMP = TEMP.split("_");
                    String TEMP_Length_is = Integer.valueOf(ArryTEMP[1], 16).toString();
                    int TEMP_Length = Integer.parseInt(TEMP_Length_is);
                    TEMP_Length = TEMP_Length - 3;

                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "m_ImgBtn_right_display = 執行");
                    myService_Display.CloseTimeOut();

                    if (myService_Display.Index_ID == Name_Ary.size() - 1) {
                        myService_Display.Index_ID = 0;
                    } else {
                        myService_Display.Index_ID = myService_Display.Index_ID + 1;
                    }


                    SetTitleName();

                    m_ID_Title_display.setText(Name_Ary.get(myService_Display.Index_ID));

                    Ready_SetDisplay_Command();

                    if(TEMP_Length == 1){
                        m_ImgBtn_left_display.setVisibility(View.GONE);
                        m_ImgBtn_right_display.setVisibility(View.GONE);
                    }else{
                        if(myService_Display.Index_ID == ID_Ary.size() - 1)
                            m_ImgBtn_right_display.setVisibility(View.GONE);
                        else
                            m_ImgBtn_right_display.setVisibility(View.VISIBLE);

                        if(myService_Display.Index_ID == 0)
                            m_ImgBtn_left_display.setVisibility(View.GONE);
                        else
                            m_ImgBtn_left_display.setVisibility(View.VISIBLE);
                    }



                    myService_Display.CloseTimeOut();

                    try {
                        my_Handler.removeCallbacks(my_Runnable);
                    } catch (Exception er) {

                    }
                    try {
                        my_Handler.postDelayed(my_Runnable, 1000);
                    } catch (Exception er) {

                    }


                }
            });

            m_LinearLayout_left_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(m_ImgBtn_left_display.getVisibility() == View.GONE){
                        return;
                    }

                    m_ImgBtn_left_display.performClick();
                }
            });

            m_LinearLayout_right_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(m_ImgBtn_right_display.getVisibility() == View.GONE){
                        return;
                    }
                    m_ImgBtn_right_display.performClick();
                }
            });



            //前往功能頁
            m_ImgBtn_setting_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "m_ImgBtn_setting_display = 執行");
                    myService_Display.CloseTimeOut();
                    Intent intent = new Intent();
                    intent.setClass(MainActivity_Display.this, MainActivity_Function.class);
                    startActivity(intent);
                    finish();
                }
            });

            m_TV_Setting_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "m_TV_Setting_display = 執行");
                    myService_Display.CloseTimeOut();
                    Intent intent = new Intent();
                    intent.putExtra("goSetting_index", 1);
                    intent.setClass(MainActivity_Display.this, MainActivity_Setting.class);
                    startActivity(intent);
                    finish();
                }
            });

        }catch (Exception e){

        }

    }

    @NonNull
    private CompoundButton.OnCheckedChangeListener Switch_CheckChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    m_switch_display.setChecked(!isChecked);
                    Log.e("tag","=======================m_switch_display=====================");
                    if(Dlg_mask_Display == null)
                        Dlg_mask_Display = new Dialog_Mask_Transparent(MainActivity_Display.this, R.style.CustomProgressDialog_Transparent);

                    if (Dlg_mask_Display != null && !Dlg_mask_Display.isShowing())
                        Dlg_mask_Display.show();

                    CheckSwitchEnd = false;

                    myService_Display.ArySendIndex = -1;
                    Log.e("tag", "OnCheckedChangeListener = 執行");
                    myService_Display.CloseTimeOut();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommandAry_Display.clear();
                            CommandAry_ReIndex_Display.clear();

                            Command command = new Command();

                            String TEMP_ID = AllIDNum_IS.get(myService_Display.Index_ID);

                            String Padded_ID = "00";
                            Padded_ID = Padded_ID.substring(0, 2 - TEMP_ID.length()) + TEMP_ID;

                            String DO_Command = command.Set_DO(Padded_ID, String.valueOf(!m_switch_display.isChecked()));
                            CommandAry_Display.add(DO_Command);
                            CommandAry_ReIndex_Display.add("-1");

                            DO_Command = command.Get_DO_status(Padded_ID);
                            CommandAry_Display.add(DO_Command);
                            CommandAry_ReIndex_Display.add("Get_DO_status");

                            GO_TryAgain();


                        }
                    }, 400);
                } catch (Exception e){}
            }
        };
    }

    private void Error_Code_Dialog(String s){
        try {
            Log.e("tag", "錯誤碼的通訊為:" + CommandAry_Display.get(Command_IndexSend_Display).toString());
        }catch (Exception e){}


        try {

            if(!CheckSwitchEnd){
                CheckSwitchEnd = true;

            }
            myService_Display.ArySendIndex = -1;
            Log.e("tag", "Error_Code_Dialog = 執行");
            myService_Display.CloseTimeOut();
            if (Dlg_Error_Code == null) {
                Dlg_Error_Code = dlg_img_Error_Code.Dialog_ErrorCode(this);


                m_TV_Error_Code = (TextView)Dlg_Error_Code.findViewById(R.id.TV_error_code);

                m_btn_dialog_close_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_close_error_code);
                m_btn_dialog_close_Error_Code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();

                        if(!CheckSwitchEnd){
                            CheckSwitchEnd = true;
                        }

                        if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                            Dlg_mask_Display.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(MainActivity_Display.this, MainActivity_ConnectionList.class);
                        startActivity(intent);
                        finish();

                    }
                });

                m_btn_dialog_try_again_Error_Code = (Button) Dlg_Error_Code.findViewById(R.id.btn_dialog_ok_error_code);
                m_btn_dialog_try_again_Error_Code.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(View v) {
                        Dlg_Error_Code.dismiss();
                        GO_TryAgain();
                    }
                });
            } else {
                Dlg_Error_Code.show();
            }

            m_TV_Error_Code.setText("(0x" + s + ")");


        } catch (Exception e) {

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void GO_TryAgain(){
        Log.e("tag","已準備好陣列 要發送出去");
        try {
            myService_Display.TEMP_CHARACTERISTIC_VALUE = "";
            Command_IndexSend_Display = 0;
            myService_Display.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_Display,CommandAry_ReIndex_Display);
        } catch (Exception e) {
        }
    }

    /** 實例化藍芽Service連線物件 */
    private ServiceConnection mServiceConnection_Display = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                Log.e("Service","MainActivity_Display  綁定Sevice");
                //當服務連接時回撥,然後獲取Service產生的實例物件myService
                myService_Display = (BLEService.MyBinder) service;
                myService_Display.InitService(MainActivity_Display.this);

                myService_Display.SEND_BLE_INT = 0;
                myService_Display.ArySendIndex = -1;
                myService_Display.CloseTimeOut();

                SetUIbyData();

                Ready_SetDisplay_Command();


                handler.postDelayed(new Runnable() {
                    public void run() {

                        SetCommandList(String.valueOf(myService_Display.Index_ID));
                    }
                }, 1000);

            } catch (Exception e) {

            }

        }

        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onResume() {
        super.onResume();
        try {
            Intent intent_Display = new Intent(MainActivity_Display.this, BLEService.class);
            bindService(intent_Display, mServiceConnection_Display, Service.BIND_AUTO_CREATE);

            receiver = new MainActivity_Display.MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.test");

            registerReceiver(receiver, filter, BLEService.BROADCAST_PERMISSION, null);

            if(myService_Display != null) {

                    //資料配置好後再執行次動作
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            SetCommandList(String.valueOf(myService_Display.Index_ID));
                        }
                    }, 1000);

            }
        }catch (Exception e){

        }

    }

    private void Ready_SetDisplay_Command(){

        RSSET = true;

        String TEMP_ID = null;
        String Flag_a = "N",Flag_b="N",Flag_c="N";

        TEMP_ID = ID_Ary.get(myService_Display.Index_ID);

        String Power_system = "";

        String TEMP = myService_Display.ReSetData.GetData("Get_Phase_system_"+TEMP_ID);

        if(!TEMP.equals("")){
            String[] ArryTEMP = TEMP.split("_");

            if(ArryTEMP.length > 3){

                if(ArryTEMP[2].equals("34"))
                    Power_system = "3P4W";
                else if (ArryTEMP[2].equals("33") || ArryTEMP[2].equals("32"))
                    Power_system = "3P3W";
                else if (ArryTEMP[2].equals("12"))
                    Power_system = "1P2W";
                else
                    Power_system = "1P3W";
            }
        }

        if(Power_system.equals("1P2W")){

            try {
                TEMP = myService_Display.ReSetData.GetData("Get_Channel_usage_for_1P2W_"+TEMP_ID);

                String[] ArryTEMP = TEMP.split("_");

                if(ArryTEMP.length > 2){

                    if(ArryTEMP[2].equals("01")) { //a

                        Flag_a = "Y";
                        Flag_b = "N";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("02")){//b

                        Flag_a = "N";
                        Flag_b = "Y";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("03")){//a b

                        Flag_a = "Y";
                        Flag_b = "Y";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("04")) {//c

                        Flag_a = "N";
                        Flag_b = "N";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("05")){ // a c

                        Flag_a = "Y";
                        Flag_b = "N";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("06")) {//b c

                        Flag_a = "N";
                        Flag_b = "Y";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("07")) {//a b c

                        Flag_a = "Y";
                        Flag_b = "Y";
                        Flag_c = "Y";

                    }else {

                        Flag_a = "N";
                        Flag_b = "N";
                        Flag_c = "N";
                    }
                }else{ //3個

                    Flag_a = "Y";
                    Flag_b = "Y";
                    Flag_c = "Y";
                }
            } catch (Exception e) {

            }
        }

        TEMP = myService_Display.ReSetData.GetData("Get_CT_type");
        String[] ArryTEMP_Get_CT_type = TEMP.split("_");

        if(Power_system.equals("1P3W"))
            adapter_display.mTitles_display[0] = ",A,AC,C,Total/Avg.";
        else
            adapter_display.mTitles_display[0] = ",A,B,C,Total/Avg.";

        if(Power_system.equals("1P2W")) {

            String SS_A = "0.00";
            String SS_B = "0.00";
            String SS_C = "0.00";
            String SS_T = "0.00";

            String SS2_A = "0";
            String SS2_B = "0";
            String SS2_C = "0";
            String SS2_T = "0";
            String tempValue = "";


            if(Flag_a.equals("Y")) {
                SS_A = "0.00";
                SS2_A = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
            }else{
                SS_A = "-";
                SS2_A = "-";
            }

            if(Flag_b.equals("Y")) {
                SS_B = "0.00";
                SS2_B = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
            }else{
                SS_B = "-";
                SS2_B = "-";
            }

            if(Flag_c.equals("Y")) {
                SS_C = "0.00";
                SS2_C = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
            }else{
                SS_C = "-";
                SS2_C = "-";
            }

            SS_T = "-";
            SS2_T = "-";

            tempValue = SS_A + "," + SS_B + "," + SS_C + "," + SS_T;
            String kWh_TEMP = SS2_A + "," + SS2_B + "," + SS2_C + "," + SS2_T;

            if(RSSET) {
                adapter_display.mTitles_display[1] = "V," + tempValue;
                adapter_display.mTitles_display[2] = "I," + tempValue;
                adapter_display.mTitles_display[3] = "W," + tempValue;
                adapter_display.mTitles_display[4] = "VA," + tempValue;
                adapter_display.mTitles_display[5] = "PF," + tempValue;
                adapter_display.mTitles_display[6] = "kWh," + kWh_TEMP;
                adapter_display.mTitles_display[7] = "Hz," + tempValue;

                adapter_display.notifyDataSetChanged();
            }
        }else if (Power_system.equals("1P3W")){
            if(RSSET) {
                adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,-";
                adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,-";
                adapter_display.mTitles_display[3] = "W,0.00,-,0.00,0.00";
                adapter_display.mTitles_display[4] = "VA,0.00,-,0.00,0.00";
                adapter_display.mTitles_display[5] = "PF,0.00,-,0.00,0.00";

                if(ArryTEMP_Get_CT_type[2].equals("00"))
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                else
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0";

                adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                adapter_display.notifyDataSetChanged();
            }
        }else if (Power_system.equals("3P3W")){
            if(RSSET) {
                adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[3] = "W,0.00,-,0.00,0.00";
                adapter_display.mTitles_display[4] = "VA,0.00,-,0.00,0.00";
                adapter_display.mTitles_display[5] = "PF,0.00,-,0.00,0.00";

                if(ArryTEMP_Get_CT_type[2].equals("00"))
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                else
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0";

                adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                adapter_display.notifyDataSetChanged();
            }
        }else if (Power_system.equals("3P4W")){
            if(RSSET) {
                adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[3] = "W,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[4] = "VA,0.00,0.00,0.00,0.00";
                adapter_display.mTitles_display[5] = "PF,0.00,0.00,0.00,0.00";

                if(ArryTEMP_Get_CT_type[2].equals("00"))
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                else
                    adapter_display.mTitles_display[6] = "kWh,-,-,-,0";

                adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                adapter_display.notifyDataSetChanged();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData_Display(){
        try {
            CommandAry_Display.clear();
            CommandAry_ReIndex_Display.clear();

            new Command();

        }catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void SetUIbyData(){
        try {
            String TEMP = myService_Display.ReSetData.GetData("Get_All_used_Meter_ID");
            String[] ArryTEMP = TEMP.split("_");
            String TEMP_Length_is = Integer.valueOf(ArryTEMP[1], 16).toString();
            int TEMP_Length = Integer.parseInt(TEMP_Length_is);
            TEMP_Length = TEMP_Length - 3;

                AllIDNum_IS.clear();
            for (int ww = 2; ww < TEMP_Length + 2; ww++)
                AllIDNum_IS.add(ArryTEMP[ww]);

            ID_Ary.clear();
            Name_Ary.clear();

            for (int k = 0; k < AllIDNum_IS.size(); k++) {

                TEMP = myService_Display.ReSetData.GetData("Get_All_used_Meter_ID");
                if(!TEMP.equals("")) {
                    ArryTEMP = TEMP.split("_");

                    if(ArryTEMP.length > 2) {

                        String hex = Integer.toHexString(Integer.valueOf(ArryTEMP[2], 16) + k);
                        String Padded_ID = "00";
                        Padded_ID = Padded_ID.substring(0, 2 - hex.length()) + hex;

                        ID_Ary.add(Padded_ID);
                    }
                }

                TEMP = myService_Display.ReSetData.GetData("Get_Meter_device_name_"+AllIDNum_IS.get(k));
                if(!TEMP.equals("")) {
                    ArryTEMP = TEMP.split("_");
                    String Meter_Name = "";
                    if(ArryTEMP.length > 2){
                        for (int ii = 2; ii < 31; ii = ii+2) {
                            Meter_Name += "\\u"+(ArryTEMP[ii])+(ArryTEMP[ii+1]);
                        }

                        Meter_Name = Meter_Name.replace("\\u0000","");
                        Meter_Name = decode(Meter_Name);
                        Name_Ary.add(Meter_Name);
                    }
                }

            }

            SetTitleName();
        } catch (Exception e) {

        } finally {
        // 要屏蔽遮罩
            if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                Dlg_mask_Display.dismiss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void SetCommandList(String Index) {
        try {

            Log.e("tag","SetCommandList===>重新開始");

            if(myService_Display.mConnectionState == BluetoothProfile.STATE_DISCONNECTED){
                Intent intent = new Intent();
                intent.putExtra("Swe_sum", "Error");
                intent.setAction("android.intent.action.test");
                sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
                return;
            }

            myService_Display.ArySendIndex = -1;
            myService_Display.CloseTimeOut();

            String TEMP = myService_Display.ReSetData.GetData("Get_All_used_Meter_ID");
            String[] ArryTEMP = TEMP.split("_");
            String TEMP_Length_is = Integer.valueOf(ArryTEMP[1], 16).toString();
            int TEMP_Length = Integer.parseInt(TEMP_Length_is);
            TEMP_Length = TEMP_Length - 3;

            if(TEMP_Length == 1){
                m_ImgBtn_left_display.setVisibility(View.GONE);
                m_ImgBtn_right_display.setVisibility(View.GONE);
            }else{
                if(myService_Display.Index_ID == ID_Ary.size() - 1)
                    m_ImgBtn_right_display.setVisibility(View.GONE);
                else
                    m_ImgBtn_right_display.setVisibility(View.VISIBLE);

                if(myService_Display.Index_ID == 0)
                    m_ImgBtn_left_display.setVisibility(View.GONE);
                else
                    m_ImgBtn_left_display.setVisibility(View.VISIBLE);
            }

            Log.e("tag", "=======================SetCommandList=====================");
            CommandAry_Display.clear();
            CommandAry_ReIndex_Display.clear();

            Command command = new Command();

            int Index_Temp = Integer.parseInt(Index);

            String TEMP_ID = AllIDNum_IS.get(Index_Temp);
            String Flag_a = "N",Flag_b="N",Flag_c="N";

            String Power_system = "";

            TEMP = myService_Display.ReSetData.GetData("Get_Phase_system_"+TEMP_ID);

            if(!TEMP.equals("")){
                ArryTEMP = TEMP.split("_");



                if(ArryTEMP.length > 3){


                    if(ArryTEMP[2].equals("34"))
                        Power_system = "3P4W";
                    else if (ArryTEMP[2].equals("33") || ArryTEMP[2].equals("32"))
                        Power_system = "3P3W";
                    else if (ArryTEMP[2].equals("12"))
                        Power_system = "1P2W";
                    else
                        Power_system = "1P3W";
                }
            }

            if(Power_system.equals("1P2W")){

                TEMP = myService_Display.ReSetData.GetData("Get_Channel_usage_for_1P2W_"+TEMP_ID);

                ArryTEMP = TEMP.split("_");

                if(ArryTEMP.length > 2){

                    if(ArryTEMP[2].equals("01")) { //a

                        Flag_a = "Y";
                        Flag_b = "N";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("02")){//b

                        Flag_a = "N";
                        Flag_b = "Y";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("03")){//a b

                        Flag_a = "Y";
                        Flag_b = "Y";
                        Flag_c = "N";

                    }else if(ArryTEMP[2].equals("04")) {//c

                        Flag_a = "N";
                        Flag_b = "N";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("05")){ // a c

                        Flag_a = "Y";
                        Flag_b = "N";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("06")) {//b c

                        Flag_a = "N";
                        Flag_b = "Y";
                        Flag_c = "Y";

                    }else if(ArryTEMP[2].equals("07")) {//a b c

                        Flag_a = "Y";
                        Flag_b = "Y";
                        Flag_c = "Y";

                    }else {

                        Flag_a = "N";
                        Flag_b = "N";
                        Flag_c = "N";
                    }
                }else{ //3個

                    Flag_a = "Y";
                    Flag_b = "Y";
                    Flag_c = "Y";
                }
            }

            TEMP = myService_Display.ReSetData.GetData("Get_CT_type");
            String[] ArryTEMP_Get_CT_type = TEMP.split("_");


                if(Power_system.equals("1P3W"))
                    adapter_display.mTitles_display[0] = ",A,AC,C,Total/Avg.";
                else
                    adapter_display.mTitles_display[0] = ",A,B,C,Total/Avg.";

                    if(Power_system.equals("1P2W")) {

                        String SS_A = "-";
                        String SS_B = "-";
                        String SS_C = "-";
                        String SS_T = "-";

                        String SS2_A = "-";
                        String SS2_B = "-";
                        String SS2_C = "-";
                        String SS2_T = "-";
                        String tempValue = "";



                        if(Flag_a.equals("Y")) {
                            SS_A = "0.00";
                            SS2_A = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
                        }

                        if(Flag_b.equals("Y")) {
                            SS_B = "0.00";
                            SS2_B = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
                        }

                        if(Flag_c.equals("Y")) {
                            SS_C = "0.00";
                            SS2_C = ArryTEMP_Get_CT_type[2].equals("00")?"0.0":"0";
                        }



                        tempValue = SS_A + "," + SS_B + "," + SS_C + "," + SS_T;
                        String kWh_TEMP = SS2_A + "," + SS2_B + "," + SS2_C + "," + SS2_T;

                        if(RSSET) {
                            adapter_display.mTitles_display[1] = "V," + tempValue;
                            adapter_display.mTitles_display[2] = "I," + tempValue;
                            adapter_display.mTitles_display[3] = "W," + tempValue;
                            adapter_display.mTitles_display[4] = "VA," + tempValue;
                            adapter_display.mTitles_display[5] = "PF," + tempValue;
                            adapter_display.mTitles_display[6] = "kWh," + kWh_TEMP;
                            adapter_display.mTitles_display[7] = "Hz," + tempValue;

                            adapter_display.notifyDataSetChanged();
                        }

                    }else if (Power_system.equals("1P3W")){
                        if(RSSET) {
                            adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,-";
                            adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,-";
                            adapter_display.mTitles_display[3] = "W,0.00,-,0.00,0.00";
                            adapter_display.mTitles_display[4] = "VA,0.00,-,0.00,0.00";
                            adapter_display.mTitles_display[5] = "PF,0.00,-,0.00,0.00";

                            if(ArryTEMP_Get_CT_type[2].equals("00"))
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                            else
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0";
                            adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                            adapter_display.notifyDataSetChanged();
                        }
                    }else if (Power_system.equals("3P3W")){
                        if(RSSET) {
                            adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[3] = "W,0.00,-,0.00,0.00";
                            adapter_display.mTitles_display[4] = "VA,0.00,-,0.00,0.00";
                            adapter_display.mTitles_display[5] = "PF,0.00,-,0.00,0.00";

                            if(ArryTEMP_Get_CT_type[2].equals("00"))
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                            else
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0";

                            adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                            adapter_display.notifyDataSetChanged();
                        }
                    }else if (Power_system.equals("3P4W")){
                        if(RSSET) {
                            adapter_display.mTitles_display[1] = "V,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[2] = "I,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[3] = "W,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[4] = "VA,0.00,0.00,0.00,0.00";
                            adapter_display.mTitles_display[5] = "PF,0.00,0.00,0.00,0.00";
                            if(ArryTEMP_Get_CT_type[2].equals("00"))
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0.0";
                            else
                                adapter_display.mTitles_display[6] = "kWh,-,-,-,0";

                            adapter_display.mTitles_display[7] = "Hz,0.00,0.00,0.00,-";

                            adapter_display.notifyDataSetChanged();
                        }
                    }

                RSSET = false;

                String DO_Status_Command = command.Get_DO_status(TEMP_ID);
                CommandAry_Display.add(DO_Status_Command);
                CommandAry_ReIndex_Display.add("Get_DO_status");

                // 1peas要 分abc

                if(Power_system.equals("1P2W")){//a

                    if(Flag_a.equals("Y")) {
                        String commandList = command.Get_A_V(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_A_V");
                    }

                }else {


                    String commandList = command.Get_A_V(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_A_V");
                }

                if(Power_system.equals("1P2W")){//b

                    if(Flag_b.equals("Y")) {
                        String commandList = command.Get_B_V(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_B_V");
                    }

                }else {
                    String commandList = command.Get_B_V(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_B_V");
                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        String commandList = command.Get_C_V(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_C_V");
                    }

                }else {
                    String commandList = command.Get_C_V(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_C_V");
                }
                String commandList = "";

                if(Power_system.equals("1P2W") || Power_system.equals("1P3W")){//無AVG
                }else {
                    commandList = command.Get_Three_Average_V();
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_Total_V");
                }

                //--------------------------------------------------------------------------------------------

                if(Power_system.equals("1P2W")){//a

                    if(Flag_a.equals("Y")) {
                        commandList = command.Get_A_I(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_A_I");
                    }

                }else {
                    commandList = command.Get_A_I(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_A_I");
                }

                if(Power_system.equals("1P2W")){//b

                    if(Flag_b.equals("Y")) {
                        commandList = command.Get_B_I(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_B_I");
                    }

                }else {
                    commandList = command.Get_B_I(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_B_I");
                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        commandList = command.Get_C_I(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_C_I");
                    }

                }else {
                    commandList = command.Get_C_I(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_C_I");
                }

                if(Power_system.equals("1P2W") || Power_system.equals("1P3W")){//無AVG
                }else {
                    commandList = command.Get_Average_I(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_Total_I");
                }




                //--------------------------------------------------------------------------------------------

                if(Power_system.equals("1P2W")){//a

                    if(Flag_a.equals("Y")) {
                        commandList = command.Get_WATT_A(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_A_kW");
                    }

                }else {
                    commandList = command.Get_WATT_A(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_A_kW");
                }

                if(Power_system.equals("1P2W")){//b

                    if(Flag_b.equals("Y")) {
                        commandList = command.Get_WATT_B(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_B_kW");
                    }

                }else if(!Power_system.equals("3P3W") && !Power_system.equals("1P3W")) {
                    commandList = command.Get_WATT_B(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_B_kW");
                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        commandList = command.Get_WATT_C(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_C_kW");
                    }

                }else {
                    commandList = command.Get_WATT_C(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_C_kW");
                }

                if(Power_system.equals("1P2W")){//只須要一次
                }else {
                    commandList = command.Get_WATT_T(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_T_kW");
                }

                //--------------------------------------------------------------------------------------------

                if(Power_system.equals("1P2W")){//a

                    if(Flag_a.equals("Y")) {
                        commandList = command.Get_A_instant_power(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_A_instant_power");
                    }

                }else {
                    commandList = command.Get_A_instant_power(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_A_instant_power");
                }

                if(Power_system.equals("1P2W")){//b

                    if(Flag_b.equals("Y")) {
                        commandList = command.Get_B_instant_power(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_B_instant_power");
                    }

                }else if(!Power_system.equals("3P3W")  && !Power_system.equals("1P3W")) {
                    commandList = command.Get_B_instant_power(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_B_instant_power");
                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        commandList = command.Get_C_instant_power(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_C_instant_power");
                    }

                }else {
                    commandList = command.Get_C_instant_power(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_C_instant_power");
                }

                if(Power_system.equals("1P2W")){//只需一次

                }else {
                    commandList = command.Get_T_instant_power(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_T_instant_power");
                }

                //--------------------------------------------------------------------------------------------

                if(Power_system.equals("1P2W")){//a

                    if(Flag_a.equals("Y")) {
                        commandList = command.Get_A_Power_Factor(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_A_Power_Factor");
                    }

                }else {
                    commandList = command.Get_A_Power_Factor(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_A_Power_Factor");
                }

                if(Power_system.equals("1P2W")){//b

                    if(Flag_b.equals("Y")) {
                        commandList = command.Get_B_Power_Factor(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_B_Power_Factor");
                    }

                }else if(!Power_system.equals("3P3W")  && !Power_system.equals("1P3W")) {
                    commandList = command.Get_B_Power_Factor(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_B_Power_Factor");
                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        commandList = command.Get_C_Power_Factor(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_C_Power_Factor");
                    }

                }else {
                    commandList = command.Get_C_Power_Factor(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_C_Power_Factor");
                }

                if(Power_system.equals("1P2W")){//只需一次

                }else {
                   commandList = command.Get_T_Power_Factor(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_T_Power_Factor");
                }

                //--------------------------------------------------------------------------------------------

                if(Power_system.equals("1P2W") ){//a

                    if(Flag_a.equals("Y")) {
                        commandList = command.Get_WHA_POS(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_WHA_POS");
                    }

                }

                if(Power_system.equals("1P2W")  ){//b

                    if(Flag_b.equals("Y")) {
                        commandList = command.Get_WHB_POS(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_WHB_POS");
                    }

                }

                if(Power_system.equals("1P2W")){//C

                    if(Flag_c.equals("Y")) {
                        commandList = command.Get_WHC_POS(TEMP_ID);
                        CommandAry_Display.add(commandList);
                        CommandAry_ReIndex_Display.add("Get_WHC_POS");
                    }

                }

                if(Power_system.equals("1P2W")){//只需一次

                }else {
                    commandList = command.Get_WHT_POS(TEMP_ID);
                    CommandAry_Display.add(commandList);
                    CommandAry_ReIndex_Display.add("Get_WHT_POS");
                }

                //--------------------------------------------------------------------------------------------


                commandList = command.Get_Frequency();
                CommandAry_Display.add(commandList);
                CommandAry_ReIndex_Display.add("Get_Frequency");

                GO_TryAgain();



        }catch (Exception e){

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        handler.removeCallbacksAndMessages(null);
        my_Handler.removeCallbacksAndMessages(null);
        try {
            myService_Display.ArySendIndex = -1;
            myService_Display.CloseTimeOut();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
        Log.e("Service","MainActivity_Display  取消Sevice");
        myService_Display.ArySendIndex = -1;
        Log.e("tag", "onDestroy = 執行");
        myService_Display.CloseTimeOut();
        unbindService(mServiceConnection_Display);
       }catch (Exception e){

       }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void SetTitleName(){
        try {
            String Meter_Name = "";
            String TEMP = myService_Display.ReSetData.GetData("Get_Meter_device_name_" + AllIDNum_IS.get(myService_Display.Index_ID));
            if (!TEMP.equals("")) {
                String[] ArryTEMP = TEMP.split("_");
                if (ArryTEMP.length > 2) {
                    for (int ii = 2; ii < 31; ii = ii + 2) {
                        Meter_Name += "\\u" + (ArryTEMP[ii]) + (ArryTEMP[ii + 1]);
                    }
                    Meter_Name = Meter_Name.replace("\\u0000", "");
                    Meter_Name = decode(Meter_Name);
                }
            }

            m_ID_Title_display.setText(Meter_Name);
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            finish();
        }catch (Exception e){

        }
    }


    public class MyReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                    Dlg_mask_Display.dismiss();

                String StringReceive = "";
                String ArySendIndex_IS = "";

                Bundle bundle = intent.getExtras();
                StringReceive = bundle.getString("Swe_sum");
                ArySendIndex_IS = bundle.getString("SendAryIndex");

                //----------
                if (StringReceive == null)
                    StringReceive = "";
                if (ArySendIndex_IS == null)
                    ArySendIndex_IS = "";

                Log.e("e", "MainActivity_Display  收到的指令:" + StringReceive + " : 是Index:" + ArySendIndex_IS);
                //--------

                if (ArySendIndex_IS.equals("-1"))
                    return;


                if (StringReceive.indexOf("TimeOut") != -1) {

                    if(myService_Display.ArySendIndex == -1) {
                        if (Dlg_mask_Display != null && !Dlg_mask_Display.isShowing())
                            Dlg_mask_Display.show();

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                                    Dlg_mask_Display.dismiss();

                                SetCommandList(String.valueOf(myService_Display.Index_ID));
                            }
                        }, 500);
                        return;
                    }


                    myService_Display.ArySendIndex = -1;
                    if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                        Dlg_mask_Display.dismiss();



                    if (Dlg_Communication_TimeOut == null) {

                        Dlg_Communication_TimeOut = dlg_img_Communication_TimeOut.Dialog_TimeOut(MainActivity_Display.this);
                        m_btn_dialog_close_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_close_time_out);
                        m_btn_dialog_close_Communication_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Communication_TimeOut.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MainActivity_Display.this, MainActivity_ConnectionList.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        m_btn_dialog_try_again_Communication_TimeOut = (Button) Dlg_Communication_TimeOut.findViewById(R.id.btn_dialog_try_time_out);
                        m_btn_dialog_try_again_Communication_TimeOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Communication_TimeOut.dismiss();
                                Command_IndexSend_Display = 0;
                                myService_Display.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_Display, CommandAry_ReIndex_Display);


                            }
                        });
                    } else {
                        Dlg_Communication_TimeOut.show();

                    }
                    return;
                } else if (StringReceive.indexOf("Error") != -1) {

                    if (Dlg_mask_Display != null) {
                        Dlg_mask_Display.cancel();
                        Dlg_mask_Display = null;
                    }

                    if (Dlg_Failed == null) {
                        Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_Display.this);
                        m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                        m_btn_dialog_ok_Failed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dlg_Failed.dismiss();

                                Intent intent = new Intent();
                                intent.setClass(MainActivity_Display.this, MainActivity_ConnectionList.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        Dlg_Failed.show();
                    }

                    return;
                }

                if (StringReceive.indexOf("ArySend:OK") == -1 && StringReceive.indexOf("AryGet:OK") != -1 && CheckSwitchEnd) {

                    if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                        Dlg_mask_Display.dismiss();

                    if(CheckSwitchEnd && CommandAry_ReIndex_Display.size() == 2){
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (Dlg_mask_Display != null && Dlg_mask_Display.isShowing())
                                    Dlg_mask_Display.dismiss();

                                if(CheckSwitchEnd) {
                                    SetCommandList(String.valueOf(myService_Display.Index_ID));
                                }
                            }
                        }, 500);
                    }

                }



                //錯誤碼顯示
                if(CommandAry_Display != null && CommandAry_Display.size() == 2) {
                    if (StringReceive.indexOf("aa") == 0) {
                        if(!CheckSwitchEnd)
                            CheckSwitchEnd = true;

                    } else if (StringReceive.indexOf("ad") == 0) {
                        if(!CheckSwitchEnd)
                            CheckSwitchEnd = true;

                    } else if (StringReceive.indexOf("b0") == 0) {
                        Error_Code_Dialog("b0");
                        return;
                    } else if (StringReceive.indexOf("b1") == 0) {
                        Error_Code_Dialog("b1");
                        return;
                    } else if (StringReceive.indexOf("b2") == 0) {
                        Error_Code_Dialog("b2");
                        return;
                    } else if (StringReceive.indexOf("bc") == 0) {
                        Error_Code_Dialog("bc");
                        return;
                    } else if (StringReceive.indexOf("bd") == 0) {
                        Error_Code_Dialog("bd");
                        return;
                    }else if (StringReceive.indexOf("bf") == 0) {
                        Error_Code_Dialog("bf");
                        return;
                    }else if (StringReceive.indexOf("c0") == 0) {
                        Error_Code_Dialog("c0");
                        return;
                    }
                }


                if (ArySendIndex_IS.equals("-1") || ArySendIndex_IS.equals("")) {

                } else {

                    String TEMP_ID = "";
                    String Power_system = "";

                    TEMP_ID = ID_Ary.get(myService_Display.Index_ID);

                    String TEMP = myService_Display.ReSetData.GetData("Get_Phase_system_"+TEMP_ID);

                    if(!TEMP.equals("")) {
                        String[] ArryTEMP = TEMP.split("_");

                        if (ArryTEMP.length > 3) {

                            if (ArryTEMP[2].equals("34"))
                                Power_system = "3P4W";
                            else if (ArryTEMP[2].equals("33") || ArryTEMP[2].equals("32"))
                                Power_system = "3P3W";
                            else if (ArryTEMP[2].equals("12"))
                                Power_system = "1P2W";
                            else
                                Power_system = "1P3W";
                        }
                    }

                    AsyncTask_notifyItemChanged my_AsyncTask = new AsyncTask_notifyItemChanged(Power_system,CommandAry_ReIndex_Display,ArySendIndex_IS,myService_Display,adapter_display);
                    my_AsyncTask.execute(new URL[0]);


                    //執行頁麵動作
                    if(CommandAry_ReIndex_Display.get(Integer.parseInt(ArySendIndex_IS)).equals("Get_DO_status")){

                        String DO_Status = myService_Display.ReSetData.GetData("Get_DO_status");
                        if(!DO_Status.equals("")) {
                            String[] ArryTEMP = DO_Status.split("_");

                            if(ArryTEMP.length > 2) {
                                DO_Status = ArryTEMP[2];
                                Log.e("tag", "收到DO狀態廣播，執行動作");
                                m_switch_display.setOnCheckedChangeListener(null);

                                if (DO_Status.equals("00"))
                                    m_switch_display.setChecked(false);
                                else
                                    m_switch_display.setChecked(true);

                                m_switch_display.setOnCheckedChangeListener(Switch_CheckChangeListener());
                            }
                        }


                    }

                }

            } catch (Exception e) {

            }
        }



    }

    public static String decode(final String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer();
        final int l = s.length();
        int ch = -1;
        int i = 0;

        for (i = 0; i < l; i++) {
            final char c = s.charAt(i);
            if (ESCAPE_CHAR == c) {
                if (i < l - 5
                        && ('u' == s.charAt(i + 1) || 'U' == s.charAt(i + 1))) {// "\\u0020"
                    try {
                        ch = Integer.parseInt(s.substring(i + 2, i + 6), 16);
                        sb.append((char) ch);
                        i = i + 5;
                    } catch (NumberFormatException nfe) {
                        sb.append(s.charAt(i));
                    }
                } else {
                    sb.append(s.charAt(i));
                }
            } else {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    static final char ESCAPE_CHAR = '\\';

}
