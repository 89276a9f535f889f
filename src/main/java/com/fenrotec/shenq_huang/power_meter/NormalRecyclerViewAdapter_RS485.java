/*
 * Shows RS485 settings as two kinds of row, picked by each item's getT(). Type 1 is an editable
 * title plus EditText, whose edits are written back into the item's value. Every other type is a
 * read-only title and value. Five flags set through the Set...ErrorImg methods decide whether an
 * error icon sits beside the titles of the rows at positions 0 to 4, and each setter forces a full
 * rebind so the icon updates. Row clicks reach the adapter's onClick, which reads the position tag
 * stored during bind and passes it to the optional OnItemClickListener.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_RS485 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private final LayoutInflater mLayoutInflater_re485;
    private final Context mContext_re485;
    ArrayList<RecycleViewItemData> dataList_re485 = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called, and while null, row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    //Boolean
    boolean ID_OK = true;
    /**
     * Each flag set to true means no error icon on its row, and false shows R.mipmap.error.
     * ID_OK drives the edit row, and the others drive positions 1 to 4. All start true, so no
     * icons show at first.
     */
    boolean Baud_Rate_OK = true;
    boolean Parity_Bit_OK = true;
    boolean Data_Bit_OK = true;
    boolean Stop_Bit_OK = true;

    public NormalRecyclerViewAdapter_RS485(Context context, ArrayList<RecycleViewItemData> ArrayData) {
        mContext_re485 = context;
        mLayoutInflater_re485 = LayoutInflater.from(context);
        dataList_re485 = ArrayData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 1 inflates the editable layout and 2 the
        // read-only one.
        if(viewType == 1){
            return new EditViewHolder(mLayoutInflater_re485.inflate(R.layout.item_by_rs485_edit, parent, false));
        }else if(viewType == 2){
            return new TextViewHolder(mLayoutInflater_re485.inflate(R.layout.item_by_rs485, parent, false));
        }
        // getItemViewType returns only 1 or 2, so this line is not reached through it.
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(23)
    @RequiresApi(api = 16)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The tag stores the adapter position, which onClick casts back to int. A row must
            // therefore be bound before a click on it is forwarded.
            holder.itemView.setTag(position);

            // Only type 1 takes the edit branch. Everything else is cast to TextViewHolder, which
            // matches getItemViewType mapping every non-1 type to 2.
            int indexType = dataList_re485.get(position).getT();
            if (1 == indexType) {
                ((EditViewHolder) holder).m_TV_title_rs485_edit.setText(dataList_re485.get(position).getTitle());
                // Drops the previous bind's watcher, so this setText and later edits reach only
                // this item.
                ((EditViewHolder) holder).m_Edit_rs485_edit.removeTextChangedListener(((EditViewHolder) holder).valueWatcher);
                ((EditViewHolder) holder).m_Edit_rs485_edit.setText(dataList_re485.get(position).getValue());
                //ID_OK
                if(ID_OK)
                    ((EditViewHolder) holder).m_TV_title_rs485_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                else
                    ((EditViewHolder) holder).m_TV_title_rs485_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                //修改值
                ((EditViewHolder) holder).m_Edit_rs485_edit.addTextChangedListener(((EditViewHolder) holder).valueWatcher = new TextWatcher(){
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){

                    }
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){

                    }
                    // Runs after every change to the text, including typing and deletion.
                    @Override
                    public void afterTextChanged(Editable arg0){
                        // The new text is stored before parsing. A non-numeric ID therefore stays
                        // in the item, and the NumberFormatException only ends this handler.
                        try
                        {
                            // position is captured from the bind that created this watcher.
                            dataList_re485.get(position).setValue(arg0.toString());
                            // Only the first row, the ID, gets a range check.
                            if(position ==  0)
                            {
                                Boolean ID_InRange = false;
                                // Empty text counts as out of range and is never parsed.
                                if(!(dataList_re485.get(position).Value).equals(""))
                                {
                                    int ID = Integer.parseInt(dataList_re485.get(position).Value);
                                    // 0xFE is 254. Example: "254" is in range, "255" and "-1" are
                                    // not.
                                    if((ID >= 0) && (ID <= 0xFE))
                                        ID_InRange = true;
                                    else
                                        ID_InRange = false;
                                }
                                else
                                    ID_InRange = false;

                                if(ID_InRange)
                                {
                                    //此處設計交給外部resetID
                                }
                                else
                                {
                                    //ID不合法
                                }
                            }
                        }catch (Exception e){};
                    }
                });
            } else {
                ((TextViewHolder) holder).m_TV_title_rs485.setText(dataList_re485.get(position).getTitle());
                ((TextViewHolder) holder).m_TV_rs485.setText(dataList_re485.get(position).getValue());
                //Band_Rate     [1]
                //Parity_Bit    [2]
                //Data_Bit      [3]
                //Stop_Bit      [4]
                if(position == 1)
                {
                    //Band_Rate
                    if(Baud_Rate_OK)
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    else
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                }
                else if (position == 2)
                {
                    //Parity_Bit
                    if(Parity_Bit_OK)
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    else
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                }
                else if (position == 3)
                {
                    //Data_Bit
                    if(Data_Bit_OK)
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    else
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                }
                else if (position == 4)
                {
                    //Stop_Bit
                    if(Stop_Bit_OK)
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    else
                        ((TextViewHolder) holder).m_TV_title_rs485.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
                }
            }

        }
        catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return dataList_re485 == null ? 0 : dataList_re485.size();
    }

    /**
     * An inner, non-static class, so the constructor can register the enclosing adapter as the
     * click listener.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder
    {
        TextView m_TV_title_rs485_edit;
        EditText m_Edit_rs485_edit;
        /**
         * Holds the watcher added at the last bind, so the next bind can remove it before calling
         * setText.
         */
        TextWatcher valueWatcher;

        public EditViewHolder(@NonNull View itemView) {
            super(itemView);
            m_TV_title_rs485_edit = itemView.findViewById(R.id.TV_title_rs485_edit);
            m_Edit_rs485_edit = itemView.findViewById(R.id.Edit_rs485_edit);
            itemView.setOnClickListener(NormalRecyclerViewAdapter_RS485.this);
        }
    }
    public class TextViewHolder extends RecyclerView.ViewHolder
    {
        TextView m_TV_title_rs485;
        TextView m_TV_rs485;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            m_TV_title_rs485 = itemView.findViewById(R.id.TV_title_rs485);
            m_TV_rs485 = itemView.findViewById(R.id.TV_rs485);
            itemView.setOnClickListener(NormalRecyclerViewAdapter_RS485.this);
        }
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag is an Integer set in onBindViewHolder and is unboxed here. A view without a
            // tag would throw.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
    /**
     * Replaces any earlier listener. Passing null stops click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getT() of 1 gives 1, while 2, 3 or 0 all give 2, a read-only row.
        if(1 == dataList_re485.get(position).getT()){
            return 1;
        }else if (2 == dataList_re485.get(position).getT()){
            return 2;
        }

        return 2;
    }

    /**
     * Passing false puts R.mipmap.error beside the edit row's title. notifyDataSetChanged rebinds
     * every visible row, which also resets the EditText from the item's stored value with the old
     * watcher removed.
     */
    void SetIDErrorImg(boolean isOK)
    {
        ID_OK = isOK;
        notifyDataSetChanged();
    }

    /**
     * Same pattern as SetIDErrorImg for the row at position 1. The next three setters do the same
     * for positions 2, 3 and 4.
     */
    void SetBaud_RateErrorImg(boolean isOK)
    {
        Baud_Rate_OK = isOK;
        notifyDataSetChanged();
    }

    void SetParity_BitErrorImg(boolean isOK)
    {
        Parity_Bit_OK = isOK;
        notifyDataSetChanged();
    }

    void SetData_BitErrorImg(boolean isOK)
    {
        Data_Bit_OK = isOK;
        notifyDataSetChanged();
    }

    void SetStop_BitErrorImg(boolean isOK)
    {
        Stop_Bit_OK = isOK;
        notifyDataSetChanged();
    }

}
