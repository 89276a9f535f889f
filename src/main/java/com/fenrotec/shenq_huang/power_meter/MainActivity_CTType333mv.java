package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity_CTType333mv extends Activity {

    Button m_btn_rs485_cttype333mv, m_btn_Save_cttype333mv, m_btn_dialog_close_Communication_TimeOut, m_btn_dialog_try_again_Communication_TimeOut, m_btn_dialog_close_Error_Code, m_btn_dialog_try_again_Error_Code;
    RecyclerView m_recycler_view_cttype333mv;
    NormalRecyclerViewAdapter_CTType333mv adapter_cttype333mv;
    TextView m_tv_dialog_Error, m_TV_bottom_mid_show_333mv, m_TV_Error_Code;

    Dialog_Mask Dlg_mask_cttype333mv=null;
    ArrayList CommandAry_cttype333mv=new ArrayList();
    ArrayList CommandAry_ReIndex_cttype333mv=new ArrayList();
    int Command_IndexSend_cttype333mv=-1;

    private BLEService.MyBinder myService_cttype333mv;
    private MyReceiver receiver;

    Dialog_Error_IMG dlg_img_Failed=new Dialog_Error_IMG();
    Dialog Dlg_Failed=null;
    Button m_btn_dialog_ok_Failed;
    Dialog_Error_IMG dlg_img_Error_Code=new Dialog_Error_IMG();
    Dialog Dlg_Error_Code=null;

    Dialog_Error_IMG dlg_img_Communication_TimeOut=new Dialog_Error_IMG();
    Dialog Dlg_Communication_TimeOut=null;

    private Handler handler_SendOK_2_Connect_CTType333mv = new android.os.Handler();

    Dialog_Error_IMG dlg_img=new Dialog_Error_IMG();
    Dialog Dlg_Sucessful=null;
    Button m_btn_dialog_ok;
    Dialog_Error dlg_err=null;

    Dialog dialog_Check=null;
    ArrayList<String> AllIDNum_IS=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main_cttype333mv);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // restart from MainActivity when the locale changes
        Configuration config = getResources().getConfiguration();
        if (newConfig.locale != config.locale) {

            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        super.onConfigurationChanged(newConfig);
    }


    private ServiceConnection mServiceConnection_cttype333mv = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try
            {
                Log.e("Service","MainActivity_CTType333mv  綁定Sevice");

                myService_cttype333mv=(BLEService.MyBinder)service;
                myService_cttype333mv.InitService(MainActivity_CTType333mv.this);

                init();
                setClick();

                if(myService_cttype333mv.Main_RS485.get("ID")!=null)
                {
                    m_btn_rs485_cttype333mv.setText(R.string.rs485_title);
                    m_TV_bottom_mid_show_333mv.setText(getString(R.string.rs485_title));
                }
                else
                {
                    m_btn_rs485_cttype333mv.setText(R.string.ethernet_title);
                    m_TV_bottom_mid_show_333mv.setText(getString(R.string.ethernet_title));
                }

                myService_cttype333mv.SEND_BLE_INT=0;

                SetUIbyData();

            }catch (Exception err)
            {

            }


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void Error_Code_Dialog(String in_ErrorCode)
    {
        try
        {
            myService_cttype333mv.ArySendIndex=-1;
            myService_cttype333mv.CloseTimeOut();

            if(Dlg_Error_Code==null)
            {
                Dlg_Error_Code=dlg_img_Error_Code.Dialog_ErrorCode(MainActivity_CTType333mv.this);
                m_TV_Error_Code=(TextView)Dlg_Error_Code.findViewById(R.id.TV_error_code);
                m_TV_Error_Code.setText("(0x"+in_ErrorCode+")");

                m_btn_dialog_close_Error_Code =(Button)Dlg_Error_Code 	.findViewById(R.id.btn_dialog_close_error_code);
                m_btn_dialog_close_Error_Code .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {

                        Dlg_Error_Code.dismiss();

                        if (Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing()) {
                            Dlg_mask_cttype333mv.dismiss();}

                        Intent intent = new Intent();
                        intent.setClass(MainActivity_CTType333mv.this, MainActivity_ConnectionList.class);
                        startActivity(intent);
                        finish();
                    }
                });

                m_btn_dialog_try_again_Error_Code =(Button)Dlg_Error_Code 	.findViewById(R.id.btn_dialog_ok_error_code);
                m_btn_dialog_try_again_Error_Code .setOnClickListener(new View.OnClickListener()
                {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(View view) {

                        Dlg_Error_Code.dismiss();

                        Command_IndexSend_cttype333mv=0;
                        myService_cttype333mv.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype333mv,CommandAry_ReIndex_cttype333mv);
                    }
                });
            }
            else
            {
                if(m_TV_Error_Code!=null)
                {
                    m_TV_Error_Code.setText("(0x"+in_ErrorCode+")");
                }
                Dlg_Error_Code.show();
            }

        }catch (Exception err)
        {
        }


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        try{ Log.e("Service","MainActivity_Setting  取消Sevice");
            unbindService(mServiceConnection_cttype333mv);
            Dlg_Sucessful=null;
        }catch(Exception err){}
    }

    private void check_dialog()
    {
        try
        {
            if(dialog_Check!=null)
            {
                if(dialog_Check.isShowing())
                {
                    dialog_Check.dismiss();
                }
                dialog_Check=null;
            }

            if(dialog_Check!=null)
            {
                if(dialog_Check.isShowing())
                {
                    return;
                }
                dialog_Check.show();
            }
            else
            {
                dialog_Check=new Dialog(MainActivity_CTType333mv.this,R.style.WhiteDialog);
                dialog_Check.setContentView(R.layout.dialog_save_list);
                Window dialogWindow = dialog_Check.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager m = getWindowManager();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                p.width = (int) (d.getWidth() * 297.6/360);    //宽度设置
                p.height = d.getHeight() * 1314/1671;   //高度设置
                dialogWindow.setAttributes(p);

                dialog_Check.setCanceledOnTouchOutside(false);
                dialog_Check.show();



                RecyclerView m_recycler_view_01=(RecyclerView)dialog_Check.findViewById(R.id.recycler_view_dialog_save_list);
                NormalRecyclerViewAdapter_Dialog_Save_List adapter_dialog_save_list=new NormalRecyclerViewAdapter_Dialog_Save_List(MainActivity_CTType333mv.this,myService_cttype333mv);
                m_recycler_view_01.setLayoutManager(new LinearLayoutManager(MainActivity_CTType333mv.this));
                m_recycler_view_01.setAdapter(adapter_dialog_save_list);


                Button BtnClose=(Button)dialog_Check.findViewById(R.id.Btn_dialog_sace_list_Close);
                Button BtnOK=(Button)dialog_Check.findViewById(R.id.Btn_dialog_sace_list_OK);
                BtnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog_Check.dismiss();
                    }
                });
                BtnOK.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(View v) {

                        try
                        {
                            CommandAry_cttype333mv.clear();
                            CommandAry_ReIndex_cttype333mv.clear();

                            //判斷是333還是5A
                            if(myService_cttype333mv.ReSetData.GetData("Get_CT_type").split("_")[2].equals("00"))
                            {
                                //先取得基本資料
                                int AllNum=Integer.parseInt((Integer.valueOf( myService_cttype333mv.ReSetData.GetData("Get_All_used_Meter_ID").split("_")[1] , 16)).toString());

                                //取得所有名稱
                                for(int ii=0;ii<AllIDNum_IS.size();ii++)
                                {
                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType333mv.get("Name_"+AllIDNum_IS.get(ii)).split(",")[myService_cttype333mv.Main_CTType333mv.get("Name_"+AllIDNum_IS.get(ii)).split(",").length-1]);
                                    CommandAry_ReIndex_cttype333mv.add("-1");
                                }

                                //取得所有相位
                                for(int ii=0;ii<AllIDNum_IS.size();ii++)
                                {
                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType333mv.get("PhaseSystem_"+AllIDNum_IS.get(ii)).split(",")[1]);
                                    CommandAry_ReIndex_cttype333mv. add("-1");

                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType333mv.get("PhaseSystem_Wiring_"+AllIDNum_IS.get(ii)).split(",")[1]);
                                    CommandAry_ReIndex_cttype333mv. add("-1");
                                }

                                //取得所有的電流值/CT值
                                for(int ii=0;ii<AllIDNum_IS.size();ii++)
                                {
                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType333mv.get("Current_"+AllIDNum_IS.get(ii)).split(",")[1]);
                                    CommandAry_ReIndex_cttype333mv. add("-1");
                                }


                            }
                            else
                            {
                                //先取得基本資料
                                int AllNum=Integer.parseInt((Integer.valueOf( myService_cttype333mv.ReSetData.GetData("Get_All_used_Meter_ID").split("_")[1] , 16)).toString());

                                for(int ii=0;ii<AllIDNum_IS.size();ii++)
                                {
                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType5A.get("Name_"+AllIDNum_IS.get(ii)).split(",")[myService_cttype333mv.Main_CTType5A.get("Name_"+AllIDNum_IS.get(ii)).split(",").length-1]);
                                    CommandAry_ReIndex_cttype333mv.add("-1");
                                }
                                for(int ii=0;ii<AllIDNum_IS.size();ii++)
                                {
                                    CommandAry_cttype333mv.add(myService_cttype333mv.Main_CTType5A.get("Current_"+AllIDNum_IS.get(ii)).split(",")[1]);
                                    CommandAry_ReIndex_cttype333mv. add("-1");
                                }
                            }

                            //取得通訊的相關設定
                            CommandAry_cttype333mv.add(myService_cttype333mv.Main_Setting.get("Communication").split(",")[1]);
                            CommandAry_ReIndex_cttype333mv. add("-1");

                            if(myService_cttype333mv.Main_Setting.get("Communication").split(",")[0].equals("RS-485"))
                            {
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_RS485.get("ID").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_RS485.get("Baud_Rate").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                            }
                            else
                            {
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_Ethernet.get("IP_Address").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_Ethernet.get("Subnet_Mask").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_Ethernet.get("Gateway_Address").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                                CommandAry_cttype333mv.add(myService_cttype333mv.Main_Ethernet.get("Modbus_TCP_Connect").split(",")[1]);
                                CommandAry_ReIndex_cttype333mv.add("-1");
                            }


                            //取得時間的相關設定
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
                            String [] DateTime_Ary=sdf.format(new Date(System.currentTimeMillis())).split("/");
                            DateTime_Ary[0]=DateTime_Ary[0].substring(2,4);
                            DateTime_Ary[0]= Integer.toHexString(Integer.parseInt(DateTime_Ary[0]));
                            DateTime_Ary[0]= "00".substring(0,2-DateTime_Ary[0].length())+DateTime_Ary[0];

                            DateTime_Ary[1]= Integer.toHexString(Integer.parseInt(DateTime_Ary[1]));
                            DateTime_Ary[1]= "00".substring(0,2-DateTime_Ary[1].length())+DateTime_Ary[1];

                            DateTime_Ary[2]= Integer.toHexString(Integer.parseInt(DateTime_Ary[2]));
                            DateTime_Ary[2]= "00".substring(0,2-DateTime_Ary[2].length())+DateTime_Ary[2];

                            DateTime_Ary[3]= Integer.toHexString(Integer.parseInt(DateTime_Ary[3]));
                            DateTime_Ary[3]= "00".substring(0,2-DateTime_Ary[3].length())+DateTime_Ary[3];

                            DateTime_Ary[4]= Integer.toHexString(Integer.parseInt(DateTime_Ary[4]));
                            DateTime_Ary[4]= "00".substring(0,2-DateTime_Ary[4].length())+DateTime_Ary[4];

                            DateTime_Ary[5]= Integer.toHexString(Integer.parseInt(DateTime_Ary[5]));
                            DateTime_Ary[5]= "00".substring(0,2-DateTime_Ary[5].length())+DateTime_Ary[5];


                            Command myCommand=new Command();
                            //接下來是發送資料
                            CommandAry_cttype333mv.add(myCommand.Set_Date_Time(DateTime_Ary[0],DateTime_Ary[1],DateTime_Ary[2],DateTime_Ary[3],DateTime_Ary[4],DateTime_Ary[5]));
                            CommandAry_ReIndex_cttype333mv.add("-1");

                            CommandAry_cttype333mv.add(myCommand.Save_all_setting());
                            CommandAry_ReIndex_cttype333mv.add("-1");


                            if(Dlg_mask_cttype333mv==null)
                            {
                                Dlg_mask_cttype333mv=new Dialog_Mask(MainActivity_CTType333mv.this,R.style.CustomProgressDialog);
                            }
                            if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing()==false)
                            {
                                Dlg_mask_cttype333mv.show();
                            }

                            Command_IndexSend_cttype333mv=0;
                            myService_cttype333mv.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype333mv,CommandAry_ReIndex_cttype333mv);
                        }
                        catch (Exception err)
                        {
                        }
                    }
                });
            }
        }catch (Exception err)
        {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            Intent intent = new Intent(MainActivity_CTType333mv.this, BLEService.class);
            bindService(intent, mServiceConnection_cttype333mv, BIND_AUTO_CREATE);

            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.test");
            MainActivity_CTType333mv.this.registerReceiver(receiver, filter, BLEService.BROADCAST_PERMISSION, null);

            if(myService_cttype333mv!=null)
            {
                String Swe_sum=myService_cttype333mv.LasterMsg_strTemp01;
                Intent intent01 = new Intent();
                intent01.putExtra("Swe_sum", String.valueOf(""+Swe_sum));
                intent01.setAction("android.intent.action.test");
                sendBroadcast(intent01, BLEService.BROADCAST_PERMISSION);

                String SendAryIndex=myService_cttype333mv.LasterMsg_ArySendIndex;
                Intent intent04 = new Intent();
                intent04.putExtra("SendAryIndex", String.valueOf(""+SendAryIndex));
                intent04.setAction("android.intent.action.test");
                sendBroadcast(intent04, BLEService.BROADCAST_PERMISSION);
            }
        }catch (Exception err)
        {
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData_cttype333mv()
    {
        try
        {
            CommandAry_cttype333mv.clear();
            CommandAry_ReIndex_cttype333mv.clear();

            if(Dlg_mask_cttype333mv==null)
            {
                Dlg_mask_cttype333mv=new Dialog_Mask(MainActivity_CTType333mv.this,R.style.CustomProgressDialog);
            }
            if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing()==false)
            {
                Dlg_mask_cttype333mv.show();
            }

            Command_IndexSend_cttype333mv=0;
            myService_cttype333mv.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype333mv,CommandAry_ReIndex_cttype333mv);

        }catch (Exception err)
        {

        }

    }

    void SetUIbyData_1()
    {
        try
        {
            adapter_cttype333mv.notifyDataSetChanged();

            if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing())
            {Dlg_mask_cttype333mv.dismiss();
            }

        }catch (Exception err)
        {

        }
    }

    void SetUIbyData()
    {
        try
        {
            //取得所有名稱
            adapter_cttype333mv.ArrayData.clear();

            String[] Ary1_AllUsed = myService_cttype333mv.ReSetData.GetData("Get_All_used_Meter_ID").split("_");
            // the length field minus 3 gives the number of meter IDs that follow it
            int AllNum=Integer.parseInt((Integer.valueOf( Ary1_AllUsed[1] , 16)).toString())-3;
            AllIDNum_IS.clear();
            for(int ii=0;ii<AllNum;ii++)
            {
                int ID = ii+2;
                AllIDNum_IS.add(Ary1_AllUsed[ID]);
            }


            for(int ii=0;ii<AllIDNum_IS.size();ii++)
            {
                if(myService_cttype333mv.Main_CTType333mv.get("ID_"+AllIDNum_IS.get(ii))!=null)
                {
                    String[] AryID_idx_temp=myService_cttype333mv.Main_CTType333mv.get("ID_"+AllIDNum_IS.get(ii)).split(",");
                    String AryName_temp=myService_cttype333mv.Main_CTType333mv.get("Name_"+AllIDNum_IS.get(ii)).substring(0,myService_cttype333mv.Main_CTType333mv.get("Name_"+AllIDNum_IS.get(ii)).lastIndexOf(","));
                    String[] AryPower_PhaseSystem_temp=myService_cttype333mv.Main_CTType333mv.get("PhaseSystem_"+AllIDNum_IS.get(ii)).split(",");
                    String[] AryPower_ChannelUsage_temp=myService_cttype333mv.Main_CTType333mv.get("PhaseSystem_Wiring_"+AllIDNum_IS.get(ii)).split(",");
                    String[] AryPower_CTCurrent_temp=myService_cttype333mv.Main_CTType333mv.get("Current_"+AllIDNum_IS.get(ii)).split(",");

                    RecyclerViewItemData_CTType333mv item = new RecyclerViewItemData_CTType333mv();

                    AryID_idx_temp[0]=AllIDNum_IS.get(ii);

                    item.IndexNum=AryID_idx_temp[0];
                    item.Value_Name=AryName_temp;
                    item.Value_PhaseSystem=AryPower_PhaseSystem_temp[0];
                    item.Value_Wiring=AryPower_ChannelUsage_temp[0];
                    item.Value_Current=AryPower_CTCurrent_temp[0];

                    adapter_cttype333mv.ArrayData.add(item);
                }
                else
                {
                    String Meter_ID=AllIDNum_IS.get(ii);

                    String Name_Unicode="";
                    String Current_Text="";
                    String Name_Reply=myService_cttype333mv.ReSetData.GetData("Get_Meter_device_name_"+AllIDNum_IS.get(ii));
                    if(Name_Reply.equals("")==false)
                    {
                        String[] Name_Reply_Ary=Name_Reply.split("_");
                        if(Name_Reply_Ary.length>2)
                        {
                            for(int iii=2;iii<32;iii+=2)
                            {
                                Name_Unicode=Name_Unicode+"\\u"+Name_Reply_Ary[iii]+Name_Reply_Ary[iii+1];
                            }
                        }
                    }
                    String PhaseSystem_Text=myService_cttype333mv.ReSetData.GetData("Get_Phase_system_"+AllIDNum_IS.get(ii));
                    if(PhaseSystem_Text.equals("")==false)
                    {
                        String[] PhaseSystem_Reply_Ary=PhaseSystem_Text.split("_");
                        if(PhaseSystem_Reply_Ary.length>3)
                        {
                            if(PhaseSystem_Reply_Ary[2].equals("34"))
                            {
                                PhaseSystem_Text=getString(R.string.Type_3P4W);
                            }
                            else if(PhaseSystem_Reply_Ary[2].equals("33"))
                            {
                                PhaseSystem_Text=getString(R.string.Type_3P3W)+getString( R.string.CT_Type3);
                            }
                            else if(PhaseSystem_Reply_Ary[2].equals("32"))
                            {
                                PhaseSystem_Text=getString(R.string.Type_3P3W)+getString( R.string.CT_Type2);
                            }
                            else if(PhaseSystem_Reply_Ary[2].equals("12"))
                            {
                                PhaseSystem_Text=getString(R.string.Type_1P2W);
                            }
                            else if(PhaseSystem_Reply_Ary[2].equals("13"))
                            {
                                PhaseSystem_Text=getString(R.string.Type_1P3W);
                            }

                        }
                    }

                    String Wiring_Text=myService_cttype333mv.ReSetData.GetData("Get_Channel_usage_for_1P2W_"+AllIDNum_IS.get(ii));
                    if(Wiring_Text.equals("")==false)
                    {
                        String[] Wiring_Reply_Ary=Wiring_Text.split("_");
                        if(Wiring_Reply_Ary.length>2)
                        {
                            if(Wiring_Reply_Ary[2].equals("01"))
                            {
                                Wiring_Text="A";
                            }
                            else if(Wiring_Reply_Ary[2].equals("02"))
                            {
                                Wiring_Text="B";
                            }
                            else if(Wiring_Reply_Ary[2].equals("03"))
                            {
                                Wiring_Text="A,B";
                            }
                            else if(Wiring_Reply_Ary[2].equals("04"))
                            {
                                Wiring_Text="C";
                            }
                            else if(Wiring_Reply_Ary[2].equals("05"))
                            {
                                Wiring_Text="A,C";
                            }
                            else if(Wiring_Reply_Ary[2].equals("06"))
                            {
                                Wiring_Text="B,C";
                            }
                            else if(Wiring_Reply_Ary[2].equals("07"))
                            {
                                Wiring_Text="A,B,C";
                            }

                        }
                    }

                    String Current_Reply=myService_cttype333mv.ReSetData.GetData("Get_CT_current_"+AllIDNum_IS.get(ii));
                    if(Current_Reply.equals("")==false)
                    {
                        String[] Current_Reply_Ary=Current_Reply.split("_");
                        if(Current_Reply_Ary.length>2)
                        {
                            int Current_Value=Integer.valueOf(Current_Reply_Ary[2], 16)*16*16;
                            Current_Value=Current_Value+Integer.valueOf(Current_Reply_Ary[3], 16);
                            Current_Text=""+Current_Value;
                        }
                    }


                    RecyclerViewItemData_CTType333mv item = new RecyclerViewItemData_CTType333mv();

                    item.IndexNum=Meter_ID;
                    item.Value_Name=decode(Name_Unicode.replace("\\u0000",""));
                    item.Value_PhaseSystem=PhaseSystem_Text;
                    item.Value_Wiring=Wiring_Text;
                    item.Value_Current=Current_Text;

                    adapter_cttype333mv.ArrayData.add(item);
                }
            }

            adapter_cttype333mv.notifyDataSetChanged();
        }catch (Exception err)
        {

        }finally
        {
            if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing())
            {Dlg_mask_cttype333mv.dismiss();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try
        {
            unregisterReceiver(receiver);
        }catch (Exception err)
        {

        }
    }

    private void setClick()
    {
        try
        {
            m_btn_rs485_cttype333mv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    try{


                        myService_cttype333mv.Main_CTType333mv.clear();

                        //這邊會要判斷是RS485還是Ethernet
                        if(myService_cttype333mv.Main_RS485.get("ID")!=null)
                        {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_CTType333mv.this, MainActivity_RS485.class);	//開啟一個新的Activity去執行
                            startActivity(intent);
                            finish();		//關閉此一Activity
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_CTType333mv.this, MainActivity_Ethernet.class);	//開啟一個新的Activity去執行
                            startActivity(intent);
                            finish();		//關閉此一Activity
                        }
                    }catch (Exception err)
                    {

                    }
                }

            });

            m_btn_Save_cttype333mv.setOnClickListener(new View.OnClickListener()
            {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onClick(View view) {
                    try
                    {

                        myService_cttype333mv.Main_CTType333mv.clear();

                        boolean Check_Name=true;
                        boolean Check_Current=true;
                        boolean Add_Error=false;


                        for(int ii=0;ii<adapter_cttype333mv.ArrayData.size();ii++)
                        {
                            Check_Name=true;
                            Check_Current=true;
                            if(adapter_cttype333mv.ArrayData.get(ii).getValue_Name().equals("")||adapter_cttype333mv.ArrayData.get(ii).getValue_Name().length()>12)
                            {
                                Check_Name=false;
                                Add_Error=true;
                            }

                            if(adapter_cttype333mv.ArrayData.get(ii).getValue_Current().replace("A","").equals(""))
                            {
                                Add_Error=true;
                                Check_Current=false;
                            }

                            if(adapter_cttype333mv.ArrayData.get(ii).getValue_Current().equals(""))
                            {
                                Check_Current=false;
                                Add_Error=true;
                            }
                            else
                            {
                                int Current_Value=Integer.parseInt(adapter_cttype333mv.ArrayData.get(ii).getValue_Current());
                                if(Current_Value<1||Current_Value>9999)
                                {
                                    Check_Current=false;
                                    Add_Error=true;
                                }
                            }

                            adapter_cttype333mv.SetError(ii,Check_Name,Check_Current);
                        }
                        if(Add_Error==true)
                        {
                            return;
                        }


                        int AllID_Num=Integer.parseInt((Integer.valueOf( myService_cttype333mv.ReSetData.GetData("Get_All_used_Meter_ID").split("_")[1] , 16)).toString());

                        Command myCommand=new Command();


                        //先重組內部SRAM
                        for(int ii=0;ii<AllIDNum_IS.size();ii++)
                        {
                            String index=adapter_cttype333mv.ArrayData.get(ii).IndexNum;
                            myService_cttype333mv.Main_CTType333mv.put("ID_"+AllIDNum_IS.get(ii),index+",");

                            String tempName=stringToUnicode(adapter_cttype333mv.ArrayData.get(ii).Value_Name);
                            String tempCommand=myCommand.Set_Meter_device_name(AllIDNum_IS.get(ii),tempName);
                            myService_cttype333mv.Main_CTType333mv.put("Name_"+AllIDNum_IS.get(ii),adapter_cttype333mv.ArrayData.get(ii).Value_Name+","+tempCommand);


                            String PhaseSystem_Code=adapter_cttype333mv.ArrayData.get(ii).Value_PhaseSystem;

                            if(PhaseSystem_Code.equals(getString(R.string.Type_3P4W)))
                            {PhaseSystem_Code="3P4W";}
                            else if(PhaseSystem_Code.equals(getString(R.string.Type_3P3W)+getString( R.string.CT_Type3)))
                            {PhaseSystem_Code="3P3W-3CT";}
                            else if(PhaseSystem_Code.equals(getString(R.string.Type_3P3W)+getString(R.string.CT_Type2)))
                            {PhaseSystem_Code="3P3W-2CT";}
                            else if(PhaseSystem_Code.equals(getString(R.string.Type_1P2W)))
                            {PhaseSystem_Code="1P2W";}
                            else if(PhaseSystem_Code.equals(getString(R.string.Type_1P3W)))
                            {PhaseSystem_Code="1P3W";}

                            tempCommand=myCommand.Set_Phase_system(PhaseSystem_Code,index);
                            myService_cttype333mv.Main_CTType333mv.put("PhaseSystem_"+AllIDNum_IS.get(ii),adapter_cttype333mv.ArrayData.get(ii).Value_PhaseSystem+","+tempCommand);

                            String Wiring_Letters=adapter_cttype333mv.ArrayData.get(ii).Value_Wiring;
                            Wiring_Letters=Wiring_Letters.replace(",","");
                            tempCommand=myCommand.Set_Channel_usage_for_1P2W(Wiring_Letters,index);
                            myService_cttype333mv.Main_CTType333mv.put("PhaseSystem_Wiring_"+AllIDNum_IS.get(ii),Wiring_Letters    +","+tempCommand);

                            String Current_Number=adapter_cttype333mv.ArrayData.get(ii).Value_Current.replace("A","");
                            tempCommand=myCommand.Set_CT_current(AllIDNum_IS.get(ii),Current_Number);
                            myService_cttype333mv.Main_CTType333mv.put("Current_"+AllIDNum_IS.get(ii),Current_Number+","+tempCommand);
                        }
                        check_dialog();
                    }catch (Exception err)
                    {
                    }
                }

            });


        }catch (Exception err)
        {

        }
    }
    private void init()
    {
        try
        {
            m_recycler_view_cttype333mv=(RecyclerView)findViewById(R.id.recycler_view_cttype333mv);
            m_btn_rs485_cttype333mv=(Button)findViewById(R.id.btn_rs485_cttype333mv);
            m_btn_Save_cttype333mv=(Button)findViewById(R.id.btn_Save_cttype333mv);
            m_TV_bottom_mid_show_333mv=(TextView)findViewById(R.id.TV_bottom_mid_show_333mv);


            ArrayList<RecyclerViewItemData_CTType333mv> CTType_Array = new ArrayList<>();
            CTType_Array.clear();
            String[] Ary = myService_cttype333mv.ReSetData.GetData("Get_All_used_Meter_ID").split("_");
            int AllNum=Integer.parseInt((Integer.valueOf( Ary[1] , 16)).toString())-3;

            //先放假資料
            RecyclerViewItemData_CTType333mv item = new  RecyclerViewItemData_CTType333mv();

            item.IndexNum="01";
            item.Value_Name="Module_01";
            item.Value_Current="60";
            for(int ii=0;ii<AllNum;ii++)
            {
                CTType_Array.add(item);
            }


            m_recycler_view_cttype333mv.setLayoutManager(new LinearLayoutManager(this));
            m_recycler_view_cttype333mv.setAdapter(adapter_cttype333mv = new NormalRecyclerViewAdapter_CTType333mv(this,CTType_Array));

        }catch (Exception err)
        {

        }

    }

    private int getStatusBarHeight() {

        Resources resources = getResources();

        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    void ShowDialog(String DlgTitle,ArrayList in_Ary,int Index)
    {
        Dialog dialog=null;
        try
        {
            dialog=new Dialog(MainActivity_CTType333mv.this,R.style.WhiteDialog);
            dialog.setContentView(R.layout.dialog_cttype333mv);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager m = getWindowManager();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            p.width = (int) (d.getWidth() * 297.6/360);    //宽度设置
            p.height = (int) (d.getHeight() * 1048.2/1671);   //高度设置
            dialogWindow.setAttributes(p);

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            final  Dialog final_dialog=dialog;


            NumberPickerView m_picker_dlg_cttype333mv=(NumberPickerView)dialog.findViewById(R.id.picker_dlg_cttype333mv);
            Button Btn_dlg_cancel_cttype333mv=(Button)dialog.findViewById(R.id.Btn_dlg_cancel_cttype333mv);
            Button Btn_dlg_ok_cttype333mv=(Button)dialog.findViewById(R.id.Btn_dlg_ok_cttype333mv);
            TextView tv_cttype333mv_dlg_title=(TextView)dialog.findViewById(R.id.tv_cttype333mv_dlg_title);

            String[] displayedValues = (String[]) in_Ary.toArray(new String[0]);
            m_picker_dlg_cttype333mv. setDisplayedValues(displayedValues );
            m_picker_dlg_cttype333mv.setWrapSelectorWheel(false);
            m_picker_dlg_cttype333mv. setMinValue(0);
            m_picker_dlg_cttype333mv. setMaxValue(displayedValues.length - 1);

            int CurrentValue= in_Ary.indexOf(adapter_cttype333mv.ArrayData.get(Index).getValue_Current());
            if(CurrentValue!=-1)
            {
                m_picker_dlg_cttype333mv.  setValue(CurrentValue);
            }
            tv_cttype333mv_dlg_title.setText(DlgTitle);

            Btn_dlg_cancel_cttype333mv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final_dialog.dismiss();
                }
            });
            Btn_dlg_ok_cttype333mv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String ReadValue=(String) in_Ary.get(m_picker_dlg_cttype333mv.getValue());

                    adapter_cttype333mv.ArrayData.get(Index).setValue_Current(ReadValue);
                    adapter_cttype333mv.notifyDataSetChanged();
                    final_dialog.dismiss();
                }
            });

        }catch (Exception err)
        {

        }

    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try
        {
            finish();
        }catch (Exception err)
        {

        }

    }

    public static String decode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if ((i < maxLoop - 5)
                        && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr
                        .charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(
                                unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException e) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }

        return retBuf.toString();
    }

    public static String stringToUnicode(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            if (ch > 255) {
                str += "\\u" + Integer.toHexString(ch);
            } else {
                str += "\\" + Integer.toHexString(ch);
            }
        }
        return str;
    }

    public class MyReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {

            try
            {
                Bundle msg = intent.getExtras();
                String Swe_sum=msg.getString("Swe_sum");
                String SendAryIndex=msg.getString("SendAryIndex");
                Log.e("e","MainActivity_CTType333mv  收到的指令:"+Swe_sum);

                if(Swe_sum==null){Swe_sum="";}
                if(SendAryIndex==null){SendAryIndex="";}

                if(Swe_sum.indexOf("TimeOut")!=-1)
                {
                    myService_cttype333mv.ArySendIndex=-1;
                    if (Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing()) {
                        Dlg_mask_cttype333mv.dismiss();
                    }

                    if(Dlg_Communication_TimeOut==null)
                    {
                        Dlg_Communication_TimeOut=dlg_img_Communication_TimeOut.Dialog_TimeOut(MainActivity_CTType333mv.this);

                        m_btn_dialog_close_Communication_TimeOut =(Button)Dlg_Communication_TimeOut 	.findViewById(R.id.btn_dialog_close_time_out);
                        m_btn_dialog_close_Communication_TimeOut .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {

                                Dlg_Communication_TimeOut.dismiss();

                                Intent intent = new Intent();
                                intent.setClass(MainActivity_CTType333mv.this, MainActivity_ConnectionList.class);	//開啟一個新的Activity去執行
                                startActivity(intent);
                                finish();		//關閉此一Activity
                            }
                        });

                        m_btn_dialog_try_again_Communication_TimeOut =(Button)Dlg_Communication_TimeOut 	.findViewById(R.id.btn_dialog_try_time_out);
                        m_btn_dialog_try_again_Communication_TimeOut .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {

                                Dlg_Communication_TimeOut.dismiss();

                                if(Dlg_mask_cttype333mv==null)
                                {
                                    Dlg_mask_cttype333mv=new Dialog_Mask(MainActivity_CTType333mv.this,R.style.CustomProgressDialog);
                                }
                                if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing()==false)
                                {
                                    Dlg_mask_cttype333mv.show();
                                }


                                Command_IndexSend_cttype333mv=0;
                                myService_cttype333mv.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_cttype333mv,CommandAry_ReIndex_cttype333mv);
                            }
                        });
                    }
                    else
                    {
                        Dlg_Communication_TimeOut.show();
                    }
                    return;
                }

                if(Swe_sum.indexOf("Error")!=-1)
                {
                    if(Dlg_Sucessful!=null && Dlg_Sucessful.isShowing()==true)
                    {
                        return;
                    }

                    if(Dlg_Failed==null) {

                        Dlg_Failed=dlg_img_Failed.Dialog_Connect_Failed(MainActivity_CTType333mv.this);

                        m_btn_dialog_ok_Failed =(Button)Dlg_Failed 	.findViewById(R.id.btn_dialog_connect_failed_ok);
                        m_btn_dialog_ok_Failed .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {

                                Dlg_Failed.dismiss();

                                Intent intent = new Intent();
                                intent.setClass(MainActivity_CTType333mv.this, MainActivity_ConnectionList.class);	//開啟一個新的Activity去執行
                                startActivity(intent);
                                finish();		//關閉此一Activity
                            }
                        });
                    }
                    else
                    {
                        Dlg_Failed.show();
                    }

                    return;
                }

                if(Swe_sum.indexOf("ArySend:OK")!=-1)
                {
                    handler_SendOK_2_Connect_CTType333mv.postDelayed(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                        public void run() {

                            if(Dlg_mask_cttype333mv!=null && Dlg_mask_cttype333mv.isShowing())
                            {
                                Dlg_mask_cttype333mv.dismiss();
                            }
                            if(dialog_Check!=null && dialog_Check.isShowing())
                            {
                                dialog_Check.dismiss();
                            }

                            myService_cttype333mv.Main_Setting.clear();
                            myService_cttype333mv.Main_RS485.clear();
                            myService_cttype333mv.Main_Ethernet.clear();
                            myService_cttype333mv.Main_CTType5A.clear();
                            myService_cttype333mv.Main_CTType333mv.clear();

                            if(Dlg_Sucessful==null)
                            {
                                try {
                                    Dlg_Sucessful=dlg_img.Dialog_Setting_Completed(MainActivity_CTType333mv.this);

                                    m_btn_dialog_ok =(Button)Dlg_Sucessful 	.findViewById(R.id.btn_dialog_ok_setting_completed);
                                    m_btn_dialog_ok .setOnClickListener(new View.OnClickListener()
                                    {
                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                                        @Override
                                        public void onClick(View view) {

                                            Dlg_Sucessful.dismiss();

                                            Intent intent = new Intent();
                                            intent.setClass(MainActivity_CTType333mv.this, MainActivity_ConnectionList.class);	//開啟一個新的Activity去執行
                                            startActivity(intent);
                                            finish();		//關閉此一Activity
                                        }
                                    });
                                }catch (Exception err)
                                {

                                }
                            }
                            else
                            {
                                if(Dlg_Sucessful.isShowing()==true)
                                {
                                    return;
                                }

                                if(Dlg_Sucessful==null)
                                {
                                    return;
                                }

                                Dlg_Sucessful.show();
                                Button m_btn_dialog_setting_completed_ok;
                                m_btn_dialog_setting_completed_ok =(Button)Dlg_Sucessful 	.findViewById(R.id.btn_dialog_ok_setting_completed);
                                m_btn_dialog_setting_completed_ok .setOnClickListener(new View.OnClickListener()
                                {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                                    @Override
                                    public void onClick(View view) {

                                        Dlg_Sucessful.dismiss();

                                        Intent intent = new Intent();
                                        intent.setClass(MainActivity_CTType333mv.this, MainActivity_ConnectionList.class);	//開啟一個新的Activity去執行
                                        startActivity(intent);
                                        finish();		//關閉此一Activity
                                    }
                                });
                            }

                        }
                    }, 5*1000);

                }
                else if(Swe_sum.indexOf("AryGet:OK")!=-1)
                {
                    SetUIbyData();
                }

                try
                {
                    if( SendAryIndex==null || SendAryIndex.equals(""))
                    {
                    }
                    else
                    {
                        Command_IndexSend_cttype333mv=Integer.parseInt(SendAryIndex);
                    }

                }catch (Exception err)
                {

                }



                if(Swe_sum.indexOf("b0")==0)
                {
                    Error_Code_Dialog("b0");
                    return;
                }
                else if(Swe_sum.indexOf("b1")==0)
                {
                    Error_Code_Dialog("b1");
                    return;
                }
                else if(Swe_sum.indexOf("b2")==0)
                {
                    Error_Code_Dialog("b2");
                    return;
                }
                else if(Swe_sum.indexOf("bc")==0)
                {
                    Error_Code_Dialog("bc");
                    return;
                }
                else if(Swe_sum.indexOf("bd")==0)
                {
                    Error_Code_Dialog("bd");
                    return;
                }
                else if(Swe_sum.indexOf("bf")==0)
                {
                    Error_Code_Dialog("bf");
                    return;
                }
                else if(Swe_sum.indexOf("c0")==0)
                {
                    Error_Code_Dialog("c0");
                    return;
                }
            }catch (Exception err)
            {
            }

        }
    }
}
