/*
 * Shows a list of CT rows in a RecyclerView. Each row has an editable name and current, a summary
 * of its phase system and wiring, and optional error icons. Text typed into a row is written
 * straight back into the shared row list by TextWatchers. Tapping the summary opens a dialog with
 * a NumberPickerView of phase systems and three A/B/C checkboxes. Row 0 acts as the master row:
 * its phase system and wiring limit what every other row may choose, and confirming row 0's dialog
 * copies its choice onto all rows. SetError stores per-row error flags, and row clicks reach an
 * optional listener together with the position kept in each row view's tag.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.ArrayList;

/**
 * The adapter registers itself as the click listener on every row view, so taps on a row go
 * through onClick below and reach mOnItemClickListener.
 */
public class NormalRecyclerViewAdapter_CTType5A extends RecyclerView.Adapter<NormalRecyclerViewAdapter_CTType5A.NormalTextViewHolder> implements View.OnClickListener{
    private final LayoutInflater mLayoutInflater_cttype5a;
    private final Context mContext_cttype5a;
    /**
     * The constructor replaces this initial list with the caller's list object, so edits from the
     * dialog and the TextWatchers land in the caller's own list.
     */
    ArrayList<RecyclerViewItemData_CTType5A> ArrayData = new ArrayList<>();
    /**
     * Per-row flag for the name title, where true means no error icon is shown. The list is sized
     * once in the constructor to the row count at that time.
     */
    ArrayList<Boolean> ArrayNameType = new ArrayList<>();
    /**
     * Per-row flag for the CT current title, kept the same way as ArrayNameType.
     */
    ArrayList<Boolean> ArrayCurrentType = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * ArrayData must be non-null here, because its size is read to fill both flag lists with true,
     * so every row starts without error icons.
     */
    public NormalRecyclerViewAdapter_CTType5A(Context context, ArrayList<RecyclerViewItemData_CTType5A> ArrayData) {
        this.ArrayData = ArrayData;
        mContext_cttype5a = context;
        mLayoutInflater_cttype5a = LayoutInflater.from(context);
        ArrayNameType.clear();
        ArrayCurrentType.clear();
        for (int i = 0; i < ArrayData.size(); i++) {
            ArrayNameType.add(true);
            ArrayCurrentType.add(true);
        }
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater_cttype5a.inflate(R.layout.item_by_cttype5a_new, parent, false);
        return new NormalTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        //填充数据
        try {
            // Height is reset to WRAP_CONTENT on every bind, so a recycled view takes the height
            // of its new content rather than keeping a size from an earlier row.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //提示
            if(ArrayNameType.get(position))
                holder.m_TV_item_body_title_name_cttype5a.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            else holder.m_TV_item_body_title_name_cttype5a.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.error,0);

            // Same rule for the current title, driven by ArrayCurrentType.
            if(ArrayCurrentType.get(position))
                holder.m_TV_CTCurrentTitle_cttype5a.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            else holder.m_TV_CTCurrentTitle_cttype5a.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.error,0);

            //wiring
            holder.m_tv_item_information_value_cttype5a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each tap builds a new Dialog, so no checkbox or picker state carries
                        // over between openings.
                        final Dialog AddDialog = new Dialog(mContext_cttype5a, R.style.BlueDialog);
                        AddDialog.setContentView(R.layout.dialog_by_cttype_information);

                        Window AddDialog_window = AddDialog.getWindow();
                        AddDialog_window.setGravity(Gravity.CENTER);
                        //-----設定視窗大小-----
                        WindowManager windowManager = ((Activity)mContext_cttype5a).getWindowManager();
                        WindowManager.LayoutParams lp = AddDialog_window.getAttributes();
                        Display d = windowManager.getDefaultDisplay();//取得螢幕寬、高用
                        // Dialog size is a fixed fraction of the screen, using integer math: a
                        // 1080 by 1920 screen gives width 1080*283/360 = 849 and height
                        // 1920*171/616 = 532 after truncation.
                        lp.width = (d.getWidth() * 283) / 360;
                        lp.height = (d.getHeight() * 171) / 616;
                        AddDialog_window.setAttributes(lp);
                        //----將對話框的背景設定成全透明----
                        AddDialog_window.setBackgroundDrawableResource(android.R.color.transparent);
                        AddDialog.show();

