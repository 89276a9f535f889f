/*
 * Shows a list of RecyclerViewItemData_CTType5A items, one row per item with editable name and
 * current-value fields and an index title. The list passed to the constructor is held by
 * reference, so both fields write their edits straight into the caller's items. Each row binds two
 * watchers, and each rebind removes the old pair first. A row click passes the position stored in
 * the view's tag to the listener set with setOnItemClickListener.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_CTType5A_CT_Fragment extends RecyclerView.Adapter<NormalRecyclerViewAdapter_CTType5A_CT_Fragment.NormalTextViewHolder> implements View.OnClickListener
{
    private final Context mContext_cttype5a_fragment_ct;
    private final LayoutInflater mLayoutInflater_cttype5a_fragment_ct;
    /**
     * The constructor replaces this list; getItemCount treats a null list as empty.
     */
    ArrayList<RecyclerViewItemData_CTType5A> ArrayData_fragment_ct = new ArrayList<RecyclerViewItemData_CTType5A>();

    private OnItemClickListener mOnItemClickListener_fragment_ct = null;

    public NormalRecyclerViewAdapter_CTType5A_CT_Fragment(Context context, ArrayList<RecyclerViewItemData_CTType5A> objects)
    {
        this.ArrayData_fragment_ct = objects;
        mContext_cttype5a_fragment_ct = context;
        mLayoutInflater_cttype5a_fragment_ct = LayoutInflater.from(mContext_cttype5a_fragment_ct);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, the RecyclerView adds the row itself.
        NormalTextViewHolder holder = new NormalTextViewHolder(mLayoutInflater_cttype5a_fragment_ct.inflate(R.layout.item_by_cttype5a_fragment, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position)
    {
        try
        {
            // Makes each row wrap its content height, overriding the height the layout file gives.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Drops the previous bind's watchers, so these setText calls and later edits reach
            // only this item.
            holder.m_edit_item_name_value_cttype5a_fragment_ct.removeTextChangedListener(holder.nameWatcher);
            holder.m_tv_item_current_value_cttype5a_fragment_ct.removeTextChangedListener(holder.currentWatcher);
            holder.m_edit_item_name_value_cttype5a_fragment_ct.setText(ArrayData_fragment_ct.get(position).getValue_Name());
            holder.m_tv_item_current_value_cttype5a_fragment_ct.setText(ArrayData_fragment_ct.get(position).getValue_Current());
            holder.m_TV_title_item_cttype5a_fragment_ct.setText(ArrayData_fragment_ct.get(position).getIndexNum());

            // Each bind adds one watcher, kept in the holder so the next bind can remove it. It
            // writes the name to the item at the position captured at bind time.
            holder.m_edit_item_name_value_cttype5a_fragment_ct.addTextChangedListener(holder.nameWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // An error such as a position no longer in the list is swallowed, and the
                        // edit is lost.
                        ArrayData_fragment_ct.get(position).setValue_Name(s.toString());
                    }
                    catch (Exception e)
                    {
                    }
                }
            });

            // The second watcher copies the current-value field into the item's Value_Current in
            // the same way, also using the position fixed at bind time.
            holder.m_tv_item_current_value_cttype5a_fragment_ct.addTextChangedListener(holder.currentWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    try
                    {
                        // As with the name, a failed write is swallowed.
                        ArrayData_fragment_ct.get(position).setValue_Current(s.toString());
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            // onClick reads this tag back as the row's position.
            holder.itemView.setTag(position);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list shows no rows instead of throwing.
        return ArrayData_fragment_ct == null ? 0 : ArrayData_fragment_ct.size();
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored when no listener is set; the cast unboxes the Integer stored by
        // onBindViewHolder.
        if (mOnItemClickListener_fragment_ct != null)
        {
            //注意這里使用getTag方法獲取數據setTag(position)
            mOnItemClickListener_fragment_ct.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener_fragment_ct)
    {
        this.mOnItemClickListener_fragment_ct = mOnItemClickListener_fragment_ct;
    }

    //點擊事件
    public static interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }


    /**
     * Looks up the row's views once and keeps the last pair of watchers; the whole row uses the
     * adapter as its click listener.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Both fields are EditTexts, so the current value can be edited here, unlike the 333mv
         * row.
         */
        EditText m_tv_item_current_value_cttype5a_fragment_ct,m_edit_item_name_value_cttype5a_fragment_ct;
        TextView  m_TV_title_item_cttype5a_fragment_ct;
        /**
         * Both are null until the first bind.
         */
        TextWatcher nameWatcher, currentWatcher;

        NormalTextViewHolder(View view)
        {
            super(view);
            m_edit_item_name_value_cttype5a_fragment_ct = (EditText) view.findViewById(R.id.edit_item_name_value_cttype5a_fragment_ct);
            m_tv_item_current_value_cttype5a_fragment_ct = (EditText) view.findViewById(R.id.edit_item_current_value_cttype5a_fragment_ct);
            m_TV_title_item_cttype5a_fragment_ct = (TextView) view.findViewById(R.id.TV_title_item_cttype5a_fragment_ct);
            view.setOnClickListener(NormalRecyclerViewAdapter_CTType5A_CT_Fragment.this);
        }
    }
}
