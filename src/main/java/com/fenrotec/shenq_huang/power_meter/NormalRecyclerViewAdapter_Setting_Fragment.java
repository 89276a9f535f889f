/*
 * Shows a settings list in which heading rows at positions 0 and 5 split the other rows into two
 * single-choice groups: rows 1–4 share one selected position, and rows after 5 share another.
 * getItemViewType returns the position itself, so onCreateViewHolder gives the heading layout to 0
 * and 5 and the body layout to every other row, and a holder is reused only for its own position.
 * A checkbox tap updates its group's selection field and rebinds the whole list. getSelectedPos_1
 * and getSelectedPos_2 report the result, with -1 meaning nothing is chosen.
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

public class NormalRecyclerViewAdapter_Setting_Fragment extends RecyclerView.Adapter<NormalRecyclerViewAdapter_Setting_Fragment.NormalTextViewHolder> {

    /**
     * Filled from outside this class; its size sets the row count, and indexes 0 and 5 are shown
     * as headings.
     */
    ArrayList<String> mTitles_Setting_Fragment = new ArrayList<>();

    private final LayoutInflater mLayoutInflater_Setting_Fragment;
    private final Context mContext_Setting_Fragment;

    /**
     * Adapter position chosen in each group, or -1 when nothing is checked.
     */
    int mSelectedPos_Setting_Fragment_1 = -1,mSelectedPos_Setting_Fragment_2 = -1;
    String[] mSelectedPos_Setting_1_sub = {"N","N","N"};

    /**
     * The context is kept for string lookups while binding, and the inflater is used by
     * onCreateViewHolder.
     */
    public NormalRecyclerViewAdapter_Setting_Fragment(Context context){
        this.mContext_Setting_Fragment = context;
        this.mLayoutInflater_Setting_Fragment = LayoutInflater.from(mContext_Setting_Fragment);
    }

    /**
     * viewType equals the row position, so only 0 and 5 get the heading layout.
     */
    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这个地方设置了灵活的viewtype
        if ( viewType == 0 || viewType == 5 ) {
            return new NormalTextViewHolder(mLayoutInflater_Setting_Fragment.inflate(R.layout.item_by_setting_top_title_fragment, parent, false));
        }
        return new NormalTextViewHolder(mLayoutInflater_Setting_Fragment.inflate(R.layout.item_by_setting_top_body_fragment, parent, false));

    }

    /**
     * Looks up views from either layout; an id missing from the inflated layout leaves its field
     * null, and binding touches only the fields that match the row kind.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {

        TextView mTV_item_title_setting_fragment ,mTV_item_body_setting_fragment;
        CheckBox mCheck_item_body_setting_fragment;

        LinearLayout m_linearLayout_sub_fragment;
        TextView m_TV_item_body_setting_sub_A_fragment ,m_TV_item_body_setting_sub_B_fragment,m_TV_item_body_setting_sub_C_fragment;
        CheckBox m_Check_item_body_setting_sub_A_fragment,m_Check_item_body_setting_sub_B_fragment,m_Check_item_body_setting_sub_C_fragment;

        NormalTextViewHolder(View view) {
            super(view);
            mTV_item_title_setting_fragment = (TextView)view.findViewById(R.id.TV_item_title_setting_fragment);
            mTV_item_body_setting_fragment = (TextView)view.findViewById(R.id.TV_item_body_setting_fragment);
            mCheck_item_body_setting_fragment = (CheckBox)view.findViewById(R.id.Check_item_body_setting_fragment);

            m_linearLayout_sub_fragment = (LinearLayout)view.findViewById(R.id.linearLayout_sub_fragment);
            m_TV_item_body_setting_sub_A_fragment = (TextView)view.findViewById(R.id.TV_item_body_setting_sub_A_fragment);
            m_TV_item_body_setting_sub_B_fragment = (TextView)view.findViewById(R.id.TV_item_body_setting_sub_B_fragment);
            m_TV_item_body_setting_sub_C_fragment = (TextView)view.findViewById(R.id.TV_item_body_setting_sub_C_fragment);
            m_Check_item_body_setting_sub_A_fragment = (CheckBox)view.findViewById(R.id.Check_item_body_setting_sub_A_fragment);
            m_Check_item_body_setting_sub_B_fragment = (CheckBox)view.findViewById(R.id.Check_item_body_setting_sub_B_fragment);
            m_Check_item_body_setting_sub_C_fragment = (CheckBox)view.findViewById(R.id.Check_item_body_setting_sub_C_fragment);
        }
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {

        // Any exception here, such as get() past the end of mTitles_Setting_Fragment, is caught
        // and dropped, so the row keeps whatever was set before it.
        try {
            if(position == 0 || position == 5 ) {
                holder.mTV_item_title_setting_fragment.setText("" + mTitles_Setting_Fragment.get(position));
            } else if ( position<5 ) {
                holder.mTV_item_body_setting_fragment.setText("" + mTitles_Setting_Fragment.get(position));
                // A row is checked only if it is the stored selection, so the rebind after a tap
                // unchecks every other row in 1–4.
                holder.mCheck_item_body_setting_fragment.setChecked( mSelectedPos_Setting_Fragment_1 == position);
                holder.mCheck_item_body_setting_fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       try {
                           // Tapping a new row moves the selection, and tapping the selected row
                           // clears it. Example: with 2 selected, tapping row 3 refreshes row 2
                           // and stores 3; tapping row 3 again stores -1.
                           if ( mSelectedPos_Setting_Fragment_1 != position ) {
                               if ( mSelectedPos_Setting_Fragment_1 != -1 ){ //如果之前有選擇按過
                                   notifyItemChanged(mSelectedPos_Setting_Fragment_1, 0);
                               }
                               mSelectedPos_Setting_Fragment_1 = position ;
                           } else {
                               mSelectedPos_Setting_Fragment_1 = -1 ;
                           }
                           // Rebinds every row so that the checkboxes and the sub-panel follow the
                           // new selection.
                           notifyDataSetChanged();
                       } catch (Exception e){}
                    }
                });

                holder.m_TV_item_body_setting_sub_A_fragment.setText(mContext_Setting_Fragment.getString(R.string.setting_1p2w_a));
                holder.m_TV_item_body_setting_sub_B_fragment.setText(mContext_Setting_Fragment.getString(R.string.setting_1p2w_b));
                holder.m_TV_item_body_setting_sub_C_fragment.setText(mContext_Setting_Fragment.getString(R.string.setting_1p2w_c));

                // The three sub-options are unchecked on every bind unless position 1 is the
                // selection, so moving away from position 1 resets them.
                if ( mSelectedPos_Setting_Fragment_1 != 1 ) {
                    holder.m_Check_item_body_setting_sub_A_fragment.setChecked(false);
                    holder.m_Check_item_body_setting_sub_B_fragment.setChecked(false);
                    holder.m_Check_item_body_setting_sub_C_fragment.setChecked(false);
                }


                // The panel shows only on a row titled exactly "1 Phase 2 Wired", and only while
                // the stored selection is position 1.
                if (  mTitles_Setting_Fragment.get(position).equals("1 Phase 2 Wired")) {
                    if ( mSelectedPos_Setting_Fragment_1 == 1 ) {
                        holder.m_linearLayout_sub_fragment.setVisibility(View.VISIBLE);
                    } else {
                        holder.m_linearLayout_sub_fragment.setVisibility(View.GONE);
                    }
                } else {
                    holder.m_linearLayout_sub_fragment.setVisibility(View.GONE);
                }
            } else {
                // Rows after the second heading follow the same tap rules but use their own field,
                // so a choice here leaves group one unchanged.
                holder.mTV_item_body_setting_fragment.setText("" + mTitles_Setting_Fragment.get(position));
                holder.mCheck_item_body_setting_fragment.setChecked( mSelectedPos_Setting_Fragment_2 == position);
                holder.mCheck_item_body_setting_fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedPos_Setting_Fragment_2 != position) {
                                if (mSelectedPos_Setting_Fragment_2 != -1) { //如果之前有選擇按過
                                    notifyItemChanged(mSelectedPos_Setting_Fragment_2, 0);
                                }
                                mSelectedPos_Setting_Fragment_2 = position;
                            } else {
                                mSelectedPos_Setting_Fragment_2 = -1;
                            }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
            }
        } catch ( Exception e ) {

        }

    }

    /**
     * Each position is its own view type, which is how onCreateViewHolder tells heading rows from
     * body rows.
     */
    @Override
    public int getItemViewType(int position) { //布局样式
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list; otherwise one row per title.
        return mTitles_Setting_Fragment == null ? 0 : mTitles_Setting_Fragment.size();
    }

    /**
     * Adapter position chosen in rows 1–4, or -1 when none is checked.
     */
    public int getSelectedPos_1() {
        return mSelectedPos_Setting_Fragment_1;
    }

    /**
     * Adapter position chosen among rows after 5, or -1 when none is checked.
     */
    public int getSelectedPos_2() {
        return mSelectedPos_Setting_Fragment_2;
    }
}