                        final CheckBox CheckboxA_by_cttype_in_information = (CheckBox) AddDialog.findViewById(R.id.CheckboxA_by_cttype_in_information);
                        CheckboxA_by_cttype_in_information.setText(mContext_cttype5a.getString(R.string.Wiring)+" A");

                        final CheckBox CheckboxB_by_cttype_in_information = (CheckBox) AddDialog.findViewById(R.id.CheckboxB_by_cttype_in_information);
                        CheckboxB_by_cttype_in_information.setText(mContext_cttype5a.getString(R.string.Wiring)+" B");

                        final CheckBox CheckboxC_by_cttype_in_information = (CheckBox) AddDialog.findViewById(R.id.CheckboxC_by_cttype_in_information);
                        CheckboxC_by_cttype_in_information.setText(mContext_cttype5a.getString(R.string.Wiring)+" C");

                        // A one-element array lets the anonymous picker listener write the current
                        // selection, since a captured local must be final; the OK handler reads it
                        // back.
                        final String[] Selected_PhaseSystem = new String[1];

                        // If this is not row 0 and row 0 holds none of the five phase-system
                        // strings, listStr stays empty, and the setup throws by the time
                        // listStr[0] is read; the outer catch swallows that.
                        String[] listStr=new String[0];
                        // Rows other than 0 may only choose systems that fit row 0: 1P2W offers
                        // 1P2W; 1P3W offers 1P2W or 1P3W; 3P3W 2CT and 3P3W 3CT offer only
                        // themselves; 3P4W offers 1P2W or 3P4W.
                        if(position!=0){//裡面的wire方式
                            if(ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                listStr = new String[]{mContext_cttype5a.getString(R.string.Type_1P2W)};
                            }
                            else if(ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                listStr = new String[]{mContext_cttype5a.getString(R.string.Type_1P2W), mContext_cttype5a.getString(R.string.Type_1P3W)};
                            }
                            else if(ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2))) {//3P3W 2CT
                                listStr = new String[]{mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2)};
                            }
                            else if(ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3))){//3P3W 3CT
                                listStr = new String[]{mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3)};
                            }
                            else if(ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                listStr = new String[]{mContext_cttype5a.getString(R.string.Type_1P2W), mContext_cttype5a.getString(R.string.Type_3P4W)};
                            }
                            // Before any other rule runs, a non-master row may only tick letters
                            // that appear in row 0's wiring.
                            Check_Wiring_By_One(CheckboxA_by_cttype_in_information,CheckboxB_by_cttype_in_information,CheckboxC_by_cttype_in_information);
                        }
                        else {
                            // Row 0 is the master and can choose any of the five systems.
                            listStr = new String[]{mContext_cttype5a.getString(R.string.Type_1P2W), mContext_cttype5a.getString(R.string.Type_1P3W),
                                    mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2), mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3), mContext_cttype5a.getString(R.string.Type_3P4W)};

                        }
                        final NumberPickerView mNumberPickerView = (NumberPickerView) AddDialog.findViewById(R.id.numberpicker_by_cttype_information);
                        mNumberPickerView.setDisplayedValues(listStr);//傳入選項內容列表
                        mNumberPickerView.setMinValue(0);
                        // Max index is the option count minus one, so a one-entry list gives a
                        // picker with the single value 0.
                        mNumberPickerView.setMaxValue(listStr.length - 1);//選項的個數減一
                        // Default selection, used if the stored value below matches no option.
                        Selected_PhaseSystem[0] = listStr[0];

                        final String[] finalListStr = listStr;
                        // Runs whenever the picker moves. It first clears all three boxes, then
                        // sets which boxes are enabled and checked for the new choice, and last
                        // records the choice in Selected_PhaseSystem.
                        NumberPickerView.OnValueChangeListener p1OnValueChangeListener = new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                                // All ticks are cleared first, so checks left from the previous
                                // choice never survive into the new one.
                                CheckboxA_by_cttype_in_information.setChecked(false);
                                CheckboxB_by_cttype_in_information.setChecked(false);
                                CheckboxC_by_cttype_in_information.setChecked(false);
                                // For a non-master row the rules depend on both row 0's system and
                                // the value just picked.
                                if(position!=0) {//裡面的wire方式
                                    Check_Wiring_By_One(CheckboxA_by_cttype_in_information, CheckboxB_by_cttype_in_information, CheckboxC_by_cttype_in_information);
                                    String FirstLine_PhaseSystem = ArrayData.get(0).Value_PhaseSystem;
                                    String FirstLine_PhaseWiring = ArrayData.get(0).Value_Wiring;
                                    if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                        if (finalListStr[newVal].equals(mContext_cttype5a.getString(R.string.Type_3P4W))) {//3P4W
                                            // Choosing 3P4W under a 3P4W master locks all three
                                            // phases on.
                                            CheckboxA_by_cttype_in_information.setEnabled(false);
                                            CheckboxB_by_cttype_in_information.setEnabled(false);
                                            CheckboxC_by_cttype_in_information.setEnabled(false);
                                            CheckboxA_by_cttype_in_information.setChecked(true);
                                            CheckboxB_by_cttype_in_information.setChecked(true);
                                            CheckboxC_by_cttype_in_information.setChecked(true);
                                        }
                                        else if (finalListStr[newVal].equals(mContext_cttype5a.getString(R.string.Type_1P2W))) {//1P2W
                                            // Choosing 1P2W under a 3P4W master makes all three
                                            // letters selectable and unticked, overriding the
                                            // limit set by Check_Wiring_By_One just above.
                                            CheckboxA_by_cttype_in_information.setEnabled(true);
                                            CheckboxB_by_cttype_in_information.setEnabled(true);
                                            CheckboxC_by_cttype_in_information.setEnabled(true);
                                            CheckboxA_by_cttype_in_information.setChecked(false);
                                            CheckboxB_by_cttype_in_information.setChecked(false);
                                            CheckboxC_by_cttype_in_information.setChecked(false);
                                        }
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3))) {//3P3W 3CT
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(true);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2))) {//3P3W 2CT
                                        // 3P3W 2CT locks A and C on and B off.
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))) {//1P3W
                                        // Under a 1P3W master, 1P3W locks A and C on with B off,
                                        // while 1P2W leaves A or C free to pick and keeps B
                                        // disabled.
                                        if(finalListStr[newVal].equals( mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                            CheckboxA_by_cttype_in_information.setEnabled(false);
                                            CheckboxB_by_cttype_in_information.setEnabled(false);
                                            CheckboxC_by_cttype_in_information.setEnabled(false);
                                            CheckboxA_by_cttype_in_information.setChecked(true);
                                            CheckboxB_by_cttype_in_information.setChecked(false);
                                            CheckboxC_by_cttype_in_information.setChecked(true);
                                        }
                                        else if(finalListStr[newVal].equals( mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                            CheckboxA_by_cttype_in_information.setEnabled(true);
                                            CheckboxB_by_cttype_in_information.setEnabled(false);
                                            CheckboxC_by_cttype_in_information.setEnabled(true);
                                            CheckboxA_by_cttype_in_information.setChecked(false);
                                            CheckboxB_by_cttype_in_information.setChecked(false);
                                            CheckboxC_by_cttype_in_information.setChecked(false);
                                        }
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))) {//1P2W
                                        // Under a 1P2W master only the letters in row 0's wiring
                                        // are enabled. When that wiring is exactly one letter,
                                        // that box is also locked checked: wiring "B" leaves only
                                        // B, disabled and ticked, while "A,C" leaves A and C free
                                        // and unticked.
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        if(FirstLine_PhaseWiring.indexOf("A")!=-1){CheckboxA_by_cttype_in_information.setEnabled(true);}
                                        if(FirstLine_PhaseWiring.indexOf("B")!=-1){CheckboxB_by_cttype_in_information.setEnabled(true);}
                                        if(FirstLine_PhaseWiring.indexOf("C")!=-1){CheckboxC_by_cttype_in_information.setEnabled(true);}
                                        if(FirstLine_PhaseWiring.equals("A")){CheckboxA_by_cttype_in_information.setEnabled(false); CheckboxA_by_cttype_in_information.setChecked(true);}
                                        if(FirstLine_PhaseWiring.equals("B")){CheckboxB_by_cttype_in_information.setEnabled(false); CheckboxB_by_cttype_in_information.setChecked(true);}
                                        if(FirstLine_PhaseWiring.equals("C")){CheckboxC_by_cttype_in_information.setEnabled(false); CheckboxC_by_cttype_in_information.setChecked(true);}
                                    }


                                    // Recorded after the boxes are set, so the OK handler stores
                                    // the system that matches them.
                                    Selected_PhaseSystem[0] = finalListStr[newVal];
                                }
                                else {
                                    // For row 0 the newly picked value itself decides the boxes,
                                    // because no other row constrains it.
                                    String FirstLine_PhaseSystem = finalListStr[newVal];
                                    // 1P2W on the master leaves all three letters free; the user
                                    // must tick one, or OK does nothing.
                                    if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                        CheckboxA_by_cttype_in_information.setEnabled(true);
                                        CheckboxB_by_cttype_in_information.setEnabled(true);
                                        CheckboxC_by_cttype_in_information.setEnabled(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                        // 1P3W locks A and C on with B off, the same pattern that
                                        // 3P3W 2CT uses.
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2))) {//3P3W 2CT
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3))) {//3P3W 3CT
                                        // 3P3W 3CT and 3P4W both lock all three phases on for the
                                        // master.
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(true);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(true);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }
                                    Selected_PhaseSystem[0] = finalListStr[newVal];
                                }
                            }
                        };
                        mNumberPickerView.setOnValueChangedListener(p1OnValueChangeListener);


                        // Values saved before this dialog opened; they set the picker position and
                        // the ticks shown on opening.
                        String Old_Value_PhaseSystem = ArrayData.get(position).Value_PhaseSystem;//改變前的
                        String Old_Value_PhaseWiring = ArrayData.get(position).Value_Wiring;
                        if(position!=0) {//裡面的wire方式
                            // Finds the stored system in the options. The last match wins, and
                            // with no match the index stays 0: a stored 1P3W under a 3P4W master
                            // list of 1P2W and 3P4W gives index 0, that is 1P2W.
                            int index = 0;
                            for(int count=0; count<listStr.length; count++)
                            {
                                if(listStr[count].equals(Old_Value_PhaseSystem))
                                {
                                    index = count;
                                }
                            }
                            mNumberPickerView.setValue(index);
                            // Kept in step with the picker, so pressing OK without touching the
                            // picker saves the value shown.
                            Selected_PhaseSystem[0] = listStr[index];

                            String FirstLine_PhaseSystem = ArrayData.get(0).Value_PhaseSystem;
                            String FirstLine_PhaseWiring = ArrayData.get(0).Value_Wiring;
                            if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                if(FirstLine_PhaseWiring.indexOf("A")==-1){CheckboxA_by_cttype_in_information.setEnabled(false);}
                                if(FirstLine_PhaseWiring.indexOf("B")==-1){CheckboxB_by_cttype_in_information.setEnabled(false);}
                                if(FirstLine_PhaseWiring.indexOf("C")==-1){CheckboxC_by_cttype_in_information.setEnabled(false);}
                            }
                            else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                // Under a 1P3W master a 1P3W row is fully locked, while a 1P2W row
                                // only has B disabled.
                                if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);
                                }
                                else if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                }
                            }
                            else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2))) {//3P3W 2CT
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }
                            else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3))) {//3P3W 3CT
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }
                            else if(FirstLine_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                // Under a 3P4W master only a 3P4W row is locked; a 1P2W row keeps
                                // the boxes enabled by Check_Wiring_By_One.
                                if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);
                                }
                            }

                            // Ticks are restored after the enable rules, from letters found
                            // anywhere in the stored wiring string, so "A,C" ticks A and C;
                            // setChecked also works on disabled boxes.
                            if(Old_Value_PhaseWiring.indexOf("A")!=-1){CheckboxA_by_cttype_in_information.setChecked(true);}
                            if(Old_Value_PhaseWiring.indexOf("B")!=-1){CheckboxB_by_cttype_in_information.setChecked(true);}
                            if(Old_Value_PhaseWiring.indexOf("C")!=-1){CheckboxC_by_cttype_in_information.setChecked(true);}
                        }
                        else {
                            // Same index search as above, but over the master's full list of five
                            // options.
                            int index = 0;
                            for(int count=0; count<listStr.length; count++)
                            {
                                if(listStr[count].equals(Old_Value_PhaseSystem))
                                {
                                    index = count;
                                }
                            }
                            mNumberPickerView.setValue(index);
                            Selected_PhaseSystem[0] = listStr[index];

                            // On opening, the master's boxes are locked unless its stored system
                            // is 1P2W.
                            if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P2W))){//1P2W
                                CheckboxA_by_cttype_in_information.setEnabled(true);
                                CheckboxB_by_cttype_in_information.setEnabled(true);
                                CheckboxC_by_cttype_in_information.setEnabled(true);
                            }
                            else if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_1P3W))){//1P3W
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }
                            else if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type2))) {//3P3W 2CT
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }
                            else if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P3W)+mContext_cttype5a.getString(R.string.CT_Type3))) {//3P3W 3CT
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }
                            else if(Old_Value_PhaseSystem.equals(mContext_cttype5a.getString(R.string.Type_3P4W))){//3P4W
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }

                            // Stored ticks are restored last, the same way as for other rows.
                            if(Old_Value_PhaseWiring.indexOf("A")!=-1){CheckboxA_by_cttype_in_information.setChecked(true);}
                            if(Old_Value_PhaseWiring.indexOf("B")!=-1){CheckboxB_by_cttype_in_information.setChecked(true);}
                            if(Old_Value_PhaseWiring.indexOf("C")!=-1){CheckboxC_by_cttype_in_information.setChecked(true);}
                        }

                        //-----CloseButton-----
                        Button CloseButton = (Button) AddDialog.findViewById(R.id.btn_close_by_cttype_information);
                        // Closing discards every change, because only the OK handler writes to
                        // ArrayData.
                        CloseButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    AddDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });

                        //-----OKButton-----
                        Button OKButton = (Button) AddDialog.findViewById(R.id.btn_ok_by_cttype_information);
                        OKButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    // Builds the wiring in A, B, C order, joined by commas: A and
                                    // C ticked gives "A,C", all three give "A,B,C".
                                    String Checkbox_Return="";
                                    if (CheckboxA_by_cttype_in_information.isChecked()) Checkbox_Return = "A";
                                    if (CheckboxB_by_cttype_in_information.isChecked()) {
                                        if (!Checkbox_Return.equals(""))Checkbox_Return += ",";
                                        Checkbox_Return += "B";
                                    }
                                    if (CheckboxC_by_cttype_in_information.isChecked()) {
                                        if (!Checkbox_Return.equals(""))Checkbox_Return += ",";
                                        Checkbox_Return += "C";
                                    }
                                    // With no box ticked nothing is saved and the dialog stays
                                    // open.
                                    if(Checkbox_Return.equals(""))return;

                                    // Confirming row 0 writes its system and wiring onto every
                                    // row, including row 0, so all other rows are reset to the
                                    // master's setting.
                                    if(position==0) {
                                        for(int ArrayDataCount=0; ArrayDataCount<ArrayData.size(); ArrayDataCount++) {
                                            ArrayData.get(ArrayDataCount).Value_PhaseSystem = Selected_PhaseSystem[0];
                                            ArrayData.get(ArrayDataCount).Value_Wiring = Checkbox_Return;
                                        }
                                    }
                                    else {
                                        ArrayData.get(position).Value_PhaseSystem = Selected_PhaseSystem[0];
                                        ArrayData.get(position).Value_Wiring = Checkbox_Return;
                                    }
                                    // A full refresh redraws every summary, since a master change
                                    // can touch all rows.
                                    notifyDataSetChanged();//資料改變時會重刷
                                    // Dismissed only after a successful save; an exception inside
                                    // the try leaves the dialog open.
                                    AddDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        //-----OKButton End-----
                    }catch (Exception e){}
                }
            });
            //wiring end

            if (holder instanceof NormalTextViewHolder) {
                // 先移除舊的 TextWatcher
                if (holder.m_tv_item_current_value_cttype5a.getTag() instanceof TextWatcher) {
                    // Views are recycled, so the watcher from an earlier bind must go first;
                    // otherwise the setText below would write this row's text into the row that
                    // view showed before.
                    holder.m_tv_item_current_value_cttype5a.removeTextChangedListener((TextWatcher)holder.m_tv_item_current_value_cttype5a.getTag());
                }
                // 設置新文本
                holder.m_tv_item_current_value_cttype5a.setText(ArrayData.get(position).getValue_Current());
                // 創建新的 TextWatcher 並設置
                TextWatcher currentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String value = s.toString();
                            // Each edit is saved into the row at the position captured for this
                            // bind.
                            ArrayData.get(position).setValue_Current(value);
                        } catch (Exception e) {}
                    }
                };
                holder.m_tv_item_current_value_cttype5a.addTextChangedListener(currentWatcher);
                // The tag keeps the watcher, so the next bind of this view can find it and remove
                // it.
                holder.m_tv_item_current_value_cttype5a.setTag(currentWatcher); // 保存 TextWatcher 引用

                // 對第二個 EditText 做同樣的處理
                if (holder.m_edit_item_name_value_cttype5a.getTag() instanceof TextWatcher) {
                    // Same remove-then-set order for the name field, for the same reason as the
                    // current field.
                    holder.m_edit_item_name_value_cttype5a.removeTextChangedListener((TextWatcher)holder.m_edit_item_name_value_cttype5a.getTag());
                }
                holder.m_edit_item_name_value_cttype5a.setText(ArrayData.get(position).getValue_Name());
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String value = s.toString();
                            ArrayData.get(position).setValue_Name(value);
                        } catch (Exception e) {}
                    }
                };
                // Added only after setText, so loading the stored name does not itself trigger a
                // write.
                holder.m_edit_item_name_value_cttype5a.addTextChangedListener(nameWatcher);
                holder.m_edit_item_name_value_cttype5a.setTag(nameWatcher); // 保存 TextWatcher 引用
            }

            // Summary is the phase system, a line break, then the Wiring label, a space and the
            // wiring string, for example the 3P4W label over "Wiring A,B,C".
            holder.m_tv_item_information_value_cttype5a.setText(ArrayData.get(position).getValue_PhaseSystem() + "\n" + mContext_cttype5a.getString(R.string.Wiring) +" "+ ArrayData.get(position).getValue_Wiring());
            holder.m_edit_item_name_value_cttype5a.setText(ArrayData.get(position).getValue_Name());
            holder.m_tv_item_current_value_cttype5a.setText(ArrayData.get(position).getValue_Current());

            holder.m_TV_title_item_cttype5a.setText(ArrayData.get(position).getIndexNum());
            // The row position is kept in the item view's tag for onClick to read; this tag is on
            // the row view itself, apart from the watcher tags on the EditTexts.
            holder.itemView.setTag(position);

        }catch (Exception e){}
    }

    /**
     * Disables all three boxes, then enables each letter that appears in row 0's wiring. Row 0
     * must exist and hold a non-null wiring string.
     */
    public void Check_Wiring_By_One(CheckBox CheckboxA_by_cttype_in_information, CheckBox CheckboxB_by_cttype_in_information, CheckBox CheckboxC_by_cttype_in_information)
    {
        // A plain substring test is used, so "A,C" enables A and C and leaves B disabled.
        String FirstLine_PhaseWiring = ArrayData.get(0).Value_Wiring;
        CheckboxA_by_cttype_in_information.setEnabled(false); CheckboxB_by_cttype_in_information.setEnabled(false); CheckboxC_by_cttype_in_information.setEnabled(false);
        if(FirstLine_PhaseWiring.indexOf("A")!=-1){CheckboxA_by_cttype_in_information.setEnabled(true);}
        if(FirstLine_PhaseWiring.indexOf("B")!=-1){CheckboxB_by_cttype_in_information.setEnabled(true);}
        if(FirstLine_PhaseWiring.indexOf("C")!=-1){CheckboxC_by_cttype_in_information.setEnabled(true);}
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, though the constructor already needs a non-null list.
        return ArrayData == null ? 0 : ArrayData.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Reads the position stored at bind time, so a view that was never bound has no
            // Integer tag and the cast fails.
            mOnItemClickListener.onItemClick(v , (int)v.getTag());
        }
    }

    /**
     * Passing null turns row-click delivery off.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {this.mOnItemClickListener = mOnItemClickListener;}

    /**
     * Sets both error flags for one row and rebinds only that row so the icons update. position
     * must be below the row count at construction time, since the flag lists are sized only then.
     */
    void SetError(int position, boolean nametype, boolean currenttype)
    {
        ArrayNameType.set(position, nametype);
        ArrayCurrentType.set(position, currenttype);
        notifyItemChanged(position);
    }

    /**
     * Looks up each row's views once, so every bind reuses them instead of searching the layout
     * again.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        EditText m_edit_item_name_value_cttype5a;
        EditText m_tv_item_current_value_cttype5a;
        TextView m_TV_title_item_cttype5a;
        TextView m_TV_CTCurrentTitle_cttype5a;
        TextView m_TV_item_body_title_name_cttype5a;

        TextView m_tv_item_information_value_cttype5a;

        NormalTextViewHolder(View view) {
            super(view);
            m_edit_item_name_value_cttype5a = (EditText) view.findViewById(R.id.edit_item_name_value_cttype5a);
            // The current field is an EditText even though its name begins with m_tv.
            m_tv_item_current_value_cttype5a = (EditText) view.findViewById(R.id.edit_item_current_value_cttype5a);

            m_TV_title_item_cttype5a = (TextView) view.findViewById(R.id.TV_title_item_cttype5a);
            m_TV_CTCurrentTitle_cttype5a = (TextView) view.findViewById(R.id.TV_CTCurrentTitle_cttype5a);
            m_TV_item_body_title_name_cttype5a = (TextView) view.findViewById(R.id.TV_item_body_title_name_cttype5a);

            m_tv_item_information_value_cttype5a = (TextView) view.findViewById(R.id.tv_item_information_value_cttype5a);
            // Every row view reports clicks to the adapter's own onClick.
            view.setOnClickListener(NormalRecyclerViewAdapter_CTType5A.this);
        }
    }

    /**
     * Receives the clicked row view and the position read from its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
