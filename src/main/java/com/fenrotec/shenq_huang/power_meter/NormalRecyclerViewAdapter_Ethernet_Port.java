/*
 * Shows the Ethernet port settings as heading and editable rows built from a RecycleViewItemData
 * list, and writes each edit back into that list. The row whose title equals the
 * Modbus_TCP_Connect_Port string gets a five-character limit, number-only input, and an error icon
 * controlled by Port_TCP_Port_OK, which SetPortErrorImg sets. Because holders are reused across
 * rows, every body bind first resets the filters, the key listener and the icon, and only then
 * applies the port row's settings.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Ethernet_Port extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //全域變數宣告
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Set to the caller's list by the constructor; setValue calls from the watcher change the
     * caller's items.
     */
    ArrayList<RecycleViewItemData> dataList = new ArrayList<>();

    //建構子
    public NormalRecyclerViewAdapter_Ethernet_Port(Context context, ArrayList<RecycleViewItemData> dataList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    //Item_Type 宣告
    public class MainViewHolder_Title extends RecyclerView.ViewHolder {
        TextView m_TV_item_title_ethernet;
        public MainViewHolder_Title(View itemView) {
            super(itemView);
            m_TV_item_title_ethernet = (TextView) itemView.findViewById(R.id.TV_item_title_ethernet);
        }
    }

    /**
     * m_Keys_item_body_ethernet keeps the key listener the edit box had when inflated.
     * setInputType replaces the key listener, and restoring this saved one undoes that on rows
     * other than the port row.
     */
    public class MainViewHolder_Body extends RecyclerView.ViewHolder {
        TextView m_TV_item_body_ethernet;
        EditText m_Edit_item_body_ethernet;
        TextWatcher valueWatcher;
        KeyListener m_Keys_item_body_ethernet;

        public MainViewHolder_Body(View itemView) {
            super(itemView);
            m_TV_item_body_ethernet = (TextView) itemView.findViewById(R.id.TV_item_body_ethernet);
            m_Edit_item_body_ethernet = (EditText) itemView.findViewById(R.id.Edit_item_body_ethernet);
            m_Keys_item_body_ethernet = m_Edit_item_body_ethernet.getKeyListener();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1 and 2 come from getItemViewType for heading and editable items.
        if (viewType == 1) {
            return new MainViewHolder_Title(mLayoutInflater.inflate(R.layout.item_by_ethernet_title, parent, false));
        } else if (viewType == 2) {
            return new MainViewHolder_Body(mLayoutInflater.inflate(R.layout.item_by_ethernet_body, parent, false));
        }
        return null;
    }

    /**
     * Error-icon state for the port row only; true hides the icon. It is read while binding, so a
     * change appears when that row is next bound.
     */
    boolean Port_TCP_Port_OK = true;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            if (holder instanceof MainViewHolder_Title) {
                ((MainViewHolder_Title) holder).m_TV_item_title_ethernet.setText(dataList.get(position).getTitle()); //title name
            }
            else if (holder instanceof MainViewHolder_Body) {
                ((MainViewHolder_Body)holder).m_TV_item_body_ethernet.setText(dataList.get(position).getTitle());
                // Holders are recycled, so the port row's limit, keys and icon are undone before
                // the text is set, and the previous bind's watcher goes, so only this item is
                // written.
                ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet.setFilters(new InputFilter[0]);
                ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet.setKeyListener(((MainViewHolder_Body) holder).m_Keys_item_body_ethernet);
                ((MainViewHolder_Body) holder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((MainViewHolder_Body)holder).m_Edit_item_body_ethernet.removeTextChangedListener(((MainViewHolder_Body)holder).valueWatcher);
                ((MainViewHolder_Body)holder).m_Edit_item_body_ethernet.setText(dataList.get(position).getValue());
                // The port row is found by its title text, not by position, so it keeps its limit
                // and icon wherever it sits. The filter is set after setText, so the stored value
                // is not cut; only later typing is held to five characters. For example, "502" and
                // "65535" fit, but a sixth digit is refused.
                if(dataList.get(position).getTitle().equals(mContext.getString(R.string.Modbus_TCP_Connect_Port))){
                    ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The error drawable is the third argument, so it appears at the right of the
                    // label; 0 clears it.
                    if (Port_TCP_Port_OK){
                        ((MainViewHolder_Body) holder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else {
                        ((MainViewHolder_Body) holder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                    }

                }
                ((MainViewHolder_Body) holder).m_Edit_item_body_ethernet.addTextChangedListener(((MainViewHolder_Body)holder).valueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Uses the position from this bind. The watcher is added after
                            // setText, so it fires on user edits and not for the initial value.
                            dataList.get(position).setValue(s.toString());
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
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // getT() picks the row kind: 1 heading, 2 editable; any other value yields type 0.
        if (1 == dataList.get(position).getT()){ //title
            return 1;
        }
        else if (2 == dataList.get(position).getT()){ //Body
            return 2;
        }
        return 0;
    }
    /**
     * Stores the port row's state for the next time that row is bound.
     */
    void SetPortErrorImg (boolean isOK){
        Port_TCP_Port_OK = isOK;
    }
}
