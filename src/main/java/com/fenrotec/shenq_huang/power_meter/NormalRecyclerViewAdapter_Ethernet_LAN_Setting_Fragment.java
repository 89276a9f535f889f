/*
 * Binds the Ethernet LAN setting rows shown in a fragment. Items of the passed RecycleViewItemData
 * list with getT() 1 become heading rows, and items with getT() 2 become rows with a label and an
 * edit box. onBindViewHolder fills each row from its item and attaches a TextWatcher that stores
 * each edit back into that item through setValue, so the caller's list holds the typed values. The
 * adapter keeps no other state and shows no error icons.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //全域變數宣告
    private final Context mContext_setting_fragment;
    private final LayoutInflater mLayoutInflater_setting_fragment;
    /**
     * Points at the constructor's list after construction, so writes from the watcher land in the
     * caller's items.
     */
    ArrayList<RecycleViewItemData> dataList_setting_fragment = new ArrayList<>();

    //建構子
    public NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment(Context context, ArrayList<RecycleViewItemData> dataList) {
        mContext_setting_fragment = context;
        mLayoutInflater_setting_fragment = LayoutInflater.from(context);
        this.dataList_setting_fragment = dataList;
    }

    //Item_Type 宣告
    public class MainViewHolder_Title extends RecyclerView.ViewHolder {
        TextView m_TV_item_title_ethernet_setting_fragment;
        public MainViewHolder_Title(View itemView) {
            super(itemView);
            m_TV_item_title_ethernet_setting_fragment = (TextView) itemView.findViewById(R.id.TV_item_title_ethernet_fragment_setting);
        }
    }

    /**
     * valueWatcher holds the watcher from the latest bind, so a rebind can detach it before the
     * EditText is reused for another item.
     */
    public class MainViewHolder_Body extends RecyclerView.ViewHolder {
        TextView m_TV_item_body_ethernet_setting_fragment;
        EditText m_Edit_item_body_ethernet_setting_fragment;
        TextWatcher valueWatcher;

        public MainViewHolder_Body(View itemView) {
            super(itemView);
            m_TV_item_body_ethernet_setting_fragment = (TextView) itemView.findViewById(R.id.TV_item_body_ethernet_fragment_setting);
            m_Edit_item_body_ethernet_setting_fragment = (EditText) itemView.findViewById(R.id.Edit_item_body_ethernet_fragment_setting);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1 and 2 come from getItemViewType; each uses the fragment variant of the heading
        // or body layout.
        if (viewType == 1) {
            return new MainViewHolder_Title(mLayoutInflater_setting_fragment.inflate(R.layout.item_by_ethernet_title_fragment, parent, false));
        } else if (viewType == 2) {
            return new MainViewHolder_Body(mLayoutInflater_setting_fragment.inflate(R.layout.item_by_ethernet_body_fragment, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // An exception here, such as a position past the end of the list, is caught and ignored,
        // so the row keeps its previous contents.
        try {
            // For body rows the previous bind's watcher is removed and the text is set before this
            // bind's watcher is added, so the initial value passes through no watcher.
            if (holder instanceof MainViewHolder_Title) {
                ((MainViewHolder_Title) holder).m_TV_item_title_ethernet_setting_fragment.setText(dataList_setting_fragment.get(position).getTitle()); //title name
            }
            else if (holder instanceof MainViewHolder_Body) {
                ((MainViewHolder_Body)holder).m_TV_item_body_ethernet_setting_fragment.setText(dataList_setting_fragment.get(position).getTitle());
                ((MainViewHolder_Body)holder).m_Edit_item_body_ethernet_setting_fragment.removeTextChangedListener(((MainViewHolder_Body)holder).valueWatcher);
                ((MainViewHolder_Body)holder).m_Edit_item_body_ethernet_setting_fragment.setText(dataList_setting_fragment.get(position).getValue());
                ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet_setting_fragment.addTextChangedListener(((MainViewHolder_Body)holder).valueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // position is the one captured at this bind. After a rebind the old
                            // watcher is gone, so a holder rebound from position 2 to 5 writes to
                            // dataList_setting_fragment.get(5).
                            dataList_setting_fragment.get(position).setValue(s.toString());
                        }
                        catch (Exception ee){
                        }
                    }
                });
            }
        }
        catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list; a null list gives an empty view.
        return dataList_setting_fragment == null ? 0 : dataList_setting_fragment.size();
    }

    @Override
    public int getItemViewType(int position) {

        // getT() picks the row kind: 1 heading, 2 editable; any other value yields type 0.
        if (1 == dataList_setting_fragment.get(position).getT()){ //title
            return 1;
        }
        else if (2 == dataList_setting_fragment.get(position).getT()){ //Body
            return 2;
        }
        return 0;
    }
}
