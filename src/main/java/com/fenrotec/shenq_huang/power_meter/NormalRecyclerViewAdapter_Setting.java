/*
 * Shows a settings list where each row's view type equals its position. Positions 0 and 6 are
 * section headers from the title layout, and all other positions are body rows with a label and a
 * checkbox. Tapping a body row's checkbox records that position in mSelectedPos_Setting_2 and
 * rebinds every row. Because bind checks a box only when its position matches, at most one box is
 * shown checked.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Setting extends RecyclerView.Adapter<NormalRecyclerViewAdapter_Setting.NormalTextViewHolder> {
    private final Context mContext_Setting;
    private final LayoutInflater mLayoutInflater_Setting;

    /**
     * Raw list. Bind converts each element to text by appending "", so a null element shows as
     * "null".
     */
    ArrayList mTitles_Setting = new ArrayList<>();
    int mSelectedPos_Setting_1 = -1;
    /**
     * -1 means no body row is selected. The click handler sets it, and getSelectedPos_2 returns
     * it.
     */
    int mSelectedPos_Setting_2 = -1;



    String[] mSelectedPos_Setting_1_sub = {"N", "N", "N"};

    public NormalRecyclerViewAdapter_Setting(Context context) {
        mContext_Setting = context;
        mLayoutInflater_Setting = LayoutInflater.from(context);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Since getItemViewType returns the position, positions 0 and 6 get the header layout and
        // every other position gets the body layout.
        if (viewType == 0 || viewType == 6) {
            return new NormalTextViewHolder(mLayoutInflater_Setting.inflate(R.layout.item_by_setting_top_title, parent, false));
        } else {
            return new NormalTextViewHolder(mLayoutInflater_Setting.inflate(R.layout.item_by_setting_top_body, parent, false));
        }

    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        try {
            if (position == 0 || position == 6)
            {
                holder.mTV_item_title_setting.setText(mTitles_Setting.get(position) + "");
            }
            else
            {
                holder.mTV_item_body_setting.setText(mTitles_Setting.get(position) + "");

                // Bind re-derives every checkbox from the selected position, so rebinding clears
                // the boxes of other rows.
                holder.mCheck_item_body_setting.setChecked(position == mSelectedPos_Setting_2);

                // A new listener is set on each bind and captures that bind's position.
                holder.mCheck_item_body_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Example: with 2 selected, tapping 4 notifies row 2 with payload 0,
                            // sets 4, then rebinds all rows. Tapping 4 again leaves 4 selected,
                            // and the rebind checks it again.
                            if (mSelectedPos_Setting_2 != position) {

                                if (mSelectedPos_Setting_2 != -1) {
                                    notifyItemChanged(mSelectedPos_Setting_2, 0);
                                }

                                mSelectedPos_Setting_2 = position;
                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                });

            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mTitles_Setting == null ? 0 : mTitles_Setting.size();
    }


    //獲取位置
    public int getSelectedPos_1() {
        return mSelectedPos_Setting_1;
    }

    public int getSelectedPos_2() {
        return mSelectedPos_Setting_2;
    }


    /**
     * Inner holder that looks up every view id used by either layout once. Ids not present in the
     * inflated layout come back null from findViewById.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTV_item_title_setting;
        TextView mTV_item_body_setting;
        TextView m_TV_item_body_setting_tag;
        CheckBox mCheck_item_body_setting;
        LinearLayout m_linearLayout_sub;
        TextView m_TV_item_body_setting_sub_A;
        TextView m_TV_item_body_setting_sub_B;
        TextView m_TV_item_body_setting_sub_C;
        CheckBox m_Check_item_body_setting_sub_A;
        CheckBox m_Check_item_body_setting_sub_B;
        CheckBox m_Check_item_body_setting_sub_C;
        //=====================child
        LinearLayout m_LinearLayout_item_body_setting_sub_A;
        LinearLayout m_LinearLayout_item_body_setting_sub_B;
        LinearLayout m_LinearLayout_item_body_setting_sub_C;
        //=====================child

        NormalTextViewHolder(View view) {
            super(view);
            mTV_item_title_setting = view.findViewById(R.id.TV_item_title_setting);
            mTV_item_body_setting = view.findViewById(R.id.TV_item_body_setting);
            m_TV_item_body_setting_tag = view.findViewById(R.id.TV_item_body_setting_tag);
            mCheck_item_body_setting = view.findViewById(R.id.Check_item_body_setting);
            m_linearLayout_sub = view.findViewById(R.id.linearLayout_sub);
            m_TV_item_body_setting_sub_A = view.findViewById(R.id.TV_item_body_setting_sub_A);
            m_TV_item_body_setting_sub_B = view.findViewById(R.id.TV_item_body_setting_sub_B);
            m_TV_item_body_setting_sub_C = view.findViewById(R.id.TV_item_body_setting_sub_C);
            m_Check_item_body_setting_sub_A = view.findViewById(R.id.Check_item_body_setting_sub_A);
            m_Check_item_body_setting_sub_B = view.findViewById(R.id.Check_item_body_setting_sub_B);
            m_Check_item_body_setting_sub_C = view.findViewById(R.id.Check_item_body_setting_sub_C);
            //=====================child
            m_LinearLayout_item_body_setting_sub_A = view.findViewById(R.id.LinearLayout_item_body_setting_sub_A);
            m_LinearLayout_item_body_setting_sub_B = view.findViewById(R.id.LinearLayout_item_body_setting_sub_B);
            m_LinearLayout_item_body_setting_sub_C = view.findViewById(R.id.LinearLayout_item_body_setting_sub_C);
            //=====================child
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions and
        // onCreateViewHolder runs for each position at least once.
        return position;
    }

}
