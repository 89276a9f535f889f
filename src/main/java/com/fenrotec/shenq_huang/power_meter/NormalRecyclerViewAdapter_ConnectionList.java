/*
 * Shows a list of connection entries as RecyclerView rows, with one row highlighted and row clicks
 * passed to a single listener. The row count comes from mTitles_ConnectionList, while each row's
 * text comes from mTitles_ConnectionList_Name at the same position, so whoever fills these
 * package-private lists must keep them in step and notify the adapter afterwards. onBindViewHolder
 * styles each row against selitem_ConnectionList and stores the position in the row's tag. Every
 * holder registers the adapter itself as click listener, and onClick reads that tag back and hands
 * it to the listener set through setOnItemClickListener.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The adapter is the click listener for every row, so one onClick serves all positions.
 */
public class NormalRecyclerViewAdapter_ConnectionList extends RecyclerView.Adapter<NormalRecyclerViewAdapter_ConnectionList.NormalTextViewHolder>  implements View.OnClickListener{    //适配器
    private final Context mContext_ConnectionList;
    private final LayoutInflater mLayoutInflater_ConnectionList;
    ArrayList mTitles_ConnectionList = new ArrayList();
    /**
     * Row text source; it needs an entry at every position counted from mTitles_ConnectionList.
     */
    ArrayList mTitles_ConnectionList_Name = new ArrayList();
    ArrayList mTitles_ConnectionList_Address = new ArrayList();
    /**
     * Position of the highlighted row; the default -1 matches no position, so no row is
     * highlighted.
     */
    int selitem_ConnectionList = -1 ;

    public NormalRecyclerViewAdapter_ConnectionList(Context context){
        this.mContext_ConnectionList = context;
        mLayoutInflater_ConnectionList = LayoutInflater.from(context);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = mLayoutInflater_ConnectionList.inflate(R.layout.item_by_connectionlist, parent, false);
        return new NormalTextViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final NormalTextViewHolder viewHolder, final int position){
        // Any exception while binding is caught and ignored, so a failing row keeps whatever its
        // recycled views last showed.
        try{
            viewHolder.itemView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

            // Concatenating with an empty string turns any element into text, and a null element
            // into "null".
            viewHolder.mTextView.setText(""+mTitles_ConnectionList_Name.get(position));

            // Colour, size and background are each set on both branches because holders are
            // recycled: a row that was shown as selected must be put back to the plain style.
            if (position == selitem_ConnectionList )
            {
                viewHolder.mTextView.setTextColor(mContext_ConnectionList.getResources().getColor(R.color.color_60white));
            }
            else
            {
                viewHolder.mTextView.setTextColor(mContext_ConnectionList.getResources().getColor(R.color.color_51white));
            }



            if (position == selitem_ConnectionList ){
                viewHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,19.2f);
            }else{
                viewHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.3f);
            }

            if(position == selitem_ConnectionList ){
                viewHolder.mLinearLayout_main.setBackgroundColor( mContext_ConnectionList.getResources().getColor(R.color.color_70Green) );
            }else{
                viewHolder.mLinearLayout_main.setBackgroundColor( Color.TRANSPARENT );
            }



            //将position保存在itemView的Tag中，以便点击时进行获取
            viewHolder.itemView.setTag(position);

            // Only position 0 hides its line view. Other positions show it again, as a recycled
            // row may come from position 0.
            if (position==0){
                viewHolder.m_View_line.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.m_View_line.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    //返回RecyclerView的Item条目个数
    @Override
    public int getItemCount(){
        return mTitles_ConnectionList == null ? 0 : mTitles_ConnectionList.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener_ConnectionList != null) {
            // The tag is the position stored at the last bind, boxed as an Integer, so the cast
            // matches what onBindViewHolder set.
            mOnItemClickListener_ConnectionList.onItemClick(v, (Integer) v.getTag());
        }
    }

    private OnItemClickListener mOnItemClickListener_ConnectionList = null;
    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener_ConnectionList = listener;
    }

    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout mLinearLayout_main;
        View m_View_line;

        NormalTextViewHolder(View itemView){
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_ble_name);
            mLinearLayout_main = (LinearLayout)itemView.findViewById(R.id.LinearLayout_main);

            m_View_line = itemView.findViewById(R.id.View_line);

            // The holder is an inner class, so it can pass the enclosing adapter as the listener.
            itemView.setOnClickListener(NormalRecyclerViewAdapter_ConnectionList.this);
        }


    }
}
