/*
 * Runs a settings page with three stacked panels: a main list of wiring and communication choices,
 * an RS485 form and an Ethernet form. onActivityCreated looks up the panels and builds each list,
 * then wires the buttons, which depend on the fields init filled. On the main panel, the Next
 * button reads the two selections of the top adapter and moves to the RS485 or Ethernet panel
 * through DoNextPage and Show_view, while each form's Setting button returns to the main panel.
 * Becoming visible to the user always restores the main panel. isIP checks a dotted IPv4 string.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fragmnet_Setting extends Fragment {

    MainActivity_Fragment MainContent;

    RecyclerView m_recycler_view_top_setting_fragment_setting;
    NormalRecyclerViewAdapter_Setting_Fragment m_adapter_setting_top_fragment_setting;

    LinearLayout m_include_1_fragment_setting;
    LinearLayout m_include_2_fragment_setting;
    LinearLayout m_include_3_fragment_setting;

    Button m_Btn_connection_setting_fragment_setting;
    Button m_Btn_next_setting_fragment_setting;

    RecyclerView m_recycler_view_rs485_fragment_setting;
    NormalRecyclerViewAdapter_RS485_Setting_Fragment adapter_rs485_fragment_setting;
    Button m_btn_Setting_rs485_fragment_setting;

    RecyclerView m_recycler_view_etherent_LAN_fragment_setting;
    NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment adapter_LAN_fragment_setting;

    RecyclerView m_recycler_view_etherent_Port_fragment_setting;
    NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment adapter_Port_fragment_setting;

    Button m_btn_Setting_ethernet_fragment_setting;

    /**
     * Panel index for Show_view: 1 is RS485, 2 is Ethernet, and anything else, this -1 start
     * included, is the main page.
     */
    int the_view = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_fragmnet_setting, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each return to this page resets it to the main panel; before init has found the panels,
        // Show_view does nothing.
        if (isVisibleToUser) {

            the_view = 0;
            Show_view(the_view);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        // setClick must come after init, because every listener it sets goes on a button or
        // adapter that init looked up or created.
        setClick();

    }

    private void init() {
        // The panels are looked up through the activity, so their ids are searched across the
        // whole activity view tree.
        m_include_1_fragment_setting = (LinearLayout) getActivity().findViewById(R.id.include_1_fragment_setting);
        m_include_2_fragment_setting = (LinearLayout) getActivity().findViewById(R.id.include_2_fragment_setting);
        m_include_3_fragment_setting = (LinearLayout) getActivity().findViewById(R.id.include_3_fragment_setting);

        init_1();
        init_2();
        init_3();

        // the_view is -1 on first creation, so this shows the main page.
        Show_view(the_view);
    }

    private void init_3() {
        m_recycler_view_etherent_LAN_fragment_setting = (RecyclerView) getActivity().findViewById(R.id.recycler_view_etherent_LAN_fragment_setting);
        m_recycler_view_etherent_LAN_fragment_setting.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<RecycleViewItemData> mDatas_LAN_Setting = new ArrayList<RecycleViewItemData>();
        // In each of the Ethernet lists, the first row is built with 1 and the rest with 2, and
        // all values start blank.
        mDatas_LAN_Setting.add(new RecycleViewItemData("LAN", 1, ""));
        mDatas_LAN_Setting.add(new RecycleViewItemData("IP", 2, ""));
        mDatas_LAN_Setting.add(new RecycleViewItemData("Subnet Mask", 2, ""));
        mDatas_LAN_Setting.add(new RecycleViewItemData("Gateway Address", 2, ""));
        m_recycler_view_etherent_LAN_fragment_setting.setAdapter(adapter_LAN_fragment_setting = new NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment(getActivity(), mDatas_LAN_Setting));

        // The port list uses the same adapter class as the LAN list, but with its own data and its
        // own adapter instance.
        m_recycler_view_etherent_Port_fragment_setting = (RecyclerView) getActivity().findViewById(R.id.recycler_view_etherent_Port_fragment_setting);
        m_recycler_view_etherent_Port_fragment_setting.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<RecycleViewItemData> mDatas_Port_Setting = new ArrayList<RecycleViewItemData>();
        mDatas_Port_Setting.add(new RecycleViewItemData("Port", 1, ""));
        mDatas_Port_Setting.add(new RecycleViewItemData("Modbus TCP Connect Port", 2, ""));

        m_recycler_view_etherent_Port_fragment_setting.setAdapter(adapter_Port_fragment_setting = new NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment(getActivity(), mDatas_Port_Setting));
        m_btn_Setting_ethernet_fragment_setting = (Button) getActivity().findViewById(R.id.btn_Setting_ethernet_fragment_setting);

    }

    private void init_2() {
        m_recycler_view_rs485_fragment_setting = (RecyclerView) getActivity().findViewById(R.id.recycler_view_rs485_fragment_setting);
        m_recycler_view_rs485_fragment_setting.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<RecycleViewItemData> mDatas_rs485_Setting = new ArrayList<RecycleViewItemData>();
        mDatas_rs485_Setting.add(new RecycleViewItemData("ID", 1, ""));
        // RS485 rows start with preset values, such as 19200 for the rate and "None" for parity,
        // while ID starts blank.
        mDatas_rs485_Setting.add(new RecycleViewItemData("Band Rate", 2, "19200"));
        mDatas_rs485_Setting.add(new RecycleViewItemData("Parity Bit", 2, "None"));
        mDatas_rs485_Setting.add(new RecycleViewItemData("Data Bit", 2, "8"));
        mDatas_rs485_Setting.add(new RecycleViewItemData("Stop Bit", 2, "1"));

        m_recycler_view_rs485_fragment_setting.setAdapter(adapter_rs485_fragment_setting = new NormalRecyclerViewAdapter_RS485_Setting_Fragment(getActivity(), mDatas_rs485_Setting));
        m_btn_Setting_rs485_fragment_setting = (Button) getActivity().findViewById(R.id.btn_Setting_rs485_fragment_setting);
    }

    private void init_1() {
        m_recycler_view_top_setting_fragment_setting = (RecyclerView) getActivity().findViewById(R.id.recycler_view_top_setting_fragment_setting);

        // The adapter is attached first and its title list is filled afterwards, so the
        // notifyDataSetChanged below is needed to draw the new rows.
        m_recycler_view_top_setting_fragment_setting.setLayoutManager(new LinearLayoutManager(getContext()));
        m_recycler_view_top_setting_fragment_setting.setAdapter(m_adapter_setting_top_fragment_setting = new NormalRecyclerViewAdapter_Setting_Fragment(getContext()));
        // Clearing first means the list holds exactly the eight titles below, at positions 0 to 7,
        // with RS485 at 6, the position that setClick1 tests.
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.clear();
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("Information_00");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("1 Phase 2 Wired");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("1 Phase 3 Wired");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("3 Phase 3 Wired");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("3 Phase 4 Wired");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("Communication");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("RS485");
        m_adapter_setting_top_fragment_setting.mTitles_Setting_Fragment.add("Ethernet");
        m_adapter_setting_top_fragment_setting.notifyDataSetChanged();

        m_Btn_connection_setting_fragment_setting = (Button) getActivity().findViewById(R.id.Btn_connection_setting_fragment_setting);
        m_Btn_next_setting_fragment_setting = (Button) getActivity().findViewById(R.id.Btn_next_setting_fragment_setting);
    }

    private void setClick() {
        setClick1();
        setClick2();
        setClick3();
    }

    private void setClick3() {
        m_btn_Setting_ethernet_fragment_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Show_view(0);
            }
        });
    }

    private void setClick2() {
        m_btn_Setting_rs485_fragment_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Show_view(0);
            }
        });
    }

    /**
     * Once both selections are made, any second selection other than 6 leads to the Ethernet
     * panel.
     */
    private void setClick1() {
        m_Btn_next_setting_fragment_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_adapter_setting_top_fragment_setting.getSelectedPos_1() == -1 || m_adapter_setting_top_fragment_setting.getSelectedPos_2() == -1)  //silent if either is -1
                    return;

                // The second group's row 6 (RS485) opens RS485 and row 7 (Ethernet) opens Ethernet.
                // "Etherent" must match the spelling checked in DoNextPage, or no panel is shown.
                if (m_adapter_setting_top_fragment_setting.getSelectedPos_2() == 6)
                    DoNextPage("RS485");
                else
                    DoNextPage("Etherent");
            }
        });

        m_Btn_connection_setting_fragment_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An explicit intent naming MainActivity_ConnectionList, started on top of the
                // current activity with no extras.
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity_ConnectionList.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a page name to a panel index, "RS485" to 1 and "Etherent" to 2; any other name leaves
     * the panels as they are.
     */
    private void DoNextPage(String pageName) {
        if (pageName.equals("RS485")) {
            Show_view(1);
        } else if (pageName.equals("Etherent")) {
            Show_view(2);
        }
    }


    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        // The later parts accept a lone 0 but not a leading zero such as "01", because the bare \d
        // branch covers only one digit.
        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])"      //第一段 可以是1-255 不允許0開頭
                + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";   //後面三段是. 開頭　0-255
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(addr);
        // matches() needs all of addr to fit the pattern, so a leading zero ("01.2.3.4") or a
        // fifth part ("1.2.3.4.5") is refused here.
        boolean rs = mat.matches();
        if (!rs)
            return rs;

        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] ips = addr.split("\\.");
        if (ips.length != 4) {
            return false;
        }
        try {
            for (String ip : ips) {
                // Each part is parsed as a decimal int, and a NumberFormatException from a part
                // that is not a number lands in the catch below and gives false.
                if (Integer.parseInt(ip) < 0 || Integer.parseInt(ip) > 255) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Hides all three panels and then shows the chosen one; before init has found them, the null
     * check makes this a no-op.
     */
    void Show_view(int viewIndex) {

        if (m_include_1_fragment_setting == null) return;
        m_include_1_fragment_setting.setVisibility(View.GONE);
        m_include_2_fragment_setting.setVisibility(View.GONE);
        m_include_3_fragment_setting.setVisibility(View.GONE);
        if (viewIndex == 1)
            m_include_2_fragment_setting.setVisibility(View.VISIBLE);//RS485 view
        else if (viewIndex == 2)
            m_include_3_fragment_setting.setVisibility(View.VISIBLE);//Ethernet view
        else
            m_include_1_fragment_setting.setVisibility(View.VISIBLE);//Setting Main Page


    }
}
