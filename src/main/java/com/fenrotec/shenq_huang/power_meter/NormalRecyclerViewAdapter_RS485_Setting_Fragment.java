/*
 * Shows RS485 settings for a fragment using the same two row kinds, picked by each item's getT():
 * type 1 rows are an editable title and EditText, and other types are a read-only title and value,
 * inflated from the _fragment layouts. Edits in an editable row are copied straight into that
 * item's value, with no validation. No error icons are drawn. Each bound row carries its position
 * as a tag, and the adapter's onClick forwards that position to the optional OnItemClickListener.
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

public class NormalRecyclerViewAdapter_RS485_Setting_Fragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private final LayoutInflater mLayoutInflater_re485_Setting_Fragment;
    private final Context mContext_re485_Setting_Fragment;
    ArrayList<RecycleViewItemData> dataList_re485_Setting_Fragment = new ArrayList<>();
    /**
     * Null until setOnItemClickListener runs, and clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener_Setting_Fragment = null;

    public NormalRecyclerViewAdapter_RS485_Setting_Fragment(Context context, ArrayList<RecycleViewItemData> ArrayData) {
        mContext_re485_Setting_Fragment = context;
        mLayoutInflater_re485_Setting_Fragment = LayoutInflater.from(context);
        dataList_re485_Setting_Fragment = ArrayData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1 or 2, so the final return null is not reached through it.
        if(viewType == 1){
            return new NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder(mLayoutInflater_re485_Setting_Fragment.inflate(R.layout.item_by_rs485_edit_fragment, parent, false));
        }else if(viewType == 2){
            return new NormalRecyclerViewAdapter_RS485_Setting_Fragment.TextViewHolder(mLayoutInflater_re485_Setting_Fragment.inflate(R.layout.item_by_rs485_fragment, parent, false));
        }
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(23)
    @RequiresApi(api = 16)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // onClick reads this tag back as the row's position.
            holder.itemView.setTag(position);

            int indexType = dataList_re485_Setting_Fragment.get(position).getT();
            // Non-1 types fall through to the TextViewHolder cast, in line with getItemViewType
            // returning 2 for them.
            if (1 == indexType) {
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).m_TV_title_rs485_edit_Setting_Fragment.setText(dataList_re485_Setting_Fragment.get(position).getTitle());
                // Drops the previous bind's watcher, so this setText and later edits reach only
                // this item.
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).m_Edit_rs485_edit_Setting_Fragment.removeTextChangedListener(((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).valueWatcher);
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).m_Edit_rs485_edit_Setting_Fragment.setText(dataList_re485_Setting_Fragment.get(position).getValue());

                //修改值
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).m_Edit_rs485_edit_Setting_Fragment.addTextChangedListener(((NormalRecyclerViewAdapter_RS485_Setting_Fragment.EditViewHolder) holder).valueWatcher = new TextWatcher(){
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){

                    }
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){

                    }
                    // Stores every change into the item bound when this watcher was created. Its
                    // position is captured as a final value.
                    @Override
                    public void afterTextChanged(Editable arg0){
                        try
                        {
                            // The whole text is stored as typed, and an empty string is stored as
                            // an empty value.
                            dataList_re485_Setting_Fragment.get(position).setValue(arg0.toString());
                        }catch (Exception e){};
                    }
                });
            } else {
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.TextViewHolder) holder).m_TV_title_rs485_Setting_Fragment.setText(dataList_re485_Setting_Fragment.get(position).getTitle());
                ((NormalRecyclerViewAdapter_RS485_Setting_Fragment.TextViewHolder) holder).m_TV_rs485_Setting_Fragment.setText(dataList_re485_Setting_Fragment.get(position).getValue());
            }

        }
        catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return dataList_re485_Setting_Fragment == null ? 0 : dataList_re485_Setting_Fragment.size();
    }

    /**
     * Inner, non-static class, so it can register the enclosing adapter as the row click listener.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder
    {
        TextView m_TV_title_rs485_edit_Setting_Fragment;
        EditText m_Edit_rs485_edit_Setting_Fragment;
        /**
         * Remembers the watcher added on the last bind, so rebinding removes it before calling
         * setText and the old item is not overwritten.
         */
        TextWatcher valueWatcher;

        public EditViewHolder(@NonNull View itemView) {
            super(itemView);
            m_TV_title_rs485_edit_Setting_Fragment = itemView.findViewById(R.id.TV_title_rs485_edit_fragment);
            m_Edit_rs485_edit_Setting_Fragment = itemView.findViewById(R.id.Edit_rs485_edit_fragment);
            itemView.setOnClickListener(NormalRecyclerViewAdapter_RS485_Setting_Fragment.this);
        }
    }
    public class TextViewHolder extends RecyclerView.ViewHolder
    {
        TextView m_TV_title_rs485_Setting_Fragment;
        TextView m_TV_rs485_Setting_Fragment;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            m_TV_title_rs485_Setting_Fragment = itemView.findViewById(R.id.TV_title_rs485_fragment);
            m_TV_rs485_Setting_Fragment = itemView.findViewById(R.id.TV_rs485_fragment);
            itemView.setOnClickListener(NormalRecyclerViewAdapter_RS485_Setting_Fragment.this);
        }
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener_Setting_Fragment != null){
            // Unboxes the Integer tag set during bind. An untagged view would throw here.
            mOnItemClickListener_Setting_Fragment.onItemClick(v, (int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
    /**
     * Replaces any earlier listener, and null turns click forwarding off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener_Setting_Fragment = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getT() of 1 gives an edit row, and 2 or any other value gives a read-only row.
        if(1 == dataList_re485_Setting_Fragment.get(position).getT()){
            return 1;
        }else if (2 == dataList_re485_Setting_Fragment.get(position).getT()){
            return 2;
        }

        return 2;
    }

}
