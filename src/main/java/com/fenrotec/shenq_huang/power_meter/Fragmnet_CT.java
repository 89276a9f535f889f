/*
 * Shows two CT-type panels, each holding a one-row list of modules, and lets the user pick a
 * current value for a row of the 333mv list from a centred picker dialog. onActivityCreated looks
 * up the two panel layouts and lists through the activity, fills each list with a single row, and
 * then wires the row clicks, which need the list adapters to exist already. Show_view hides both
 * panels and shows one of them, and becoming visible to the user always resets the page to the
 * first panel. The dialog writes the chosen string into the adapter's row data and redraws the
 * list.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.ArrayList;

public class Fragmnet_CT extends Fragment {

    RecyclerView m_recycler_view_cttype333mv_fragment_ct;
    RecyclerView m_recycler_view_cttype5a_fragmnet_ct;

    NormalRecyclerViewAdapter_CTType333mv_CT_Fragment adapter_cttype333mv_fragment_ct;
    NormalRecyclerViewAdapter_CTType5A_CT_Fragment adapter_cttype5a_fragmnet_ct;

    MainActivity_Fragment MainContent;

    LinearLayout m_include_1_fragment_ct;
    LinearLayout m_include_2_fragment_ct;

    /**
     * Selects the panel Show_view shows: 1 is the second panel, and any other value, including
     * this -1 start, is the first.
     */
    int the_view_fragment_ct = -1;
    int EditIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_fragmnet_ct, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        // Must follow init, because setClick1 and setClick2 call methods on the adapters that
        // init1 and init2 create, so reversing the order would throw a NullPointerException.
        setClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible it goes back to the first panel; if this arrives
        // before init has run, Show_view returns early on the still-null panel field.
        if (isVisibleToUser) {

            the_view_fragment_ct = 0;
            Show_view(the_view_fragment_ct);
            EditIndex = -1;

        } else {
            if (EditIndex != -1) {
            }
        }
    }

    private void setClick() {
        setClick1();
        setClick2();
    }

    private void init() {
        // Looked up through the activity, so these ids are searched in the whole activity view
        // tree rather than only in this fragment's own view.
        m_include_1_fragment_ct = (LinearLayout) getActivity().findViewById(R.id.include_1_fragment_ct);
        m_include_2_fragment_ct = (LinearLayout) getActivity().findViewById(R.id.include_2_fragment_ct);

        init1();
        init2();

        // the_view_fragment_ct is still -1 on first creation, which Show_view treats as the first
        // panel.
        Show_view(the_view_fragment_ct);
    }

    private void setClick2() {
        adapter_cttype5a_fragmnet_ct.setOnItemClickListener(new NormalRecyclerViewAdapter_CTType5A_CT_Fragment.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int index) {
            }
        });
    }

    private void init2() {
        m_recycler_view_cttype5a_fragmnet_ct = (RecyclerView) getActivity().findViewById(R.id.recycler_view_cttype5a_fragmnet_ct);
        ArrayList<RecyclerViewItemData_CTType5A> mDatas;
        mDatas = new ArrayList<RecyclerViewItemData_CTType5A>();
        mDatas.clear();
        // A single starting row whose current value is blank.
        RecyclerViewItemData_CTType5A rData = new RecyclerViewItemData_CTType5A();
        rData.IndexNum = "01";
        rData.Value_Name = "Module_01";
        rData.Value_Current = "";
        mDatas.add(rData);

        m_recycler_view_cttype5a_fragmnet_ct.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_recycler_view_cttype5a_fragmnet_ct.setAdapter(adapter_cttype5a_fragmnet_ct = new NormalRecyclerViewAdapter_CTType5A_CT_Fragment(getActivity(), mDatas));
    }

    private void setClick1() {
        adapter_cttype333mv_fragment_ct.setOnItemClickListener(new NormalRecyclerViewAdapter_CTType333mv_CT_Fragment.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                ArrayList<String> mData_list;

                mData_list = new ArrayList<String>();
                mData_list.clear(); //This is CT Informaton

                // These are the picker choices for the clicked row; ShowDialog preselects
                // whichever one equals the row's present value.
                mData_list.add("60A");
                mData_list.add("100A");
                ShowDialog("CT Current", mData_list, index);
            }
        });
    }

    private void init1() {
        m_recycler_view_cttype333mv_fragment_ct = (RecyclerView) getActivity().findViewById(R.id.recycler_view_cttype333mv_fragment_ct);
        ArrayList<RecyclerViewItemData_CTType333mv> mDatas;
        mDatas = new ArrayList<RecyclerViewItemData_CTType333mv>();
        mDatas.clear();

        RecyclerViewItemData_CTType333mv rData = new RecyclerViewItemData_CTType333mv();
        rData.IndexNum = "01";
        rData.Value_Name = "Module_01";
        // "60A" is one of the choices offered in setClick1, so the dialog opens with the picker on
        // index 0.
        rData.Value_Current = "60A";
        mDatas.add(rData);

        m_recycler_view_cttype333mv_fragment_ct.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_recycler_view_cttype333mv_fragment_ct.setAdapter(adapter_cttype333mv_fragment_ct = new NormalRecyclerViewAdapter_CTType333mv_CT_Fragment(getActivity(), mDatas));

    }

    /**
     * in_Ary must hold Strings, because it is cast to String[] and its items to String. Index must
     * be a valid row of the 333mv adapter's data, since that row is both read for the preselection
     * and written on OK.
     */
    void ShowDialog(String title, final ArrayList in_Ary, final int Index) {
        final Dialog dialog = new Dialog(getActivity(), R.style.WhiteDialog);
        dialog.setContentView(R.layout.dialog_cttype333mv);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//将dialog显示在 设备中间
        WindowManager m = getActivity().getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();//获得设备屏幕宽度
        // The dialog size scales with the screen: a 720-pixel-wide screen gives 720 * 297.6 / 360
        // = 595.2, which intValue truncates to 595.
        Double dLength = d.getWidth() * 297.6 / 360;
        p.width = dLength.intValue();
        // In the same way, a 1800-pixel-high screen gives 1800 * 1047.9 / 1799 ≈ 1048.48, so 1048.
        Double dHeight = d.getHeight() * 1047.9 / 1799;
        p.height = dHeight.intValue();
        window.setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final NumberPickerView m_picker_dlg_cttype333mv = (NumberPickerView) dialog.findViewById(R.id.picker_dlg_cttype333mv);
        Button m_Btn_dlg_cancel_cttype333mv = (Button) dialog.findViewById(R.id.Btn_dlg_cancel_cttype333mv); //取消
        Button m_Btn_dlg_ok_cttype333mv = (Button) dialog.findViewById(R.id.Btn_dlg_ok_cttype333mv);       //確認
        final TextView m_tv_cttype333mv_dlg_title = (TextView) dialog.findViewById(R.id.tv_cttype333mv_dlg_title);

        final String[] m_listName_cttype333mv = (String[]) in_Ary.toArray(new String[0]);
        m_picker_dlg_cttype333mv.setDisplayedValues(m_listName_cttype333mv);
        // The range 0 to length-1 maps picker values straight onto list indexes, so the two-item
        // list runs from 0 to 1. With wrapping off, the wheel stops at both ends.
        m_picker_dlg_cttype333mv.setWrapSelectorWheel(false);
        m_picker_dlg_cttype333mv.setMinValue(0);
        m_picker_dlg_cttype333mv.setMaxValue(m_listName_cttype333mv.length - 1);
        // Finds the row's present value among the choices: "60A" in ["60A","100A"] gives 0. When
        // the value is absent, as with a blank value, indexOf gives -1 and the picker keeps its
        // default position.
        final int Orig_List_Index = in_Ary.indexOf(adapter_cttype333mv_fragment_ct.ArrayData_fragment_ct.get(Index).getValue_Current());    //找出值在list中位置
        if (Orig_List_Index != -1)
            m_picker_dlg_cttype333mv.setValue(Orig_List_Index);
        m_tv_cttype333mv_dlg_title.setText(title);

        m_Btn_dlg_cancel_cttype333mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        m_Btn_dlg_ok_cttype333mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value is an index into in_Ary, so this is the chosen label.
                // notifyDataSetChanged is needed because the row object is changed in place.
                String sValue = (String) in_Ary.get(m_picker_dlg_cttype333mv.getValue());
                adapter_cttype333mv_fragment_ct.ArrayData_fragment_ct.get(Index).setValue_Current(sValue);
                adapter_cttype333mv_fragment_ct.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    void Show_view(int viewIndex) {
        // init sets this field; until then there is nothing to show or hide.
        if (m_include_1_fragment_ct == null) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            // The keyboard is only hidden when some view holds focus.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Both panels are hidden first so that only the chosen one ends up visible.
        m_include_1_fragment_ct.setVisibility(View.GONE);
        m_include_2_fragment_ct.setVisibility(View.GONE);
        if (viewIndex == 1)
        {
            m_include_2_fragment_ct.setVisibility(View.VISIBLE);
        } else {
            m_include_1_fragment_ct.setVisibility(View.VISIBLE);
        }
    }

}
