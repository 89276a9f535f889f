/*
 * Shows and edits a device's Ethernet settings (IP address, subnet mask, gateway and Modbus TCP
 * port) on a screen bound to BLEService, then moves on to the next setup screen. Once the service
 * binds, SetUIbyData fills the two lists from values the user already confirmed, held in the
 * service's Main_Ethernet store, or else from raw device replies cached in ReSetData. The Next
 * button validates the four fields and encodes each into a set command through Command. It stores
 * each value together with its command in Main_Ethernet, then opens a CT type screen chosen from
 * the cached CT type reply. Results of device traffic arrive as broadcasts carrying a Swe_sum
 * extra, which MyReceiver turns into closing the mask, refreshing the lists or showing a failure
 * dialog. The receiver is registered in onResume and removed in onPause; the service is bound in
 * onResume and unbound in onDestroy.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lifecycle callbacks, click listeners and MyReceiver all run on the main thread, so they share
 * the fields below without locking.
 */
public class MainActivity_Ethernet extends Activity  {

    /**
     * Row 0 of the LAN list is a header and rows 1, 2 and 3 hold IP, subnet mask and gateway;
     * SetUIbyData and the Next handler depend on these fixed indices.
     */
    NormalRecyclerViewAdapter_Ethernet_LAN adapter_LAN ;
    /**
     * Row 0 is a header and row 1 holds the Modbus TCP port.
     */
    NormalRecyclerViewAdapter_Ethernet_Port adapter_Port;

    Button m_btn_Setting_ethernet;
    Button m_btn_Next_ethernet;
    Button m_btn_dialog_ok_Error;
    TextView m_tv_dialog_Error;

    private MyReceiver receiver;

    RecyclerView m_recycler_view_etherent_LAN;
    RecyclerView m_recycler_view_etherent_Port;

    /**
     * Created on first use in ReadInitialData_Ethernet, and closed either by an ArySend:OK
     * broadcast or at the end of SetUIbyData.
     */
    Dialog_Mask Dlg_mask_Ethernet = null; //mask 讀取視窗或傳送視窗

    /**
     * Kept parallel with CommandAry_ReIndex_Ethernet: entry i here is the raw command, and entry i
     * there is the key its reply is cached under, so both lists must be filled in the same order.
     */
    ArrayList<String> CommandAry_Ethernet = new ArrayList<String>(); //要下的指令序列
    ArrayList<String> CommandAry_ReIndex_Ethernet = new ArrayList<String>(); //重新取得指令的序列

    /**
     * Set to 0 when ReadInitialData_Ethernet starts a read sequence.
     */
    int Command_IndexSend_Ethernet = -1; //目前傳送完成指令的序號

    Dialog_Error_IMG dlg_img_Failed = new Dialog_Error_IMG();

    /**
     * Built on the first Error broadcast and reused after that, so its OK listener is attached
     * only once.
     */
    Dialog Dlg_Failed = null;
    Button m_btn_dialog_ok_Failed;

