/*
 * Shows the communication settings screen, where the user picks RS-485 or Ethernet from a list and
 * moves on to that type's page. On resume it binds to BLEService. Once the binder arrives,
 * SetUIbyData reads the service's cached replies and its Main_Setting map to preselect a row and
 * label the connection button. The Next button writes a "Communication" entry, built with
 * Command.Set_Modbus_type, into Main_Setting and opens the matching page. A broadcast receiver
 * reacts to service results: errors show a failure dialog, "ArySend:OK" opens the chosen page and
 * "AryGet:OK" refreshes the screen.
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

public class MainActivity_Setting extends Activity
{
    RecyclerView m_recycler_view_top_setting;
    RecyclerView m_recycler_view_bottom_setting;
    /**
     * Adapter for the top list; its selected position indexes the rows added in init, so 1 means
     * RS-485 and 2 means Ethernet.
     */
    NormalRecyclerViewAdapter_Setting m_adapter_setting_top;
    Button m_Btn_next_setting;
    Button m_Btn_connection_setting;

    //旋轉滿屏等待
    Dialog_Mask Dlg_mask_Setting = null;

    /**
     * Holds "RS-485" or "Etherent" once DoNextPage runs; the receiver checks it on "ArySend:OK",
     * so the spelling must match in setClick, DoNextPage and the receiver.
     */
    String NextPageName = "";

    //==========[Service]===========================================
    private BLEService.MyBinder myService_Setting;
    ArrayList CommandAry_Setting = new ArrayList();
    ArrayList CommandAry_ReIndex_Setting = new ArrayList();
    int Command_IndexSend_Setting = -1;
    /**
     * Created anew in each onResume and unregistered in onPause.
     */
    private MyReceiver receiver;

    //=========[失敗]=========================================
    Dialog_Error_IMG dlg_img_Failed = new Dialog_Error_IMG() ;
    /**
     * Built on the first "Error" broadcast and reused by later ones.
     */
    Dialog Dlg_Failed = null;
    Button m_btn_dialog_ok_Failed;

    TextView m_tv_dialog_content;
    Button m_btn_dialog_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);

        init();
        setClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // getResources is overridden below, so this configuration also has fontScale forced to
        // 1.0. The locales are compared with !=, which tests object identity; when they differ the
        // app restarts at MainActivity and this screen closes.
        Configuration config = getResources().getConfiguration();
        if (newConfig.locale != config.locale)
        {
            Intent currentpage = new Intent();
            currentpage.setClass(MainActivity_Setting.this, MainActivity.class);
            startActivity(currentpage);
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void init()
    {
        m_recycler_view_top_setting = (RecyclerView) findViewById(R.id.recycler_view_top_setting);
        m_recycler_view_top_setting.setLayoutManager(new LinearLayoutManager(this));
        m_recycler_view_top_setting.setAdapter(m_adapter_setting_top = new NormalRecyclerViewAdapter_Setting(this));

        // Row order fixes the meaning of the selected position: 0 is the heading, 1 is RS-485 and
        // 2 is Ethernet, as read by setClick, DoNextPage and SetUIbyData.
        m_adapter_setting_top.mTitles_Setting.clear();
        m_adapter_setting_top.mTitles_Setting.add(getString(R.string.Communication));
        m_adapter_setting_top.mTitles_Setting.add("RS-485");
        m_adapter_setting_top.mTitles_Setting.add(getString(R.string.ethernet_title));
        m_adapter_setting_top.notifyDataSetChanged();

        m_Btn_next_setting = (Button) findViewById(R.id.Btn_next_setting);
        m_Btn_connection_setting = (Button) findViewById(R.id.Btn_connection_setting);
    }

    private void setClick()
    {
        m_Btn_next_setting.setOnClickListener(new Button.OnClickListener()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v)
            {
                // Position 1 opens the RS-485 page; any other position, including the heading row
                // 0, opens the Ethernet page.
                if (m_adapter_setting_top.getSelectedPos_2() == 1)
                {
                    DoNextPage("RS-485");
                }
                else
                {
                    DoNextPage("Etherent");
                }
            }
        });

        m_Btn_connection_setting.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // myService_Setting is assigned only in onServiceConnected, so this handler
                // depends on the service having bound. Clearing Main_Setting drops the
                // communication choice made on this screen.
                if (myService_Setting.Main_Setting != null)
                {
                    myService_Setting.Main_Setting.clear();
                }
                // The stored first-setting reply is an underscore-separated string whose third
                // field is read as hex.
                String strTemp = myService_Setting.ReSetData.GetData("Read_First_setting");
                if (!strTemp.equals(""))
                {
                    String[] strAry = strTemp.split("_");
                    if (strAry.length > 2)
                    {
                        // Parsing in base 16 and back yields the field's value as an int: "00"
                        // gives 0 and opens the connection list, while "0A" gives 10 and opens the
                        // display page. A field that isn't hex throws NumberFormatException. Empty
                        // data, or fewer than three fields, leaves the screen unchanged.
                        if (Integer.parseInt(Integer.valueOf(strAry[2], 16).toString()) == 0)
                        {
                            Intent currentpage2 = new Intent();
                            currentpage2.setClass(MainActivity_Setting.this, MainActivity_ConnectionList.class);
                            startActivity(currentpage2);
                            finish();
                        }
                        else
                        {
                            Intent currentpage2 = new Intent();
                            currentpage2.setClass(MainActivity_Setting.this, MainActivity_Display.class);
                            startActivity(currentpage2);
                            finish();
                        }
                    }
                }
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void DoNextPage(String strPageName)
    {
        // Only the new Communication entry is left in the shared map, and SetUIbyData reads it
        // back to preselect the same row.
        myService_Setting.Main_Setting.clear();
        Command command = new Command();
        String strSetValue = "";
        int selectedPos = m_adapter_setting_top.mSelectedPos_Setting_2;
        // Position 1 stores "RS-485,<command>" and position 2 stores "Ethernet,<command>"; any
        // other position stores nothing. SetUIbyData checks the label before the comma.
        if (selectedPos == 1)
        {
            strSetValue=command.Set_Modbus_type("RS-485");
            myService_Setting.Main_Setting.put("Communication", "RS-485," + strSetValue);
        }
        else if (selectedPos == 2)
        {
            strSetValue=command.Set_Modbus_type("Ethernet");
            myService_Setting.Main_Setting.put("Communication", "Ethernet," + strSetValue);
        }

        NextPageName = strPageName;
        Intent currentpage2 = new Intent();
        // The page opens at once; the receiver's "ArySend:OK" branch holds the same name-to-page
        // mapping.
        if (NextPageName.equals("RS-485"))
        {
            currentpage2.setClass(MainActivity_Setting.this, MainActivity_RS485.class);
        }
        else  if (NextPageName.equals("Etherent"))
        {
            currentpage2.setClass(MainActivity_Setting.this, MainActivity_Ethernet.class);
        }
        startActivity(currentpage2);
        finish();
    }



    //===============[binder related]==============================
    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.e("Service", "MainActivity_Setting  綁定Sevice");
            // This runs after bindService in onResume; from here on the click handlers and
            // SetUIbyData can use the binder. The UI is filled from the service's cached data
            // right away.
            myService_Setting = (BLEService.MyBinder) service;
            myService_Setting.InitService(MainActivity_Setting.this);    //ble Adapter初始化
            SetUIbyData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    public class MyReceiver extends BroadcastReceiver
    {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle = intent.getExtras();
            // A missing "Swe_sum" extra becomes an empty message, which matches no branch below.
            String ary_send_result = bundle.getString("Swe_sum");
            Log.e("e", "MainActivity_Setting  收到的指令:" + ary_send_result);
            if (ary_send_result == null)
            {
                ary_send_result = "";
            }

            // The checks run in order, so a message containing "TimeOut" is dropped even if it
            // also contains "Error".
            if (ary_send_result.indexOf("TimeOut") != -1)
            {
                // timeouts are ignored here
            }
            else if (ary_send_result.indexOf("Error") != -1)
            {
                // The first error creates the dialog and wires its OK button to go back to the
                // connection list; later errors only show the same dialog again.
                if (Dlg_Failed == null)
                {
                    Dlg_Failed = dlg_img_Failed.Dialog_Connect_Failed(MainActivity_Setting.this);

                    m_btn_dialog_ok_Failed = (Button) Dlg_Failed.findViewById(R.id.btn_dialog_connect_failed_ok);
                    m_btn_dialog_ok_Failed.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Dlg_Failed.dismiss();
                            Intent currentpage = new Intent();
                            currentpage.setClass(MainActivity_Setting.this, MainActivity_ConnectionList.class);
                            startActivity(currentpage);
                            finish();
                        }
                    });
                }
                else
                {
                    Dlg_Failed.show();
                }

            }
            else if (ary_send_result.indexOf("ArySend:OK") != -1)
            {
                // A finished write hides the waiting mask if it is showing, then opens the page
                // named in NextPageName.
                if (Dlg_mask_Setting != null && Dlg_mask_Setting.isShowing())
                {
                    Dlg_mask_Setting.dismiss();
                }

                Intent currentpage2 = new Intent();
                if (NextPageName.equals("RS-485"))
                {
                    currentpage2.setClass(MainActivity_Setting.this, MainActivity_RS485.class);
                }
                else  if (NextPageName.equals("Etherent"))
                {
                    currentpage2.setClass(MainActivity_Setting.this, MainActivity_Ethernet.class);
                }
                startActivity(currentpage2);
                finish();
            }
            else if (ary_send_result.indexOf("AryGet:OK") != -1)
            {
                // A finished read refreshes the selection and button label from the new data.
                SetUIbyData();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onResume()
    {
        super.onResume();
        // Binds on every resume; onServiceConnected then fills the UI.
        bindService(new Intent(this, BLEService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        receiver = new MyReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.test");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The permission argument makes this receiver accept only broadcasts from senders holding
        // BLEService.BROADCAST_PERMISSION.
        registerReceiver(receiver, filter, BLEService.BROADCAST_PERMISSION, null);
        // If the binder is already held from an earlier resume, the service's last message is
        // broadcast again, so the receiver handles a result sent while it was unregistered. A null
        // message becomes the text "null", which matches no branch.
        if (myService_Setting != null)
        {
            String LasterMsg = myService_Setting.LasterMsg_strTemp01;
            Intent intent = new Intent();
            intent.putExtra("Swe_sum", "" + LasterMsg);
            intent.setAction("android.intent.action.test");
            sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
        }
    }

    void SetUIbyData()
    {
        // The button label uses the same third-field test as the connection button: value 0 shows
        // the connect label, and anything else shows the display title, matching where the button
        // leads.
        String strTemp = myService_Setting.ReSetData.GetData("Read_First_setting");
        if (!strTemp.equals(""))
        {
            String[] strAry = strTemp.split("_");
            if (strAry.length > 2)
            {
                if (Integer.parseInt(Integer.valueOf(strAry[2], 16).toString()) == 0)
                {
                    m_Btn_connection_setting.setText(getString(R.string.btn_connect));
                }
                else
                {
                    m_Btn_connection_setting.setText(getString(R.string.display_title));
                }
            }
        }

        // A choice already in Main_Setting wins: the label "RS-485" selects row 1, and any other
        // label selects row 2.
        if (myService_Setting.Main_Setting.get("Communication") != null)
        {
            String[] strAry = myService_Setting.Main_Setting.get("Communication").split(",");
            if (strAry[0].equals("RS-485"))
            {
                m_adapter_setting_top.mSelectedPos_Setting_2 = 1;
            }
            else
            {
                m_adapter_setting_top.mSelectedPos_Setting_2 = 2;
            }
        }
        else
        {
            // Otherwise the device's Modbus-type reply decides, and it needs at least four
            // underscore fields. Field 2 "00" gives row 1, "01" gives row 2 and any other value
            // gives row 1; for example "a_b_01_c" selects Ethernet. Empty data or only three
            // fields leave the selection unchanged.
            String strModbusData = myService_Setting.ReSetData.GetData("Get_Modbus_type");
            if(!strModbusData.equals("")){
                String[] strdata = strModbusData.split("_");
                if (strdata.length>3)
                {
                    if(strdata[2].equals("00"))
                    {
                        m_adapter_setting_top.mSelectedPos_Setting_2 = 1;
                    }
                    else if(strdata[2].equals("01"))
                    {
                        m_adapter_setting_top.mSelectedPos_Setting_2 = 2;
                    }
                    else
                    {
                        m_adapter_setting_top.mSelectedPos_Setting_2 = 1;
                    }
                }
            }
        }
        // Redraws the rows so the new selected position shows.
        m_adapter_setting_top.notifyDataSetChanged();

        if (Dlg_mask_Setting != null && Dlg_mask_Setting.isShowing())
        {
            Dlg_mask_Setting.dismiss();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registerReceiver call in onResume.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.e("Service", "MainActivity_Setting  取消Sevice");
        // Releases the binding made in onResume.
        unbindService(mServiceConnection);
    }

    //===============================================================================================
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forces the font scale to 1.0 so the system text-size setting doesn't resize this screen;
        // updateConfiguration runs only when the scale differs.
        if (config.fontScale != 1.0f)
        {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    //PS/手機 都關閉鍵盤
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On each touch-down the focused view is passed to UtilHelpers.hideKeyboard, and the event
        // is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

}
