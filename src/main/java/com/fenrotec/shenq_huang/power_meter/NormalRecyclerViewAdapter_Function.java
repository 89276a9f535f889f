/*
 * Builds a list of function rows from RecyclerViewItemData_Function items, each with a title, a
 * content text and a type string. Every row uses one layout that holds a title view, a button and
 * a switch. onBindViewHolder shows the title for ordinary rows, replaces it with a button when the
 * type is "Btn", and adds a switch beside the title when the type is "Switch". Pressing the button
 * or toggling the switch sends a broadcast with action android.intent.action.test and a fixed
 * Swe_sum extra.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Function extends RecyclerView.Adapter<NormalRecyclerViewAdapter_Function.NormalTextViewHolder> {

    //全域變數宣告
    private final Context mContext_function;
    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor's list; the adapter reads it but never changes it.
     */
    ArrayList<RecyclerViewItemData_Function> ArrayData=new ArrayList<>();

    //建構子
    public NormalRecyclerViewAdapter_Function(Context context, ArrayList<RecyclerViewItemData_Function> list) {
        //把資料補進來
        ArrayData = list;
        mContext_function = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //Item_Type 宣告
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder{

        TextView m_TV_title_by_item_function;
        TextView m_TV_content_by_function_item;
        Button   m_Btn_title_by_item_function;
        Switch   m_switch_byfunction;

        NormalTextViewHolder(View itemView) {
            super(itemView);
            m_TV_title_by_item_function = (TextView) itemView.findViewById(R.id.TV_title_by_item_function);
            m_TV_content_by_function_item = (TextView) itemView.findViewById(R.id.TV_content_by_function_item);
            m_Btn_title_by_item_function = (Button) itemView.findViewById(R.id.Btn_title_by_item_function);
            m_switch_byfunction = (Switch) itemView.findViewById(R.id.switch_byfunction);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    @NonNull
    public NormalTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.item_by_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final NormalTextViewHolder holder, final int position) {

        //可以動態改變item大小
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // WRAP_CONTENT in both directions sizes each row to its content rather than to the sizes
        // given in the layout.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.m_TV_title_by_item_function.setText(ArrayData.get(position).getTitle()); //title name
        // The button carries the same title text, so a Btn row still shows its title, now on the
        // button.
        holder.m_Btn_title_by_item_function.setText(ArrayData.get(position).getTitle());
        holder.m_TV_content_by_function_item.setText(ArrayData.get(position).getContent()); //content value

        // Title shown, button and switch hidden first because holders are recycled. A row that
        // showed a button or switch before must not keep it, nor lack its title, when bound to
        // another type.
        holder.m_TV_title_by_item_function.setVisibility(View.VISIBLE);
        holder.m_Btn_title_by_item_function.setVisibility(View.GONE);
        holder.m_switch_byfunction.setVisibility(View.GONE);
        // Matching is exact and case-sensitive: only "Btn" and "Switch" add controls, and any
        // other string leaves the title-only setup above.
        if(ArrayData.get(position).getType().equals("Btn")) {
            holder.m_TV_title_by_item_function.setVisibility(View.GONE);
            holder.m_switch_byfunction.setVisibility(View.GONE);
            holder.m_Btn_title_by_item_function.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing any left from an earlier item. The
            // intent carries only the fixed extra, not the row's position, so receivers get the
            // same message from any button.
            holder.m_Btn_title_by_item_function.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "adapter_btn_click");
                    intent.setAction("android.intent.action.test");//對於BroadcastReceiver來說，IntentFilter中定義的Action便是它所要接受的廣播。
                    // The second argument is a receiver permission: only receivers holding
                    // BLEService.BROADCAST_PERMISSION get the intent.
                    mContext_function.sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
                }
            });
        }
        else if(ArrayData.get(position).getType().equals("Switch")) {
            holder.m_switch_byfunction.setVisibility(View.VISIBLE);
            // Sends adapter_switch_click on each change of the checked state. isChecked is not put
            // in the intent, so receivers learn only that some switch changed.
            holder.m_switch_byfunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "adapter_switch_click");
                    intent.setAction("android.intent.action.test");//對於BroadcastReceiver來說，IntentFilter中定義的Action便是它所要接受的廣播。
                    mContext_function.sendBroadcast(intent, BLEService.BROADCAST_PERMISSION);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list; a null list gives an empty view.
        return ArrayData == null ? 0 : ArrayData.size();
    }
}
