/*
 * Shows a fixed four-row table in a RecyclerView: a header row of column names and three rows of
 * readings, each row held as one comma-separated string. onCreateViewHolder picks the header
 * layout for view type 0 and the body layout for any other type. getItemViewType returns the
 * position itself, so only position 0 gets the header holder. onBindViewHolder splits the row
 * string at commas and copies the fields into the holder's text views; the header skips its first,
 * empty field.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NormalRecyclerViewAdapter_Display_one_Fragment extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //全域變數宣告
    private final Context mContext_display_one_fragment;
    private final LayoutInflater mLayoutInflater_display_one_fragment;
    //Recycleview 資料
    private String[] mTitles_display_one_fragment = { ",A,B,C,Total/Avg.",
            "V,081.44,000.00,000.00,000.00",
            "I,081.44,000.00,000.00,000.00",
            "kW,081.44,000.00,000.00,000.00"};


    //建構子
    public NormalRecyclerViewAdapter_Display_one_Fragment(Context context) {
        mContext_display_one_fragment = context;
        mLayoutInflater_display_one_fragment = LayoutInflater.from(context);
    }

    //Item_Type 宣告
    public static class NormalTextViewHolder_title extends RecyclerView.ViewHolder{

        TextView m_tv_a_fragment_title;
        TextView m_tv_b_fragment_title;
        TextView m_tv_c_fragment_title;
        TextView m_tv_d_fragment_title;

        NormalTextViewHolder_title(View itemView) {
            super(itemView);
            m_tv_a_fragment_title = (TextView) itemView.findViewById(R.id.tv_a_fragment_title);
            m_tv_b_fragment_title = (TextView) itemView.findViewById(R.id.tv_b_fragment_title);
            m_tv_c_fragment_title = (TextView) itemView.findViewById(R.id.tv_c_fragment_title);
            m_tv_d_fragment_title = (TextView) itemView.findViewById(R.id.tv_d_fragment_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Holder for a reading row: one view for the row name (field 0) and four for the values
     * (fields 1 to 4).
     */
    public static class NormalTextViewHolder_body extends RecyclerView.ViewHolder {
        TextView m_tv_name_fragment_body;
        TextView m_tv_a_fragment_body;
        TextView m_tv_b_fragment_body;
        TextView m_tv_c_fragment_body;
        TextView m_tv_d_fragment_body;

        NormalTextViewHolder_body(View itemView) {
            super(itemView);
            m_tv_name_fragment_body = (TextView) itemView.findViewById(R.id.tv_name_fragment_body);
            m_tv_a_fragment_body = (TextView) itemView.findViewById(R.id.tv_a_fragment_body);
            m_tv_b_fragment_body = (TextView) itemView.findViewById(R.id.tv_b_fragment_body);
            m_tv_c_fragment_body = (TextView) itemView.findViewById(R.id.tv_c_fragment_body);
            m_tv_d_fragment_body = (TextView) itemView.findViewById(R.id.tv_d_fragment_body);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type equals position, so 0 means the first row and gets the header layout; every
        // other position gets the body layout.
        if(viewType == 0){
            return new NormalTextViewHolder_title(mLayoutInflater_display_one_fragment.inflate(R.layout.item_by_display_one_fragment_title, parent, false));
        }
        return new NormalTextViewHolder_body(mLayoutInflater_display_one_fragment.inflate(R.layout.item_by_display_one_fragment_body,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception from the split, the indexing or the casts is caught and ignored, and the
        // row keeps whatever text it had.
        try {
            // Example: "I,081.44,000.00,000.00,000.00" splits into I, 081.44, 000.00, 000.00,
            // 000.00. For ",A,B,C,Total/Avg." split keeps the leading empty field, so it also
            // yields five fields, the first one empty.
            String[] sourceStrArray = mTitles_display_one_fragment[position].split(",");
            // A row with other than five fields is not bound, and its views keep their layout or
            // earlier text.
            if(sourceStrArray.length == 5) {
                // Position 0 was given a header holder in onCreateViewHolder, so this cast
                // matches; later positions hold body holders.
                if (position == 0) {
                    ((NormalTextViewHolder_title) holder).m_tv_a_fragment_title.setText(sourceStrArray[1]);
                    ((NormalTextViewHolder_title) holder).m_tv_b_fragment_title.setText(sourceStrArray[2]);
                    ((NormalTextViewHolder_title) holder).m_tv_c_fragment_title.setText(sourceStrArray[3]);
                    ((NormalTextViewHolder_title) holder).m_tv_d_fragment_title.setText(sourceStrArray[4]);
                } else {
                    ((NormalTextViewHolder_body) holder).m_tv_name_fragment_body.setText(sourceStrArray[0]);
                    ((NormalTextViewHolder_body) holder).m_tv_a_fragment_body.setText(sourceStrArray[1]);
                    ((NormalTextViewHolder_body) holder).m_tv_b_fragment_body.setText(sourceStrArray[2]);
                    ((NormalTextViewHolder_body) holder).m_tv_c_fragment_body.setText(sourceStrArray[3]);
                    ((NormalTextViewHolder_body) holder).m_tv_d_fragment_body.setText(sourceStrArray[4]);
                }
            }
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public int getItemCount() {

        // Four rows with the data above; 0 only if the array is null.
        return mTitles_display_one_fragment == null ? 0 : mTitles_display_one_fragment.length;
    }

    //回傳位置作為 Item_Type
    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder made for one row is reused only for
        // that same position.
        return position;
    }
}
