/*
 * Lists the LAN settings as title rows and editable rows built from the caller's list of
 * RecycleViewItemData. getItemViewType maps each item's getT() value 1 or 2 to the title or body
 * holder. onBindViewHolder fills the label and edit box from the item and attaches a TextWatcher
 * that writes edits back into that same list, so the caller reads the typed values from it. Three
 * flags, set through SetIPErrorImg, SetSubnetMaskErrorImg and SetGatewayErrorImg, decide whether
 * rows 1, 2 and 3 show an error icon; a change appears only when that row is bound again.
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

public class NormalRecyclerViewAdapter_Ethernet_LAN extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //全域變數宣告
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor's list. The adapter keeps the caller's list itself, so setValue
     * calls from the watcher change the caller's items.
     */
    ArrayList<RecycleViewItemData> dataList = new ArrayList<>();

    //建構子
    public NormalRecyclerViewAdapter_Ethernet_LAN(Context context, ArrayList<RecycleViewItemData> dataList) {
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
     * Holder for an editable row; valueWatcher remembers the watcher added on the last bind so the
     * next bind can remove it.
     */
    public class MainViewHolder_Body extends RecyclerView.ViewHolder {
        TextView m_TV_item_body_ethernet;
        EditText m_Edit_item_body_ethernet;
        TextWatcher valueWatcher;

        public MainViewHolder_Body(View itemView) {
            super(itemView);
            m_TV_item_body_ethernet = (TextView) itemView.findViewById(R.id.TV_item_body_ethernet);
            m_Edit_item_body_ethernet = (EditText) itemView.findViewById(R.id.Edit_item_body_ethernet);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1 and 2 are the view types that getItemViewType returns for title and body items.
        if (viewType == 1) {
            return new MainViewHolder_Title(mLayoutInflater.inflate(R.layout.item_by_ethernet_title, parent, false));
        } else if (viewType == 2) {
            return new MainViewHolder_Body(mLayoutInflater.inflate(R.layout.item_by_ethernet_body, parent, false));
        }
        return null;
    }
    /**
     * Error-icon state for the rows at positions 1, 2 and 3; true, the default, shows no icon.
     * These flags are read only while binding.
     */
    boolean LAN_IP_Address_OK = true;
    boolean LAN_Subnet_Mask_OK = true;
    boolean LAN_Gateway_Address_OK = true;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        try {
            // Title rows get only their text. Body rows get, in order: label, position tag, error
            // icon, watcher, and finally the stored value.
            if (viewHolder instanceof MainViewHolder_Title) {
                ((MainViewHolder_Title) viewHolder).m_TV_item_title_ethernet.setText(dataList.get(position).getTitle()); //title name
            }
            else if (viewHolder instanceof MainViewHolder_Body) {
                ((MainViewHolder_Body)viewHolder).m_TV_item_body_ethernet.setText(dataList.get(position).getTitle());
                ((MainViewHolder_Body)viewHolder).m_Edit_item_body_ethernet.setTag(position+"");
                // Fixed positions tie each flag to a row: position 1 uses the IP flag, 2 the
                // subnet mask, 3 the gateway. The error drawable is the third argument, so it sits
                // at the right of the label; passing 0 clears it.
                if(position==1){
                    if (LAN_IP_Address_OK){
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else {
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                    }
                }
                if(position==2){
                    if (LAN_Subnet_Mask_OK){
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else {
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                    }
                }
                if(position==3){
                    if (LAN_Gateway_Address_OK){
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }else {
                        ((MainViewHolder_Body) viewHolder).m_TV_item_body_ethernet
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                    }
                }
                // The previous bind's watcher is removed, so each body row keeps one watcher.
                ((MainViewHolder_Body) viewHolder).m_Edit_item_body_ethernet.removeTextChangedListener(((MainViewHolder_Body) viewHolder).valueWatcher);
                ((MainViewHolder_Body) viewHolder).m_Edit_item_body_ethernet.addTextChangedListener(((MainViewHolder_Body) viewHolder).valueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs on user edits and also once for the setText after
                        // addTextChangedListener, which writes the stored value back unchanged.
                        try {
                            // The tag was set to this bind's position as a string, so the write
                            // goes only to that item. For example, at position 3 the tag is "3"
                            // and only dataList.get(3) is updated.
                            if (((MainViewHolder_Body)viewHolder).m_Edit_item_body_ethernet.getTag().equals(position+"")) {
                                dataList.get(position).setValue(s.toString());
                            }
                        }
                        catch (Exception ee){
                        }
                    }
                });
                ((MainViewHolder_Body)viewHolder).m_Edit_item_body_ethernet.setText(dataList.get(position).getValue());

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

        // getT() chooses the row kind: 1 is a title, 2 an editable row; any other value yields
        // type 0.
        if (1 == dataList.get(position).getT()){ //title
            return 1;
        }
        else if (2 == dataList.get(position).getT()){ //Body
            return 2;
        }
        return 0;
    }

    /**
     * Stores the IP row's state; the icon changes the next time position 1 is bound, for example
     * after the caller notifies the adapter of a change.
     */
    void SetIPErrorImg (boolean isOK){
        LAN_IP_Address_OK = isOK;
    }

    /**
     * Same as above for the subnet mask row at position 2.
     */
    void SetSubnetMaskErrorImg (boolean isOK){
        LAN_Subnet_Mask_OK = isOK;
    }

    /**
     * Same as above for the gateway row at position 3.
     */
    void SetGatewayErrorImg (boolean isOK){
        LAN_Gateway_Address_OK = isOK;
    }

}
