/*
 * Shows a list of RecyclerViewItemData_Function entries, one row each, in rows inflated from
 * item_by_function. Each row gets its item's title and content. The item's type string then picks
 * the title's form: a plain title for most types, a button carrying the title for "Btn", and the
 * plain title plus a switch for "Switch". Each holder finds its views once. Every bind resets
 * visibility before applying the type, because RecyclerView reuses holders between items.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Function0 extends RecyclerView.Adapter<NormalRecyclerViewAdapter_Function0.NormalTextViewHolder>{
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    /**
     * The constructor replaces this empty list with the caller's list reference, so rows read the
     * caller's list directly.
     */
    ArrayList<RecyclerViewItemData_Function> ArrayData = new ArrayList<>();

    public NormalRecyclerViewAdapter_Function0(Context context, ArrayList<RecyclerViewItemData_Function> ArrayData) {
        this.ArrayData = ArrayData;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public NormalTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // adds the view itself.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.item_by_function, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull NormalTextViewHolder holder, final int position) {
        try
        {

            // Both sizes are forced to WRAP_CONTENT on every bind, which overrides whatever the
            // item layout declares.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.m_TV_title_by_item_function.setText(ArrayData.get(position).getTitle());
            // The title goes to both the text view and the button, so it shows whichever of the
            // two is made visible below.
            holder.m_Btn_title_by_item_function.setText(ArrayData.get(position).getTitle());
            holder.m_TV_content_by_function_item.setText(ArrayData.get(position).getContent());
            // The title is shown and the button and switch hidden at the start of every bind, so a
            // recycled row does not keep them from an earlier item.
            holder.m_TV_title_by_item_function.setVisibility(View.VISIBLE);
            holder.m_Btn_title_by_item_function.setVisibility(View.GONE);
            holder.m_switch_byfunction.setVisibility(View.GONE);
            // Example: type "Btn" hides the text title and shows the button, "Switch" keeps the
            // text title and adds the switch, and any other string keeps the reset state with only
            // the text title.
            if(ArrayData.get(position).getType().equals("Btn"))
            {
                holder.m_TV_title_by_item_function.setVisibility(View.GONE);
                holder.m_switch_byfunction.setVisibility(View.GONE);
                holder.m_Btn_title_by_item_function.setVisibility(View.VISIBLE);
            }
            else if(ArrayData.get(position).getType().equals("Switch"))
            {
                holder.m_switch_byfunction.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){}
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return ArrayData == null ? 0 : ArrayData.size();
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled from the inflated
     * row's ids once, when the holder is created.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView m_TV_title_by_item_function;
        TextView m_TV_content_by_function_item;
        Button m_Btn_title_by_item_function;
        Switch m_switch_byfunction;
        NormalTextViewHolder(View view) {
            super(view);
            m_TV_title_by_item_function = view.findViewById(R.id.TV_title_by_item_function);
            m_TV_content_by_function_item = view.findViewById(R.id.TV_content_by_function_item);
            m_Btn_title_by_item_function = view.findViewById(R.id.Btn_title_by_item_function);
            m_switch_byfunction = view.findViewById(R.id.switch_byfunction);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                }
            });
        }
    }
}