    /**
     * Null until onServiceConnected runs; SetUIbyData and both button handlers dereference it, so
     * they rely on the service having bound first.
     */
    private BLEService.MyBinder myService_Ethernet;
    private ServiceConnection mServiceConnection_Ethernet = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Service","MainActivity_Ethernet  綁定Sevice");
            // InitService receives this activity before SetUIbyData runs, and SetUIbyData then
            // fills the lists from whatever the service already holds.
            myService_Ethernet = (BLEService.MyBinder)service;
            myService_Ethernet.InitService(MainActivity_Ethernet.this);
            SetUIbyData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ethernet);
        // init must run before setClick and before any SetUIbyData call, because both use the
        // adapters and buttons it creates.
        init();
        setClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This goes through the overridden getResources below, so the configuration compared here
        // already has fontScale forced to 1.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        // A locale change restarts the flow at MainActivity and closes this screen, so edits not
        // yet confirmed with Next are dropped.
        if( newConfig.locale !=  mConfiguration.locale)
        {
            Intent i=new Intent();//创建Intent对象
            i.setClass(this, MainActivity.class);//将第一个Activity指定为当前Activity，把第二个Activity指定为跳转的目标Activity
            startActivity(i);
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * For each field the value confirmed in Main_Ethernet, stored as "value,command", wins over
     * the cached device reply; a field with neither keeps the default set in init.
     */
    void SetUIbyData()
    {
        String tempStr="";
        String[] tempStrSplit;
        String part1Str = "";
        String part2Str = "";
        String part3Str = "";
        String part4Str = "";
        //IP：已暫存的設定值優先，否則由裝置回傳資料（十六進位）轉換
        if(myService_Ethernet.Main_Ethernet.get("IP_Address")!=null) {
            tempStr = myService_Ethernet.Main_Ethernet.get("IP_Address");
            // The displayed value is the text before the first comma; what follows is the encoded
            // command the Next handler stored with it.
            tempStrSplit = tempStr.split(",");
            adapter_LAN.dataList.get(1).setValue(tempStrSplit[0]);
        }
        else
        {
            // An empty string means no reply is cached under this key, and the row is left
            // unchanged.
            String dat = myService_Ethernet.ReSetData.GetData("Get_IP_address");
            if(!dat.equals("")) {
                String[] Data = dat.split("_");
                if (Data.length > 6) {
                    tempStr="";
                    part1Str=Integer.valueOf(Data[2],16).toString();
                    part2Str=Integer.valueOf(Data[3],16).toString();
                    part3Str=Integer.valueOf(Data[4],16).toString();
                    part4Str=Integer.valueOf(Data[5],16).toString();

                    tempStr=part1Str+"."+part2Str+"."+part3Str+"."+part4Str;
                    adapter_LAN.dataList.get(1).setValue(tempStr);
                }
            }
        }
        // Same two-source rule as the IP address, written to row 2.
        if(myService_Ethernet.Main_Ethernet.get("Subnet_Mask")!=null) {
            tempStr = myService_Ethernet.Main_Ethernet.get("Subnet_Mask");
            tempStrSplit = tempStr.split(",");
            adapter_LAN.dataList.get(2).setValue(tempStrSplit[0]);
        }
        else
        {
            String dat = myService_Ethernet.ReSetData.GetData("Get_Subnet_Mask");
            if(!dat.equals("")) {
                String[] Data = dat.split("_");
                if (Data.length > 6) {
                    tempStr="";
                    part1Str=Integer.valueOf(Data[2],16).toString();
                    part2Str=Integer.valueOf(Data[3],16).toString();
                    part3Str=Integer.valueOf(Data[4],16).toString();
                    part4Str=Integer.valueOf(Data[5],16).toString();

                    tempStr=part1Str+"."+part2Str+"."+part3Str+"."+part4Str;
                    adapter_LAN.dataList.get(2).setValue(tempStr);
                }
            }
        }
        // Same rule again for the gateway, written to row 3.
        if(myService_Ethernet.Main_Ethernet.get("Gateway_Address")!=null) {
            tempStr = myService_Ethernet.Main_Ethernet.get("Gateway_Address");
            tempStrSplit = tempStr.split(",");
            adapter_LAN.dataList.get(3).setValue(tempStrSplit[0]);

        }
        else
        {
            String dat = myService_Ethernet.ReSetData.GetData("Get_Gateway_IP_Address");
            if(!dat.equals("")) {
                String[] Data = dat.split("_");
                if (Data.length > 6) {
                    tempStr="";
                    part1Str=Integer.valueOf(Data[2],16).toString();
                    part2Str=Integer.valueOf(Data[3],16).toString();
                    part3Str=Integer.valueOf(Data[4],16).toString();
                    part4Str=Integer.valueOf(Data[5],16).toString();

                    tempStr=part1Str+"."+part2Str+"."+part3Str+"."+part4Str;
                    adapter_LAN.dataList.get(3).setValue(tempStr);
                }
            }
        }
        // One redraw after all three LAN rows have been written.
        adapter_LAN.notifyDataSetChanged();

        if(myService_Ethernet.Main_Ethernet.get("Modbus_TCP_Connect")!=null) {
            tempStr = myService_Ethernet.Main_Ethernet.get("Modbus_TCP_Connect");
            tempStrSplit = tempStr.split(",");
            adapter_Port.dataList.get(1).setValue(tempStrSplit[0]);

        }
        else
        {
            // A port reply needs at least four fields, with the high and low bytes at positions 2
            // and 3.
            String dat = myService_Ethernet.ReSetData.GetData("Get_Connect_Port");
            if(!dat.equals("")) {
                String[] Data = dat.split("_");
                if (Data.length > 3) {
                    tempStr="";
                    part1Str=Data[2];
                    part2Str=Data[3];

                    // The high byte is multiplied by 256; for example 01 and F6 give 1*256 + 246 =
                    // 502.
                    int temp = (Integer.valueOf(part1Str,16) * 16 * 16) + Integer.valueOf(part2Str,16);
                    part3Str=""+temp;

                    tempStr=part3Str;
                    adapter_Port.dataList.get(1).setValue(tempStr);
                }
            }
        }

        adapter_Port.notifyDataSetChanged();

        // The mask is also closed here, so a finished read (AryGet:OK) ends the wait even without
        // an ArySend:OK.
        if(Dlg_mask_Ethernet!=null&&Dlg_mask_Ethernet.isShowing())
            Dlg_mask_Ethernet.dismiss();
    }
    //設定功能鈕
    private void setClick() {
        // Clearing Main_Ethernet before leaving discards the values confirmed here, so a later
        // visit falls back to the device replies.
        m_btn_Setting_ethernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myService_Ethernet.Main_Ethernet.clear();
                Intent intent=new Intent();
                intent.setClass(MainActivity_Ethernet.this, MainActivity_Setting.class);
                startActivity(intent);
                finish();

            }
        });
        m_btn_Next_ethernet.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                // Clearing first means a failed validation leaves nothing confirmed in the store;
                // values are put back only after every check passes.
                myService_Ethernet.Main_Ethernet.clear();

                String tempErrorMSG="";
                String tempSendMSG="";
                String fmtErrorItem = "<font color=\"#0076ff\"><u>%s</u></font>";

                // Each failed check clears flagIsOK, but checking goes on so every bad field gets
                // its error image in the same pass.
                boolean flagIsOK =true;

                // First pass: empty fields.
                if(adapter_LAN.dataList.get(1).getValue().equals("") )
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(1).getTitle());
                    tempErrorMSG+=tempSendMSG;

                    adapter_LAN.SetIPErrorImg(false);
                    flagIsOK = false;
                }

                if(adapter_LAN.dataList.get(2).getValue().equals("") )
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(2).getTitle());
                    if(!tempErrorMSG.equals(""))
                    {
                        tempErrorMSG+=" , ";
                    }
                    tempErrorMSG+=tempSendMSG;
                    adapter_LAN.SetSubnetMaskErrorImg(false);
                    flagIsOK = false;
                }

                if(adapter_LAN.dataList.get(3).getValue().equals("") )
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(3).getTitle());
                    if(!tempErrorMSG.equals(""))
                    {
                        tempErrorMSG+=" , ";
                    }
                    tempErrorMSG+=tempSendMSG;
                    adapter_LAN.SetGatewayErrorImg(false);

                    flagIsOK = false;
                }

                if(!tempErrorMSG.equals(""))
                    adapter_LAN.notifyDataSetChanged();

                tempErrorMSG="";

                // Second pass: format via isIP, so a non-empty value such as 192.168.66 is caught
                // here.
                if(!isIP(adapter_LAN.dataList.get(1).getValue()))
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(1).getTitle());
                    tempErrorMSG+=tempSendMSG;
                    adapter_LAN.SetIPErrorImg(false);
                    flagIsOK = false;
                }
                if(!isIP(adapter_LAN.dataList.get(2).getValue()))
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(2).getTitle());
                    if(!tempErrorMSG.equals(""))
                    {
                        tempErrorMSG+=" , ";
                    }
                    tempErrorMSG+=tempSendMSG;
                    adapter_LAN.SetSubnetMaskErrorImg(false);
                    flagIsOK = false;
                }
                if(!isIP(adapter_LAN.dataList.get(3).getValue()))
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_LAN.dataList.get(3).getTitle());
                    if(!tempErrorMSG.equals(""))
                    {
                        tempErrorMSG+=" , ";
                    }
                    tempErrorMSG+=tempSendMSG;
                    adapter_LAN.SetGatewayErrorImg(false);

                    flagIsOK = false;
                }

                if(!tempErrorMSG.equals(""))
                    adapter_LAN.notifyDataSetChanged();

                tempErrorMSG="";
                //Port 檢查
                if(adapter_Port.dataList.get(1).getValue().equals("") )
                {
                    tempSendMSG =String.format(fmtErrorItem,adapter_Port.dataList.get(1).getTitle());
                    tempErrorMSG+=tempSendMSG;
                    adapter_Port.SetPortErrorImg(false);
                    flagIsOK = false;
                }
                else
                {
                    // The port must lie in 502..65535, so 80 or 70000 fails. The upper bound also
                    // keeps its hex form within four digits for the encoding below. A non-numeric
                    // entry makes Integer.parseInt throw.
                    int portTemp=Integer.parseInt(adapter_Port.dataList.get(1).getValue());
                    if(portTemp<502||portTemp>65535)
                    {
                        adapter_Port.SetPortErrorImg(false);
                        flagIsOK = false;
                    }
                }

                if(!tempErrorMSG.equals(""))
                    adapter_Port.notifyDataSetChanged();

                // Only when every check passed are the error images reset, the values encoded and
                // the screen changed; otherwise only the port list is redrawn.
                if(flagIsOK==true)//OK
                {
                    adapter_LAN.SetIPErrorImg(true);
                    adapter_LAN.SetSubnetMaskErrorImg(true);
                    adapter_LAN.SetGatewayErrorImg(true);
                    adapter_LAN.notifyDataSetChanged();
                    adapter_Port.SetPortErrorImg(true);
                    adapter_Port.notifyDataSetChanged();

                    //若IP有為空就出錯
                    Command command = new Command();
                    //IP
                    String Cmd = "";
                    String IP = adapter_LAN.dataList.get(1).getValue();
                    String[] IPAry = IP.split("\\.");

                    if (IPAry.length != 4) {
                        return;
                    }

                    // Each octet is passed to Command as an int, and the "value,command" pair
                    // stored next is what SetUIbyData splits on a later visit.
                    Cmd = command.Set_IP_address(Integer.parseInt(IPAry[0]), Integer.parseInt(IPAry[1]), Integer.parseInt(IPAry[2]), Integer.parseInt(IPAry[3]));

                    myService_Ethernet.Main_Ethernet.put("IP_Address",IP+ "," + Cmd);
                    //SUBNET
                    String Subnet = adapter_LAN.dataList.get(2).getValue();
                    String[] SubnetAry = Subnet.split("\\.");

                    if (SubnetAry.length != 4) {
                        return;
                    }

                    Cmd = command.Set_Subnet_Mask(Integer.parseInt(SubnetAry[0]), Integer.parseInt(SubnetAry[1]), Integer.parseInt(SubnetAry[2]), Integer.parseInt(SubnetAry[3]));
                    myService_Ethernet.Main_Ethernet.put("Subnet_Mask",Subnet+ "," + Cmd);

                    //Gateway_Address
                    String Gateway = adapter_LAN.dataList.get(3).getValue();
                    String[] GatewayAry = Gateway.split("\\.");
                    if (GatewayAry.length != 4) {
                        return;
                    }
                    Cmd = command.Set_Gateway_IP_Address(Integer.parseInt(GatewayAry[0]), Integer.parseInt(GatewayAry[1]), Integer.parseInt(GatewayAry[2]), Integer.parseInt(GatewayAry[3]));
                    myService_Ethernet.Main_Ethernet.put("Gateway_Address",Gateway+ "," +  Cmd);
                    //Modbus TCP Connect Port
                    String COMPort = adapter_Port.dataList.get(1).getValue();

                    if (COMPort.equals("") ) {
                        return;
                    }

                    int  intPort = Integer.parseInt(COMPort);

                    // Port 轉為 4 位十六進位，拆成高低兩個位元組
                    String hexStr = Integer.toHexString(intPort);
                    String hexFmt = "0000";
                    // Pads on the left with zeros: 502 becomes 1f6, is padded to 01f6 and is sent
                    // as 01 and f6. Since ports stop at 65535 the hex string is at most four
                    // digits, so the substring length never goes negative.
                    String hexStrTemp = hexFmt.substring(0, hexFmt.length() - hexStr.length()) + hexStr;

                    Cmd = command.Set_Connect_Port(hexStrTemp.substring(0, 2), hexStrTemp.substring(2, 4));
                    myService_Ethernet.Main_Ethernet.put("Modbus_TCP_Connect",COMPort+ "," + Cmd);

                    Intent intent=new Intent();
                    String CTType_Reply = myService_Ethernet.ReSetData.GetData("Get_CT_type");
                    String[] CTType_Ary = CTType_Reply.split("_");
                    // The third underscore-separated field of the CT type reply picks the next
                    // screen: "00" goes to the 333mV screen, and anything else, or a stored reply
                    // with fewer than three fields, goes to the 5A screen.
                    String CTType_Code = CTType_Ary.length > 2 ? CTType_Ary[2] : "";

                    if(CTType_Code.equals("00"))//須進入CT
                        intent.setClass(MainActivity_Ethernet.this, MainActivity_CTType333mv.class);
                    else
                        intent.setClass(MainActivity_Ethernet.this, MainActivity_CTType5A.class);

                    startActivity(intent);
                    finish();
                }
                else
                {
                    adapter_Port.notifyDataSetChanged();
                }
            }
        });

    }
    private void init() {
        m_recycler_view_etherent_LAN = (RecyclerView) findViewById(R.id.recycler_view_etherent_LAN);
        m_recycler_view_etherent_Port = (RecyclerView) findViewById(R.id.recycler_view_etherent_Port);
        m_btn_Setting_ethernet = (Button) findViewById(R.id.btn_Setting_ethernet);
        m_btn_Next_ethernet = (Button) findViewById(R.id.btn_Next_ethernet);


         ArrayList<RecycleViewItemData> dataList;

        m_recycler_view_etherent_LAN.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        String ipTemp="192.168.66.88";
        String subnetTemp="255.255.255.0";
        String gatewayTemp="192.168.66.1";


        RecycleViewItemData rvi=new RecycleViewItemData(getString(R.string.LAN),1,"");
        dataList.add(rvi);
        rvi=new RecycleViewItemData(getString(R.string.IP),2,ipTemp);
        dataList.add(rvi);
        rvi=new RecycleViewItemData(getString(R.string.Subnet_Mask),2,subnetTemp);
        dataList.add(rvi);
        rvi=new RecycleViewItemData(getString(R.string.Gateway_Address),2,gatewayTemp);
        dataList.add(rvi);
        adapter_LAN = new NormalRecyclerViewAdapter_Ethernet_LAN(this, dataList);
        m_recycler_view_etherent_LAN.setAdapter(adapter_LAN);
        m_recycler_view_etherent_Port.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        String PortTemp="502";

        rvi=new RecycleViewItemData(getString(R.string.Port),1,"");
        dataList.add(rvi);
        rvi=new RecycleViewItemData(getString(R.string.Modbus_TCP_Connect_Port),2,PortTemp);
        dataList.add(rvi);
        adapter_Port = new NormalRecyclerViewAdapter_Ethernet_Port(this, dataList);
        m_recycler_view_etherent_Port.setAdapter(adapter_Port);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Binding runs on every resume; BIND_AUTO_CREATE starts the service if needed, and
        // onServiceConnected then fills the lists.
        Intent secondIntent = new Intent(MainActivity_Ethernet.this,BLEService.class);
        bindService(secondIntent, mServiceConnection_Ethernet, Context.BIND_AUTO_CREATE);

        //註冊廣播
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.test");
        // Registered with BLEService.BROADCAST_PERMISSION, so only senders holding that permission
        // reach MyReceiver; onPause removes the registration.
        registerReceiver(receiver,intentFilter, BLEService.BROADCAST_PERMISSION, null);
        // If the binder is already held from an earlier resume, the service's last message is
        // broadcast again so MyReceiver can act on it now that it is registered.
        if(myService_Ethernet!=null)
        {
            Intent intent = new Intent();
            intent.putExtra("Swe_sum", "" + myService_Ethernet.LasterMsg_strTemp01);
            intent.setAction("android.intent.action.test");
            sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
        }
    }

    /**
     * Queues five reads (IP, subnet, gateway, port and CT type) under the same keys SetUIbyData
     * and the Next handler pass to ReSetData.GetData. It shows the mask and hands both lists to
     * the service in one call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void ReadInitialData_Ethernet()
    {
        // Both lists are cleared together so their indices stay paired.
        CommandAry_Ethernet.clear();
        CommandAry_ReIndex_Ethernet.clear();
        Command command = new Command();
        String Cmd = "";
        //IP
        Cmd = command.Get_IP_address();
        CommandAry_Ethernet.add(Cmd);
        CommandAry_ReIndex_Ethernet.add("Get_IP_address");

        //SUBNET
        Cmd = command.Get_Subnet_Mask();
        CommandAry_Ethernet.add(Cmd);
        CommandAry_ReIndex_Ethernet.add("Get_Subnet_Mask");

        //Gateway
        Cmd = command.Get_Gateway_IP_Address();
        CommandAry_Ethernet.add(Cmd);
        CommandAry_ReIndex_Ethernet.add("Get_Gateway_IP_Address");


        //Get_Connect_Port
        Cmd = command.Get_Connect_Port();
        CommandAry_Ethernet.add(Cmd);
        CommandAry_ReIndex_Ethernet.add("Get_Connect_Port");

        //Get_CT_type
        Cmd = command.Get_CT_type();
        CommandAry_Ethernet.add(Cmd);
        CommandAry_ReIndex_Ethernet.add("Get_CT_type");

        // The mask is created once and reused, and show is skipped while it is already visible.
        if(Dlg_mask_Ethernet==null)
            Dlg_mask_Ethernet= new Dialog_Mask(this, R.style.CustomProgressDialog);

        if(Dlg_mask_Ethernet!=null&&!Dlg_mask_Ethernet.isShowing())
            Dlg_mask_Ethernet.show();

        Command_IndexSend_Ethernet = 0;

        myService_Ethernet.SendBLEByIndex_ReSetValue_NoCRC_Ary(CommandAry_Ethernet,CommandAry_ReIndex_Ethernet);
    }
    //檢查是否為IP
    public boolean isIP(String str)
    {

        String[] strs=str.split("\\.");
        if(strs.length!=4)
            return false;
        for(int i=0;i<strs.length;i++)
        {
            if(strs[i].equals(""))
                return false;
            int tmpNum = Integer.parseInt(strs[i]);
            if(tmpNum<0||tmpNum>255)
                return false;
        }

        return true;
    }
    //將APP字體固定 不隨手機字型大小調整
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=res.getConfiguration();
        // Writing the scale back through updateConfiguration makes later layouts, and the check in
        // onConfigurationChanged, see a font scale of 1.
        if (config.fontScale!=(float)1)
        {
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    //點擊UI取消鍵盤
    //點擊UI時觸發
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Only the press that starts a gesture hides the keyboard, and the event is passed on in
        // every case so views still receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Hide the keyboard
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(event, v, this );
        }
        return super.dispatchTouchEvent( event );
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with registerReceiver in onResume, which creates and registers a new receiver on
        // each resume.
        unregisterReceiver(receiver);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Service","MainActivity_Ethernet  取消Sevice");
        // Releases the binding made in onResume.
        unbindService(mServiceConnection_Ethernet);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Checks run in a fixed order: TimeOut first, then Error, then the OK markers, so a message
     * holding both Error and an OK marker is handled as a failure.
     */
    public class MyReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            // A missing Swe_sum value becomes an empty string below, which matches no marker and
            // so is ignored.
            String check = data.getString("Swe_sum");
            Log.e("e", "MainActivity_Ethernet  收到的指令:" + check);

            if (check == null) {
                check = "";
            }

            if (check.indexOf("TimeOut") != -1)
                return;

            if (check.indexOf("Error") != -1)
            {
                // The first Error builds the dialog through Dialog_Connect_Failed and wires its OK
                // button to go back to MainActivity_ConnectionList; later Errors only show the
                // same dialog again.
                if (Dlg_Failed == null) {
                    Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_Ethernet.this);
                    //失敗_確定
                    m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);

                    m_btn_dialog_ok_Failed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Dlg_Failed.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(MainActivity_Ethernet.this, MainActivity_ConnectionList.class);
                            startActivity(intent);
                            finish();


                        }
                    });
                } else {
                    Dlg_Failed.show();
                }

                return;
            }


            // ArySend:OK only closes the mask, while AryGet:OK reloads the fields from the
            // service's cached replies.
            if (check.indexOf("ArySend:OK") != -1) { //多筆指令 OK
                if (Dlg_mask_Ethernet != null && Dlg_mask_Ethernet.isShowing())
                    Dlg_mask_Ethernet.dismiss();
            }
            else if (check.indexOf("AryGet:OK") != -1) {
                SetUIbyData();
            }

        }
    }
}
