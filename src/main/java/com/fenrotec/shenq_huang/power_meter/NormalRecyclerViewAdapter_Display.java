/*
 * Shows a fixed eight-row meter reading table: a header first, then rows for V, I, W, VA, PF, kWh
 * and Hz, with columns A, B, C and Total/Avg. Each row is one comma-separated string in
 * mTitles_display, made of the name followed by four cells, so updating a row means replacing its
 * string and rebinding. Because getItemViewType returns the position, row 0 gets the title layout
 * and each other row its own body layout. onBindViewHolder splits the row's string and fills the
 * cells, showing listed error codes in red.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NormalRecyclerViewAdapter_Display extends RecyclerView.Adapter<RecyclerView.ViewHolder> {    //适配器
    private final Context mContext_display;
    private final LayoutInflater mLayoutInflater_display;
    /**
     * Each entry splits on "," into the name and four cells. String.split drops trailing empty
     * fields, so the initial "V,,,," yields one field, while the header keeps its leading empty
     * field and yields five.
     */
    String[] mTitles_display = {",A,B,C,Total/Avg.", "V,,,,", "I,,,,", "W,,,,", "VA,,,,", "PF,,,,", "kWh,,,,", "Hz,,,,"};

    /**
     * Error codes are wrapped in commas, so a lookup of ",code," matches whole codes only.
     */
    String ErrorCodeAry = ",b0,b1,b2,bc,bd,bf,c0,";

    public NormalRecyclerViewAdapter_Display(Context context){
        this.mContext_display = context;
        mLayoutInflater_display = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Only position 0 has view type 0; every other position uses the body layout.
        if (viewType == 0){
            return new NormalTextViewHolder_title(mLayoutInflater_display.inflate(R.layout.item_by_display_title, parent, false));
        }else{
            return new NormalTextViewHolder_body(mLayoutInflater_display.inflate(R.layout.item_by_display_body, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){
        // Any exception while binding, such as a cast to the wrong holder type, is caught and
        // ignored.
        try{
            String[] contentAry = mTitles_display[position].split(",");

                     // Cells are filled only when the split gives exactly five fields, which needs
                     // a non-empty last cell. "V,1,,2,3" gives five fields with an empty B cell,
                     // whereas "V,1,2,3," gives four and leaves the row as it was.
                     if(contentAry.length == 5){
                        if(position==0 ){
                            ((NormalTextViewHolder_title)holder).m_tv_a_title.setText(contentAry[1]);
                            ((NormalTextViewHolder_title)holder).m_tv_b_title.setText(contentAry[2]);
                            ((NormalTextViewHolder_title)holder).m_tv_c_title.setText(contentAry[3]);
                            ((NormalTextViewHolder_title)holder).m_tv_d_title.setText(contentAry[4]);
                        }else{
                            ((NormalTextViewHolder_body)holder).m_tv_name_body.setText(contentAry[0]);

                            // A cell found in the error list and starting with "b" is shown in red
                            // with a 0x prefix, so "b1" becomes "0xb1". A listed code not starting
                            // with "b", such as "c0", sets neither text nor colour, so the cell
                            // keeps what it had. Anything else, including an empty cell, is shown
                            // as it is in the normal colour.
                            if (ErrorCodeAry.indexOf(","+contentAry[1]+",") != -1){
                                if (contentAry[1].indexOf("b")==0){
                                    ((NormalTextViewHolder_body)holder).m_tv_a_body.setText("0x"+contentAry[1]);
                                    ((NormalTextViewHolder_body)holder).m_tv_a_body.setTextColor(Color.RED);
                                }
                            }else{
                                ((NormalTextViewHolder_body)holder).m_tv_a_body.setText(contentAry[1]);
                                ColorStateList color = mContext_display.getResources().getColorStateList(R.color.color_otherblack);
                                ((NormalTextViewHolder_body)holder).m_tv_a_body.setTextColor(color);
                            }


                            // The B, C and Total/Avg. cells follow the same rule as cell A.
                            if (ErrorCodeAry.indexOf(","+contentAry[2]+",") != -1){
                                if (contentAry[2].indexOf("b")==0){
                                    ((NormalTextViewHolder_body)holder).m_tv_b_body.setText("0x"+contentAry[2]);
                                    ((NormalTextViewHolder_body)holder).m_tv_b_body.setTextColor(Color.RED);
                                }
                            }else{
                                ((NormalTextViewHolder_body)holder).m_tv_b_body.setText(contentAry[2]);
                                ColorStateList color = mContext_display.getResources().getColorStateList(R.color.color_otherblack);
                                ((NormalTextViewHolder_body)holder).m_tv_b_body.setTextColor(color);
                            }


                            if (ErrorCodeAry.indexOf(","+contentAry[3]+",") != -1){
                                if (contentAry[3].indexOf("b")==0){
                                    ((NormalTextViewHolder_body)holder).m_tv_c_body.setText("0x"+contentAry[3]);
                                    ((NormalTextViewHolder_body)holder).m_tv_c_body.setTextColor(Color.RED);
                                }
                            }else{
                                ((NormalTextViewHolder_body)holder).m_tv_c_body.setText(contentAry[3]);
                                ColorStateList color = mContext_display.getResources().getColorStateList(R.color.color_otherblack);
                                ((NormalTextViewHolder_body)holder).m_tv_c_body.setTextColor(color);
                            }


                            if (ErrorCodeAry.indexOf(","+contentAry[4]+",") != -1){
                                if (contentAry[4].indexOf("b")==0){
                                    ((NormalTextViewHolder_body)holder).m_tv_d_body.setText("0x"+contentAry[4]);
                                    ((NormalTextViewHolder_body)holder).m_tv_d_body.setTextColor(Color.RED);
                                }
                            }else{
                                ((NormalTextViewHolder_body)holder).m_tv_d_body.setText(contentAry[4]);
                                ColorStateList color = mContext_display.getResources().getColorStateList(R.color.color_otherblack);
                                ((NormalTextViewHolder_body)holder).m_tv_d_body.setTextColor(color);
                            }



                        }

                    }


                // Only the last row, Hz at index 7, hides its bottom line. Each position has its
                // own view type, so a holder is reused only for its own position and no other row
                // inherits the hidden line. This step runs whatever the field count.
                if (position==(mTitles_display.length -1) ){
                    ((NormalTextViewHolder_body)holder).m_View_bottom_by_item_by_display_body.setVisibility(View.GONE);
                }


        }catch (Exception e){

        }
    }

    //返回RecyclerView的Item条目个数
    @Override
    public int getItemCount(){
        // The row count is the length of mTitles_display, which is eight as initialised.
        return mTitles_display == null ? 0 : mTitles_display.length;
    }

    // each row gets its own view type, so row 0 is the title layout
    @Override
    public int getItemViewType(int position){
        return position;
    }


    public static class NormalTextViewHolder_title extends RecyclerView.ViewHolder{
        TextView m_tv_a_title ;
        TextView m_tv_b_title ;
        TextView m_tv_c_title ;
        TextView m_tv_d_title ;
        NormalTextViewHolder_title(View itemView_title){
            super(itemView_title);

            m_tv_a_title = (TextView) itemView_title.findViewById(R.id.tv_a_title);
            m_tv_b_title = (TextView) itemView_title.findViewById(R.id.tv_b_title);
            m_tv_c_title = (TextView) itemView_title.findViewById(R.id.tv_c_title);
            m_tv_d_title = (TextView) itemView_title.findViewById(R.id.tv_d_title);
            itemView_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Body row: the quantity name, four value cells, and a bottom line that the last row hides.
     */
    public static class NormalTextViewHolder_body extends RecyclerView.ViewHolder{
        TextView m_tv_name_body;
        TextView m_tv_a_body;
        TextView m_tv_b_body;
        TextView m_tv_c_body;
        TextView m_tv_d_body;

        View  m_View_bottom_by_item_by_display_body;


        NormalTextViewHolder_body(View itemView_body){
            super(itemView_body);

            m_View_bottom_by_item_by_display_body = itemView_body.findViewById(R.id.View_bottom_by_item_by_display_body);

            m_tv_name_body = (TextView) itemView_body.findViewById(R.id.tv_name_body);
            m_tv_a_body = (TextView) itemView_body.findViewById(R.id.tv_a_body);
            m_tv_b_body = (TextView) itemView_body.findViewById(R.id.tv_b_body);
            m_tv_c_body = (TextView) itemView_body.findViewById(R.id.tv_c_body);
            m_tv_d_body = (TextView) itemView_body.findViewById(R.id.tv_d_body);
            itemView_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
