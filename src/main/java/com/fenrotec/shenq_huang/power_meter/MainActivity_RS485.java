/*
 * Shows and edits a meter's RS485 Modbus RTU settings: slave ID, baud rate, parity, data bits and
 * stop bits, one row each at adapter indexes 0 to 4. onResume binds BLEService and registers
 * MyReceiver. Once the service is bound, SetUIbyData fills the rows from the service's Main_RS485
 * map of pending edits, or fills still-empty rows from stored device replies in ReSetData. Picker
 * dialogs change rows 1 to 4. The Next button validates every row, packs the serial fields into an
 * 8-bit string, stores values and command text in Main_RS485 and opens a CT type screen.
 * Broadcasts from the service drive the wait mask, the error dialog and UI refreshes.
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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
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

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.ArrayList;

public class MainActivity_RS485 extends Activity {

    //region 變數宣告
    NormalRecyclerViewAdapter_RS485 adapter_rs485;
    Button m_btn_Setting_rs485, m_btn_Next_rs485;
    RecyclerView m_recycler_view_rs485;
    Dialog_Mask Dlg_mask_RS485 = null;
    /**
     * Command strings to send, kept index-aligned with CommandAry_ReIndex_RS485, whose entry at
     * the same index names the query; ReadInitialData_RS485 rebuilds both lists with three entries
     * each.
     */
    ArrayList CommandAry_RS485 = new ArrayList(); //指令集合
    ArrayList CommandAry_ReIndex_RS485 = new ArrayList();//指令索引
    /**
     * Starts at -1 and is set to 0 just before the command lists are handed to the service.
     */
    int Command_IndexSend_RS485 = -1;  //指令傳送順序記錄索引
    Dialog_Error_IMG dlg_img_Failed; //連接失敗照片
    Button m_btn_dialog_ok_Failed;//連接失敗後的確定鍵
    /**
     * Built on the first "Error" broadcast and reused for later ones.
     */
    Dialog Dlg_Failed = null;//連接失敗後的彈出訊息
    //endregion


    //region 生命週期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rs485);

        // The order matters: Init_Start creates dlg_img_Failed, which the receiver's error path
        // needs, and Init_UI creates adapter_rs485 before setClick attaches listeners to it.
        Init_Start();
        Init_UI();
        setClick();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //判斷目前設定是否為英文或中文
        Configuration config = getResources().getConfiguration();//獲得當前狀態下的關於本地語言的信息描述類
        // Compares the incoming locale with the one in the current resources; when they differ,
        // the flow restarts at MainActivity and this screen finishes instead of being recreated.
        if (newConfig.locale != config.locale) {
            Intent intent1 = new Intent();
            intent1.setClass(MainActivity_RS485.this, MainActivity.class);
            startActivity(intent1);
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }
    private void setClick() {
        m_btn_Setting_rs485.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing Main_RS485 discards pending edits, so a later visit to this screen
                // repopulates the rows from the stored device replies only.
                myService_RS485.Main_RS485.clear();
                Intent intent = new Intent();
                intent.setClass(MainActivity_RS485.this,MainActivity_Setting.class);
                startActivity(intent);
                finish();
            }
        });
        m_btn_Next_rs485.setOnClickListener(new Button.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                // Main_RS485 is cleared and then refilled one entry per validated row; if a later
                // check fails and returns, the map holds only the entries written before it, e.g.
                // the ID alone when the stop bit is invalid.
                myService_RS485.Main_RS485.clear();
                //先判斷ID欄位的值
                if(adapter_rs485.dataList_re485.get(0).getValue().equals("") || adapter_rs485.dataList_re485.get(0).getValue().equals("-1")){
                    adapter_rs485.SetIDErrorImg(false);//錯誤圖示顯示
                    return;
                }

                adapter_rs485.SetIDErrorImg(true);//錯誤圖示隱藏
                Command cmd = new Command();
                String strGetID = adapter_rs485.dataList_re485.get(0).getValue();
                //確認ID在範圍之內
                int ID = Integer.parseInt(strGetID);
                // Accepts IDs 1 to 254 inclusive; 0 and 255 show the error icon and stop here.
                if(ID<1 || ID>254){
                    adapter_rs485.SetIDErrorImg(false);//錯誤圖示顯示
                    return;
                }



                adapter_rs485.SetIDErrorImg(true);
                String strGetCmd =cmd.Set_Modbus_RTU_slave_ID(Integer.parseInt(strGetID));
                // Stored as the value, a comma, then the command text, e.g. ID 5 becomes "5,"
                // followed by the command; SetUIbyData splits on the comma and shows only the part
                // before it.
                myService_RS485.Main_RS485.put("ID",strGetID+","+strGetCmd);


                //Stop_Bit
                String sStop_Bit = adapter_rs485.dataList_re485.get(4).getValue();
                //Stop Bit0 => 1stop bit,  1=> 2stop bit

                //序列埠設定的位元字串
                String sInSet485 = "";


                // sInSet485 is built most significant bit first: stop bit, data bit, two parity
                // bits, then four baud bits, 8 characters in all, the same layout SetUIbyData
                // decodes. For 1 stop bit, 8 data bits, Odd parity and 9600 the string is
                // "01010011".
                if(sStop_Bit.equals("1")){
                    sInSet485=sInSet485+"0";
                }else if(sStop_Bit.equals("2")){
                    sInSet485=sInSet485+"1";
                }else{
                    adapter_rs485.SetStop_BitErrorImg(false);//錯誤圖示顯示
                    return;
                }

                adapter_rs485.SetStop_BitErrorImg(true);//錯誤圖示隱藏
                // The trailing comma keeps the value-comma shape with no command text; split(",")
                // drops the empty tail, so index 0 is still the value.
                myService_RS485.Main_RS485.put("Stop_Bit",sStop_Bit+",");


                //Data_Bit
                String sData_Bit = adapter_rs485.dataList_re485.get(3).getValue();

                // Only 8 data bits is accepted, matching the single choice the picker offers for
                // row 3.
                if(sData_Bit.equals("8")){
                    sInSet485=sInSet485+"1";

                }else{
                    adapter_rs485.SetData_BitErrorImg(false);//錯誤圖示顯示
                    return;
                }
                adapter_rs485.SetData_BitErrorImg(true);//錯誤圖示隱藏
                myService_RS485.Main_RS485.put("Data_Bit",sData_Bit+",");



                //Parity_Bit
                String sParity_Bit = adapter_rs485.dataList_re485.get(2).getValue();

                // Odd is "01" and Even is "10"; SetUIbyData reads these two bits back as 1 for Odd
                // and 2 for Even.
                if(sParity_Bit.equals("None")){
                    sInSet485=sInSet485+"00";
                }else if(sParity_Bit.equals("Even")){
                    sInSet485=sInSet485+"10";
                }else if(sParity_Bit.equals("Odd")){
                    sInSet485=sInSet485+"01";
                }else{
                    adapter_rs485.SetParity_BitErrorImg(false);//錯誤圖示顯示
                    return;
                }

                adapter_rs485.SetParity_BitErrorImg(true);//錯誤圖示隱藏
                myService_RS485.Main_RS485.put("Parity_Bit",sParity_Bit+",");


                //Baud_Rate
                String sBaud_Rate = adapter_rs485.dataList_re485.get(1).getValue();

                // The four baud bits are the rate's position, 0 to 7, in the list from 1200 to
                // 115200; any other value shows the error icon.
                if(sBaud_Rate.equals("1200")){
                    sInSet485=sInSet485+"0000";
                }else if(sBaud_Rate.equals("2400")){
                    sInSet485=sInSet485+"0001";
                }else if(sBaud_Rate.equals("4800")){
                    sInSet485=sInSet485+"0010";
                }else if(sBaud_Rate.equals("9600")){
                    sInSet485=sInSet485+"0011";
                }else if(sBaud_Rate.equals("19200")){
                    sInSet485=sInSet485+"0100";
                }else if(sBaud_Rate.equals("38400")){
                    sInSet485=sInSet485+"0101";
                }else if(sBaud_Rate.equals("57600")){
                    sInSet485=sInSet485+"0110";
                }else if(sBaud_Rate.equals("115200")){
                    sInSet485=sInSet485+"0111";
                }else {
                    adapter_rs485.SetBaud_RateErrorImg(false);//錯誤圖示顯示
                    return;
                }

                adapter_rs485.SetBaud_RateErrorImg(true);//錯誤圖示隱藏

                // Only this command carries the packed serial settings. It is stored under
                // Baud_Rate, while the Stop_Bit, Data_Bit and Parity_Bit entries hold just their
                // values.
                String strGetCmd_RTU =cmd.Set_Modbus_RTU_serial_port_setting(sInSet485);
                myService_RS485.Main_RS485.put("Baud_Rate",sBaud_Rate+","+strGetCmd_RTU);
                Intent intent1 = new Intent();
              String sCTType = myService_RS485.ReSetData.GetData("Get_CT_type");
                String [] sCTTypeAry = sCTType.split("_");
                // The third "_" field of the stored CT type reply picks the next screen. "00"
                // opens the 333 mV screen, and any other value or no such field opens the 5 A screen.
                if(sCTTypeAry.length > 2 && sCTTypeAry[2].equals("00")){
                    intent1.setClass(MainActivity_RS485.this, MainActivity_CTType333mv.class);
                }else{
                    intent1.setClass(MainActivity_RS485.this, MainActivity_CTType5A.class);
                }
                // finish removes this screen from the back stack, so Back from the CT screen does
                // not return here.
                startActivity(intent1);
                finish();
            }
        });

        //彈出視窗讓使用者選擇
        adapter_rs485.setOnItemClickListener(new  NormalRecyclerViewAdapter_RS485.OnItemClickListener()
        {
            @Override
            public void onItemClick(final View view, int position){
                // Positions follow the row order built in Init_UI. Position 0, the ID row, opens
                // no picker. Positions 1 to 4 pass their choices and their own position to
                // ShowDialog, so the OK button writes back to the same row.
                if(position == 1) {//Baud_Rate
                    ArrayList<String> ary_baudrate = new ArrayList<String>();//bps
                    ary_baudrate.add("1200");
                    ary_baudrate.add("2400");
                    ary_baudrate.add("4800");
                    ary_baudrate.add("9600");
                    ary_baudrate.add("19200");
                    ary_baudrate.add("38400");
                    ary_baudrate.add("57600");
                    ary_baudrate.add("115200");
                    ShowDialog(getString(R.string.Baud_Rate),ary_baudrate,position);

                }else if(position == 2) {//Parity_Bit
                    ArrayList<String> ary = new ArrayList<String>();
                    ary.add("None");
                    ary.add("Odd");
                    ary.add("Even");
                    ShowDialog(getString(R.string.Parity_Bit),ary,position);

                }else if(position == 3) {//Data_Bit
                    ArrayList<String> ary = new ArrayList<String>();
                    ary.add("8");
                    ShowDialog(getString(R.string.Data_Bit),ary,position);

                }else if(position == 4) {//Stop_Bit
                    ArrayList<String> ary = new ArrayList<String>();
                    ary.add("1");
                    ary.add("2");
                    ShowDialog(getString(R.string.Stop_Bit),ary,position);

                }
            }
        });
    }
    private void Init_UI() {



        m_btn_Setting_rs485 = (Button) findViewById(R.id.btn_Setting_rs485);
        m_btn_Next_rs485 = (Button) findViewById(R.id.btn_Next_rs485);
        m_recycler_view_rs485 = (RecyclerView) findViewById(R.id.recycler_view_rs485);



        m_recycler_view_rs485.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<RecycleViewItemData> ary  = new ArrayList<>();

        // Rows are added in the fixed order ID, Baud Rate, Parity Bit, Data Bit, Stop Bit, and
        // setClick, ShowDialog and SetUIbyData all reach them by index 0 to 4. An empty value
        // marks a row that is not yet filled.
        RecycleViewItemData al = new RecycleViewItemData(getString(R.string.ID),1,"");
        ary.add(al);
        al = new RecycleViewItemData(getString(R.string.Baud_Rate),2,"");
        ary.add(al);
        al = new RecycleViewItemData(getString(R.string.Parity_Bit),2,"");
        ary.add(al);
        al = new RecycleViewItemData(getString(R.string.Data_Bit),2,"");
        ary.add(al);
        al = new RecycleViewItemData(getString(R.string.Stop_Bit),2,"");
        ary.add(al);

        adapter_rs485 = new NormalRecyclerViewAdapter_RS485(this,ary);
        m_recycler_view_rs485.setAdapter(adapter_rs485);


    }


    //第一次進入開啟時出始化資料
    private void Init_Start(){
        dlg_img_Failed = new Dialog_Error_IMG();
    }


    @Override
    protected void onResume() {
        super.onResume();

        Intent serviceIntent_RS485 = new Intent(MainActivity_RS485.this,  BLEService.class);
        // Binding is asynchronous, so myService_RS485 is still null on the first resume; it is set
        // in onServiceConnected, which then fills the rows.
        bindService(serviceIntent_RS485,mServiceConnection_RS485, BIND_AUTO_CREATE);

        //接收廣播做資料判斷，動態註冊廣播接收器
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.test");
        // This registration pairs with unregisterReceiver in onPause, so broadcasts are handled
        // only while this screen is in the foreground.
        registerReceiver(receiver, intentFilter, BLEService.BROADCAST_PERMISSION, null);


        String LasterMsg_str = "";
        // On a later resume the binder from an earlier connection is still set. The service's last
        // message is rebroadcast to this activity so that MyReceiver handles it.
        if(myService_RS485!=null){
            //先查看Service有沒有最後訊息
            LasterMsg_str=myService_RS485.LasterMsg_strTemp01;

            //對本身廣播
            Intent intent = new Intent();
            intent.putExtra("Swe_sum",""+LasterMsg_str);
            intent.setAction("android.intent.action.test");
            sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
        }


    }


    //宣告個指令要搜尋的變數帶上廣播
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData_RS485(){
        // Both lists are cleared first so they stay index-aligned and hold exactly the three
        // queries below: slave ID, serial port setting and CT type.
        CommandAry_RS485.clear();
        CommandAry_ReIndex_RS485.clear();

        //讀取ID
        Command cmd =new Command();
        String strCmd = cmd.Get_Modbus_RTU_slave_ID();
        CommandAry_RS485.add(strCmd);
        CommandAry_ReIndex_RS485.add("Get_Modbus_RTU_slave_ID");

        //讀取序列埠設定
        strCmd = cmd.Get_Modbus_RTU_serial_port_setting();
        CommandAry_RS485.add(strCmd);
        CommandAry_ReIndex_RS485.add("Get_Modbus_RTU_serial_port_setting");


        //讀取CT Type
        strCmd = cmd.Get_CT_type();
        CommandAry_RS485.add(strCmd);
        CommandAry_ReIndex_RS485.add("Get_CT_type");


        //已寫好Command集合
        if(Dlg_mask_RS485==null){
            Dlg_mask_RS485 = new Dialog_Mask(this, R.style.CustomProgressDialog);
        }

        if(Dlg_mask_RS485!=null && !Dlg_mask_RS485.isShowing()){
            Dlg_mask_RS485.show();
        }
        Command_IndexSend_RS485 = 0;
        // Requires myService_RS485 to be bound. SetUIbyData later reads the stored replies from
        // ReSetData under these same names.
        myService_RS485.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_RS485,CommandAry_ReIndex_RS485);
    }

    //彈出視窗，給予視窗表頭、選項、第幾項選項
    void ShowDialog(String strHead,final ArrayList in_Ary,final int position){
        final Dialog dialog = new Dialog(MainActivity_RS485.this,R.style.WhiteDialog);
        dialog.setContentView(R.layout.dialog_rs485);

        Window window=dialog.getWindow();
        WindowManager.LayoutParams wl=window.getAttributes();

        //获取屏幕分辨率
        WindowManager m= getWindowManager();
        Display d= m.getDefaultDisplay();

        window.setGravity(Gravity.CENTER);

        // The dialog takes 297.6/360 of the display width and 1048.2/1671 of its height; on a 1080
        // x 1920 display that is 892 x 1204 pixels after truncation.
        wl.width= (int)(d.getWidth()*297.6/360);

        wl.height =(int)(d.getHeight()*1048.2/1671);
        window.setAttributes(wl);
        // Outside taps do not close the dialog; only Cancel, which keeps the row unchanged, or OK
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final NumberPickerView m_picker_dlg_rs485=(NumberPickerView)dialog.findViewById(R.id.picker_dlg_rs485);
        Button m_Btn_dlg_cancel_rs485=(Button)dialog.findViewById(R.id.Btn_dlg_cancel_rs485);
        Button m_Btn_dlg_ok_rs485=(Button)dialog.findViewById(R.id.Btn_dlg_ok_rs485);
        TextView m_tv_rs485_dlg_title=(TextView)dialog.findViewById(R.id.tv_rs485_dlg_title);


        // Picker values run from 0 to length-1 and index straight into in_Ary, so the OK handler
        // maps the selected number back to the option string.
        final String[] displayedValues = (String[])in_Ary.toArray(new String[0]);


        m_picker_dlg_rs485.setDisplayedValues(displayedValues);  // 设置要显示的别名集合
        m_picker_dlg_rs485.setWrapSelectorWheel(false);  // 设置是否循环显示
        m_picker_dlg_rs485.setMinValue(0);  // 设置最小选择值（显示值中的最小值）
        int ary_max = displayedValues.length-1;
        m_picker_dlg_rs485.setMaxValue(ary_max);  // 设置最大选择值（显示值中的最大值）

        //显示以前的值
        int ary_value=-1;
        // Pre-selects the row's current value; an empty or unlisted value gives -1 and leaves the
        // picker at its default.
        ary_value=in_Ary.indexOf(adapter_rs485.dataList_re485.get(position).getValue());
        if(ary_value!=-1){
            m_picker_dlg_rs485.setValue(ary_value);  // 设置选中值，即当前选中值，必须在最小值和最大值之间，且是显示值中的值
        }

        m_tv_rs485_dlg_title.setText(strHead);

        //点击取消事件
        m_Btn_dlg_cancel_rs485.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击OK事件
        m_Btn_dlg_ok_rs485.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectValue = (String) in_Ary.get(m_picker_dlg_rs485.getValue());
                // Only the adapter row changes here; Main_RS485 is written when Next is pressed.
                adapter_rs485.dataList_re485.get(position).setValue(selectValue);
                adapter_rs485.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }



    //Font Style forbid
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forces fontScale to 1 on every resource lookup so the system font size setting does not
        // resize this screen's text; the update runs only when the scale differs.
        if (config.fontScale != 1){
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }




    //在Activity重寫此方法進行點擊事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Only ACTION_DOWN calls UtilHelpers.hideKeyboard, passing the focused view, which can be
        // null; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev,v,this);
        }
        return super.dispatchTouchEvent(ev);
    }

    //Function.使用Bind service sliver將Service的方法、變數進行引用
    private BLEService.MyBinder myService_RS485;
    private ServiceConnection mServiceConnection_RS485 = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name){
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Service", "MainActivity_RS485  綁定Sevice") ;
        	// The binder is stored before InitService and SetUIbyData run, since SetUIbyData reads
        	// it through the field.
        	myService_RS485 = (BLEService.MyBinder) service;
            myService_RS485.InitService(MainActivity_RS485.this);
            SetUIbyData();
        }

    };

    /**
     * Requires myService_RS485 to be set. Main_RS485 values, written by Next, take priority;
     * stored replies in ReSetData only fill rows that are still empty.
     */
    void SetUIbyData(){
        //ID
        if(myService_RS485.Main_RS485.get("ID")!=null){
            String [] sTemp = myService_RS485.Main_RS485.get("ID").split(",");
            adapter_rs485.dataList_re485.get(0).setValue(sTemp[0]);
        }else{
            // With no pending ID, the third "_" field of the stored reply is read as hex, e.g.
            // "0A" shows as 10. An empty reply, or one with fewer than three fields, leaves the
            // row unchanged.
            String sGetID = myService_RS485.ReSetData.GetData("Get_Modbus_RTU_slave_ID");
            String [] sGetIDAry;
            if(!sGetID.equals("")){
                sGetIDAry = sGetID.split("_");
                if(sGetIDAry.length>2){
                    sGetID = Integer.valueOf(sGetIDAry[2],16).toString();
                    adapter_rs485.dataList_re485.get(0).setValue(sGetID);//ID
                }
            }
            adapter_rs485.notifyDataSetChanged();
        }
        //2	Baud Rate
        if(myService_RS485.Main_RS485.get("Baud_Rate")!=null){
            String [] sTemp = myService_RS485.Main_RS485.get("Baud_Rate").split(",");
            adapter_rs485.dataList_re485.get(1).setValue(sTemp[0]); //Baud Rate
        }

//        3	Parity Bit
        if(myService_RS485.Main_RS485.get("Parity_Bit")!=null){
            String [] sTemp = myService_RS485.Main_RS485.get("Parity_Bit").split(",");
            adapter_rs485.dataList_re485.get(2).setValue(sTemp[0]); //Parity Bit
        }
//        4	Data Bit
        if(myService_RS485.Main_RS485.get("Data_Bit")!=null){
            String [] sTemp = myService_RS485.Main_RS485.get("Data_Bit").split(",");
            adapter_rs485.dataList_re485.get(3).setValue(sTemp[0]); //Data Bit
        }

//        5	Stop Bit
        if(myService_RS485.Main_RS485.get("Stop_Bit")!=null){
            String [] sTemp = myService_RS485.Main_RS485.get("Stop_Bit").split(",");
            adapter_rs485.dataList_re485.get(4).setValue(sTemp[0]); //Stop Bit
        }



        String sSerialSetting = myService_RS485.ReSetData.GetData("Get_Modbus_RTU_serial_port_setting");
        String [] sSerialSettingAry;
        String sTemp;
        //Baud Rate	Data Bit	Stop Bit	Parity Bit
        if(!sSerialSetting.equals("")){
            //先做一個分解
            sSerialSettingAry = sSerialSetting.split("_");
            if(sSerialSettingAry.length>2){
                // The third field is read as hex, turned into a binary string and left-padded to 8
                // characters; for "53", which is 83, the bits "1010011" become "01010011". The
                // padding expects at most 8 bits, i.e. a field no larger than FF.
                sTemp =Integer.toBinaryString(Integer.valueOf(sSerialSettingAry[2],16));
                //補齊8碼
                String stemp_Constant="00000000";
                int point = 8;
                point=point-sTemp.length();
                sTemp=stemp_Constant.substring(0,point)+sTemp;
                //鮑率，取低4位元
                String sSerial = sTemp.substring(4,8);

                //校驗位，取第4~5位元
                String sCheck = sTemp.substring(2,4);

                //資料長度，取第6位元
                String sDataLen = sTemp.substring(1,2);

                //停止位，取最高位元
                String sPoint = sTemp.substring(0,1);

                // Each row is filled from the bits only if it is still empty. In the example, baud
                // bits "0011" give 3 and so 9600, parity "01" gives Odd, data bit "1" gives 8 and
                // stop bit "0" gives 1. Codes with no mapping (baud 8 to 15, parity 3, data bit 0)
                // leave the row empty, and Next then rejects it.
                if(adapter_rs485.dataList_re485.get(1).getValue().equals("")) {

                    sTemp = Integer.valueOf(sSerial, 2).toString();
                    if (sTemp.equals("0")) {
                        adapter_rs485.dataList_re485.get(1).setValue("1200");//Baud Rate
                    } else if (sTemp.equals("1")) {
                        adapter_rs485.dataList_re485.get(1).setValue("2400");//Baud Rate
                    } else if (sTemp.equals("2")) {
                        adapter_rs485.dataList_re485.get(1).setValue("4800");//Baud Rate
                    } else if (sTemp.equals("3")) {
                        adapter_rs485.dataList_re485.get(1).setValue("9600");//Baud Rate
                    } else if (sTemp.equals("4")) {
                        adapter_rs485.dataList_re485.get(1).setValue("19200");//Baud Rate
                    } else if (sTemp.equals("5")) {
                        adapter_rs485.dataList_re485.get(1).setValue("38400");//Baud Rate
                    } else if (sTemp.equals("6")) {
                        adapter_rs485.dataList_re485.get(1).setValue("57600");//Baud Rate
                    } else if (sTemp.equals("7")) {
                        adapter_rs485.dataList_re485.get(1).setValue("115200");//Baud Rate
                    }
                }

                //Parity Bit
                if(adapter_rs485.dataList_re485.get(2).getValue().equals("")){
                    sTemp = Integer.valueOf(sCheck,2).toString();
                    if(sTemp.equals("0")){
                        adapter_rs485.dataList_re485.get(2).setValue("None");//Parity Bit
                    }else if(sTemp.equals("1")){
                        adapter_rs485.dataList_re485.get(2).setValue("Odd");//Parity Bit
                    }else if(sTemp.equals("2")){
                        adapter_rs485.dataList_re485.get(2).setValue("Even");//Parity Bit
                    }
                }

                //Data Bit
                if(adapter_rs485.dataList_re485.get(3).getValue().equals("")){
                    if(sDataLen.equals("1")){
                        adapter_rs485.dataList_re485.get(3).setValue("8");//Data Bit
                    }
                }

                //Stop Bit0 => 1stop bit,  1=> 2stop bit
                if(adapter_rs485.dataList_re485.get(4).getValue().equals("")){
                    if(sPoint.equals("0")){
                        adapter_rs485.dataList_re485.get(4).setValue("1");//Stop Bit
                    }else if(sPoint.equals("1")){
                        adapter_rs485.dataList_re485.get(4).setValue("2");//Stop Bit
                    }
                }
            }

        }
        adapter_rs485.notifyDataSetChanged();

        // Closes the wait mask opened by ReadInitialData_RS485 once the rows are refreshed.
        if(Dlg_mask_RS485!=null && Dlg_mask_RS485.isShowing()){
            Dlg_mask_RS485.dismiss();
        }
    }

    //廣播進行接收
    private MyReceiver  receiver;
    public class MyReceiver  extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            String Swe_sum = intent.getExtras().getString("Swe_sum");
            Log.e("e", "MainActivity_RS485  收到的指令:"+Swe_sum) ;
            if (Swe_sum == null) {Swe_sum = "";}



            // Time-out reports are ignored, leaving the mask and the rows as they are.
            if(Swe_sum.indexOf("TimeOut")!=-1 ){
                return;
            }
            //判斷是否有失敗要求，直接開啟對話框
            if(Swe_sum.indexOf("Error")!=-1){
                // The first error builds the dialog through Dialog_Connect_Failed and wires its OK
                // button; later errors reuse the same dialog and call show(). OK returns to the
                // connection list and finishes this screen.
                if( Dlg_Failed ==null ){
                    Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_RS485.this);
                    m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                    m_btn_dialog_ok_Failed.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Dlg_Failed.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_RS485.this, MainActivity_ConnectionList.class);
                            startActivity(intent);
                            finish();
                        }
                    });



                }else{
                    Dlg_Failed.show();
                }
                return;
            }


            //檢查訊息
            if(Swe_sum.indexOf("ArySend:OK")!=-1){
                // ArySend:OK only closes the mask. AryGet:OK refreshes all rows from the service's
                // data, which also closes the mask.
                if(Dlg_mask_RS485!=null &&  Dlg_mask_RS485.isShowing()){
                    Dlg_mask_RS485.dismiss();
                }
            }else if(Swe_sum.indexOf("AryGet:OK")!=-1){
                //更新畫面，將資料顯示
                SetUIbyData();
            }





        }

    }

    //在onPause時先解除廣播接收
    public void onPause(){
        super.onPause();

        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay matched.
        unregisterReceiver(receiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Service", "MainActivity_RS485  取消Sevice") ;
        // Releases the service connection bound in onResume.
        unbindService(mServiceConnection_RS485);
    }

    //返回鍵
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }
}
