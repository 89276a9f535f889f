/*
 * Lists three fixed options, A, B and C, each with a checkbox, and records the ticked ones as
 * markers in the string ChckBoxSel instead of in a collection. Every row uses the same layout.
 * onBindViewHolder sets the label, widens nothing beyond its content, and attaches a click
 * listener that adds or removes that row's marker. The marker string can then be searched for any
 * position.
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
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Setting_wiring extends RecyclerView.Adapter<NormalRecyclerViewAdapter_Setting_wiring.NormalTextViewHolder> {


    ArrayList<String> mTitles_Setting_wiring = new ArrayList<>();
    // checked positions, each stored as ",<position>,"
    String ChckBoxSel = "";

    private final LayoutInflater mLayoutInflater_Setting_wiring;
    private final Context mContext_Setting_wiring;

    /**
     * A new adapter always starts with three rows and no markers.
     */
    public NormalRecyclerViewAdapter_Setting_wiring(Context context){

        mTitles_Setting_wiring.clear();
        mTitles_Setting_wiring.add("A");
        mTitles_Setting_wiring.add("B");
        mTitles_Setting_wiring.add("C");
        ChckBoxSel = "";

        this.mContext_Setting_wiring = context;
        this.mLayoutInflater_Setting_wiring = LayoutInflater.from(mContext_Setting_wiring);

    }



    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalTextViewHolder(mLayoutInflater_Setting_wiring.inflate(R.layout.item_by_setting_wiring, parent, false));


    }

    /**
     * Holds the label and checkbox of one row.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {

        TextView mtv_ble_name_setting_wiring;
        CheckBox mCheckbox_setting_wiring;


        NormalTextViewHolder(View view) {
            super(view);
            mtv_ble_name_setting_wiring = (TextView)view.findViewById(R.id.tv_ble_name_setting_wiring);
            mCheckbox_setting_wiring = (CheckBox)view.findViewById(R.id.Checkbox_setting_wiring);

        }
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {

        // Any exception while binding is caught and ignored.
        try {
            ViewGroup.LayoutParams  vlp = holder.itemView.getLayoutParams();

            // Overrides the width from the inflated layout, so each row is only as wide as its
            // content.
            vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder.mtv_ble_name_setting_wiring.setText("" + mTitles_Setting_wiring.get(position));

            holder.mCheckbox_setting_wiring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CheckBox vCB = (CheckBox) view;
                        // The checkbox has already toggled when onClick runs, so isChecked() gives
                        // the new state.
                        boolean checked = vCB.isChecked();

                        holder.mCheckbox_setting_wiring.setChecked(checked);

                      if (checked) {
                          // Markers are appended in tap order, and replace removes every copy of
                          // one. Example: ticking 0 then 2 gives ",0,,2,", and unticking 0 leaves
                          // ",2,", so searching for ",2," tells whether C is ticked.
                          ChckBoxSel = ChckBoxSel + "," + position + ",";
                      } else {
                          ChckBoxSel = ChckBoxSel.replace("," + position + ",", "");
                      }
                    } catch (Exception e){}
                }
            });


        } catch ( Exception e ) {

        }

    }

    @Override
    public int getItemCount() {
        // Returns three after construction unless the list is changed from outside.
        return mTitles_Setting_wiring == null ? 0 : mTitles_Setting_wiring.size();
    }


}
