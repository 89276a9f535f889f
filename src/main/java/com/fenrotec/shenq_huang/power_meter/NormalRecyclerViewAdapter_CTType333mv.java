/*
 * Backs a RecyclerView list of RecyclerViewItemData_CTType333mv rows. Each row has an index title,
 * two editable fields and a tappable text that shows the row's phase system and wiring. Tapping
 * that text opens a dialog with a NumberPickerView of phase-system strings and three wiring
 * checkboxes, A, B and C. Pressing OK writes the chosen phase system and a wiring string such as
 * "A,C" back into ArrayData and rebinds the list. Row 0 has a special role: its saved phase system
 * and wiring decide which choices the dialog offers for every other row, and applying the dialog
 * on row 0 overwrites all rows. Two parallel boolean lists, set through SetError, decide whether
 * an error icon appears next to a row's name title and current title.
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

public class NormalRecyclerViewAdapter_CTType333mv extends RecyclerView.Adapter<NormalRecyclerViewAdapter_CTType333mv.NormalTextViewHolder> implements View.OnClickListener {
    /**
     * The constructor replaces this empty list with the caller's list reference. The name and
     * current watchers and the dialog's OK button change the item objects in that list in place,
     * so the caller holding the same list sees every edit.
     */
    ArrayList<RecyclerViewItemData_CTType333mv> ArrayData = new ArrayList<>();
    /**
     * Holds one flag per row, indexed like ArrayData. true means the name title shows no error
     * icon and false means it shows R.mipmap.error. The constructor fills it with true and
     * SetError changes it.
     */
    ArrayList<Boolean> ArrayNameType_CTType333mv = new ArrayList<Boolean>();
    /**
     * Same scheme as the name flags, but it drives the icon on the current title.
     */
    ArrayList<Boolean> ArrayCurrentType_CTType333mv = new ArrayList<Boolean>();
    /**
     * Must be an Activity, because the dialog code casts it to Activity to reach the
     * WindowManager. Any other Context type makes that cast throw.
     */
    private final Context mContext_cttype333mv; //放實體的activity，在此是把this丟過來
    private final LayoutInflater mLayoutInflater_cttype333mv;
    /**
     * Stays null until setOnItemClickListener is called. onClick checks for null before
     * forwarding, so row taps are ignored until a listener is set.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Callback for a tap on a whole row. The position it receives is the Integer that
     * onBindViewHolder stores in the row view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the given list reference rather than copying it, then creates one true flag per item
     * in both error lists. Example: with 3 items, both lists become [true, true, true], so no row
     * starts with an error icon.
     */
    public NormalRecyclerViewAdapter_CTType333mv(Context context, ArrayList<RecyclerViewItemData_CTType333mv> Data_pass) {
        ArrayData = Data_pass;
        mContext_cttype333mv = context;
        mLayoutInflater_cttype333mv = LayoutInflater.from(context);
        ArrayNameType_CTType333mv.clear();
        ArrayCurrentType_CTType333mv.clear();
        // The flag lists get the same length as the list at construction time, so SetError and
        // onBindViewHolder can index them by row position.
        for (int i = 0; i < Data_pass.size(); i++) {
                ArrayNameType_CTType333mv.add(true);
                ArrayCurrentType_CTType333mv.add(true);

        }

    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent only so the inflated layout gets proper layout params. attachToRoot is
        // false because RecyclerView attaches the row view itself.
        return new NormalTextViewHolder(mLayoutInflater_cttype333mv.inflate(R.layout.item_by_cttype333mv_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final NormalTextViewHolder holder, final int position) {

        // The whole bind runs inside one try whose catch is empty. Any exception, for example an
        // index outside the flag lists, stops binding at that point and leaves the row partly
        // filled.
        try {
            // Recycled row views can carry a changed height, so each bind resets it to wrap
            // content.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // When the flag is true, all compound drawables are cleared. When it is false, the error
        // mipmap is put on the right side of the title.
        if (ArrayNameType_CTType333mv.get(position)) {
            holder.m_TextView_title_cttype333.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.m_TextView_title_cttype333.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
        }

        if (ArrayCurrentType_CTType333mv.get(position)) {
            holder.m_TextView_current_cttype333.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.m_TextView_current_cttype333.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.error, 0);
        }



        // A fresh listener is set on every bind, replacing the previous one, so the dialog always
        // uses the position of the latest bind.
        holder.m_tv_item_information_value_cttype333mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //宣告dialog
                    final Dialog dialog = new Dialog(mContext_cttype333mv, R.style.BlueDialog);

                    //設定從那邊來真正要長得樣子
                    dialog.setContentView(R.layout.dialog_by_cttype_information);
                    // The dialog is centred in its window, and its size is derived from the
                    // display size below.
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);

                    // Reading the display size needs the Activity's WindowManager, hence the cast
                    // of the stored Context.
                    WindowManager m = ((Activity) mContext_cttype333mv).getWindowManager();//取得dialog顯示的白卷
                    //以下四個一組為設定長寬要用的
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的參数值

                    Display d = m.getDefaultDisplay();
                    // Width and height are fixed fractions of the display, 283/360 and 171/616,
                    // computed in int arithmetic with the multiplication first. Example: on a
                    // 1080x1920 display, width is 1080*283/360 = 849 and height is 1920*171/616 =
                    // 532, because the remainder is dropped.
                    p.width = d.getWidth() * 283 / 360;
                    p.height = d.getHeight() * 171 / 616;

                    // The changed attributes only take effect once they are written back to the
                    // window.
                    dialogWindow.setAttributes(p);
                    //設定完成讓他看的到
                    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    // The content view was set before show, so the findViewById calls below can
                    // reach the checkboxes, the picker and the buttons.
                    dialog.show();

                    //變數宣告
                    final CheckBox CheckboxA_by_cttype_in_information = (CheckBox) dialog.findViewById(R.id.CheckboxA_by_cttype_in_information);
                    // Each checkbox label is the Wiring string followed by a space and its letter.
                    // The OK button later joins these same letters to form the stored wiring
                    // value.
                    CheckboxA_by_cttype_in_information.setText(mContext_cttype333mv.getString(R.string.Wiring) + " A");
                    final CheckBox CheckboxB_by_cttype_in_information = (CheckBox) dialog.findViewById(R.id.CheckboxB_by_cttype_in_information);
                    CheckboxB_by_cttype_in_information.setText(mContext_cttype333mv.getString(R.string.Wiring) + " B");
                    final CheckBox CheckboxC_by_cttype_in_information = (CheckBox) dialog.findViewById(R.id.CheckboxC_by_cttype_in_information);
                    CheckboxC_by_cttype_in_information.setText(mContext_cttype333mv.getString(R.string.Wiring) + " C");

                    // A one-element array lets the anonymous picker listener and OK listener
                    // update the chosen phase system, because locals captured by inner classes
                    // must be effectively final.
                    final String[] Selected_PhaseSystem = {""};

                    // Starts empty. If position is not 0 and row 0's phase system matches none of
                    // the five strings checked below, it stays empty. Then listStr[0] further down
                    // throws, and the outer catch swallows it while the dialog is already showing.
                    String[] listStr = new String[0];
                    //假如選中 0 則不需要判斷接法，假如為1則要根據0的畫面設定來取得
                    if (position == 0) {
                        // Row 0 is offered all five phase systems: Type_1P2W, Type_1P3W, Type_3P3W
                        // plus CT_Type2, Type_3P3W plus CT_Type3, and Type_3P4W.
                        String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_1P2W), mContext_cttype333mv.getString(R.string.Type_1P3W), (mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2)), (mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3)), mContext_cttype333mv.getString(R.string.Type_3P4W)};

                        listStr = listStr_in;
                    } else {
                        //找出要設定1與其他的部分，來判斷要哪幾項
                        if (ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {

                            // When row 0 is Type_1P2W, any other row may only be Type_1P2W.
                            String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_1P2W)};

                            listStr = listStr_in;
                        } else if (ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {

                            // When row 0 is Type_1P3W, any other row may be Type_1P2W or
                            // Type_1P3W.
                            String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_1P2W), mContext_cttype333mv.getString(R.string.Type_1P3W)};

                            listStr = listStr_in;
                        } else if (ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2))) {

                            // When row 0 is either Type_3P3W variant, any other row may only take
                            // that same variant.
                            String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2)};

                            listStr = listStr_in;
                        } else if (ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3))) {

                            String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3)};

                            listStr = listStr_in;
                        } else if (ArrayData.get(0).Value_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {

                            // When row 0 is Type_3P4W, any other row may be Type_1P2W or
                            // Type_3P4W.
                            String[] listStr_in = {mContext_cttype333mv.getString(R.string.Type_1P2W), mContext_cttype333mv.getString(R.string.Type_3P4W)};

                            listStr = listStr_in;
                        }

                        //第一次由於預設為0所以必須根據要移動的那個來正確流行
                        Check_Wiring_By_One(CheckboxA_by_cttype_in_information, CheckboxB_by_cttype_in_information, CheckboxC_by_cttype_in_information);
                    }

                    //宣告取值物件
                    final NumberPickerView mNumberPickerView = (NumberPickerView) dialog.findViewById(R.id.numberpicker_by_cttype_information);

                    //塞入選項
                    mNumberPickerView.setDisplayedValues(listStr);
                    /*
                      設置最小值。<br>
                      Sets the min value
                     */
                    mNumberPickerView.setMinValue(0);
                    /*
                        設置最大值。
                     */
                    mNumberPickerView.setMaxValue(listStr.length - 1);

                    // Stands as the chosen phase system until the initial-display block moves the
                    // picker to the row's saved value.
                    Selected_PhaseSystem[0] = listStr[0];

                    // A final copy of listStr, so the value-change listener can map the picker
                    // index newVal back to its string.
                    final String[] finalListStr = listStr;

                    // Runs when the picker settles on a new index. It first unchecks all three
                    // boxes, then rebuilds their enabled and checked states for the new phase
                    // system. The rules for a non-zero row depend on row 0's phase system, while
                    // row 0's rules depend only on the item just picked.
                    NumberPickerView.OnValueChangeListener onValueChangeListener = new NumberPickerView.OnValueChangeListener() {
                        /**
                         * 改變完成
                         * <p>
                         * update the value of center item and notify the method onValueChanged
                         *
                         * @param picker   if this picker instance
                         * @param oldVal   current center item's value
                         * @param newVal   center item's value when scrolling stop
                         */
                        @Override
                        public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                            CheckboxA_by_cttype_in_information.setChecked(false);
                            CheckboxB_by_cttype_in_information.setChecked(false);
                            CheckboxC_by_cttype_in_information.setChecked(false);
                            if (position != 0) {

                                // For a non-zero row, the enabled set is first reset from row 0's
                                // wiring. The branches below may then override it for the current
                                // combination.
                                Check_Wiring_By_One(CheckboxA_by_cttype_in_information, CheckboxB_by_cttype_in_information, CheckboxC_by_cttype_in_information);


                                //找出要設定1與其他的部分，來判斷要哪幾項
                                String tempPhaseSystem = ArrayData.get(0).Value_PhaseSystem;
                                // Only the Type_1P2W branch reads row 0's wiring. The other
                                // branches use fixed checkbox patterns.
                                String tempWiring = ArrayData.get(0).Value_Wiring;

                                // With row 0 at Type_3P4W, picking Type_3P4W locks all three boxes
                                // checked. Picking Type_1P2W enables all three and leaves them
                                // unchecked, which overrides the limits just applied from row 0's
                                // wiring.
                                if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
                                    String currentItem = finalListStr[newVal];
                                    if (currentItem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);

                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(true);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    } else if (currentItem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {
                                        CheckboxA_by_cttype_in_information.setEnabled(true);
                                        CheckboxB_by_cttype_in_information.setEnabled(true);
                                        CheckboxC_by_cttype_in_information.setEnabled(true);

                                        CheckboxA_by_cttype_in_information.setChecked(false);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(false);
                                    }

                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    CheckboxA_by_cttype_in_information.setChecked(true);
                                    CheckboxB_by_cttype_in_information.setChecked(true);
                                    CheckboxC_by_cttype_in_information.setChecked(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    CheckboxA_by_cttype_in_information.setChecked(true);
                                    CheckboxB_by_cttype_in_information.setChecked(false);
                                    CheckboxC_by_cttype_in_information.setChecked(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {

                                    String currentItem = finalListStr[newVal];

                                    if (currentItem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(false);

                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    } else if (currentItem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {

                                        CheckboxA_by_cttype_in_information.setEnabled(true);
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setEnabled(true);

                                        CheckboxA_by_cttype_in_information.setChecked(false);
                                        CheckboxB_by_cttype_in_information.setChecked(false);
                                        CheckboxC_by_cttype_in_information.setChecked(false);
                                    }


                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    if (tempWiring.indexOf("A") != -1) {
                                        CheckboxA_by_cttype_in_information.setEnabled(true);
                                    }
                                    if (tempWiring.indexOf("B") != -1) {
                                        CheckboxB_by_cttype_in_information.setEnabled(true);
                                    }
                                    if (tempWiring.indexOf("C") != -1) {
                                        CheckboxC_by_cttype_in_information.setEnabled(true);
                                    }

                                    if (tempWiring.equals("A")) {
                                        CheckboxA_by_cttype_in_information.setEnabled(false);
                                        CheckboxA_by_cttype_in_information.setChecked(true);
                                    }

                                    if (tempWiring.equals("B")) {
                                        CheckboxB_by_cttype_in_information.setEnabled(false);
                                        CheckboxB_by_cttype_in_information.setChecked(true);
                                    }

                                    if (tempWiring.equals("C")) {
                                        CheckboxC_by_cttype_in_information.setEnabled(false);
                                        CheckboxC_by_cttype_in_information.setChecked(true);
                                    }


                                }


                                // Records the picked string, so OK saves the phase system that is
                                // currently shown.
                                Selected_PhaseSystem[0] = finalListStr[newVal];

                            } else {

                                // For row 0, the picked phase system alone sets the boxes.
                                // Type_1P2W enables all three, left unchecked. Type_1P3W and the
                                // CT_Type2 variant lock A and C checked. The CT_Type3 variant and
                                // Type_3P4W lock all three checked.
                                String tempPhaseSystem = finalListStr[newVal];

                                if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(true);
                                    CheckboxB_by_cttype_in_information.setEnabled(true);
                                    CheckboxC_by_cttype_in_information.setEnabled(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    CheckboxA_by_cttype_in_information.setChecked(true);
                                    CheckboxB_by_cttype_in_information.setChecked(false);
                                    CheckboxC_by_cttype_in_information.setChecked(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    CheckboxA_by_cttype_in_information.setChecked(true);
                                    CheckboxB_by_cttype_in_information.setChecked(false);
                                    CheckboxC_by_cttype_in_information.setChecked(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);

                                    CheckboxA_by_cttype_in_information.setChecked(true);
                                    CheckboxB_by_cttype_in_information.setChecked(true);
                                    CheckboxC_by_cttype_in_information.setChecked(true);
                                } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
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


                    // The listener handles only later scrolling. The starting checkbox state is
                    // built directly by the block below.
                    mNumberPickerView.setOnValueChangedListener(onValueChangeListener);


                    {//預設初始顯示
                        //變成需要的方式
                        String Information_Current_PhaseSystem = ArrayData.get(position).Value_PhaseSystem;
                        String Information_Current_Wiring = ArrayData.get(position).Value_Wiring;

                        if (position != 0) {
                            //先找出要設定的字串在陣列內的哪個位置
                            int set_last = 0;

                            // Finds the row's saved phase system in the offered list. The last
                            // match wins, and if nothing matches the picker stays at index 0.
                            // Example: row 0 is Type_3P4W, so the list is [Type_1P2W, Type_3P4W],
                            // and a row saved as Type_3P4W gives set_last = 1.
                            for (int i = 0; i < listStr.length; i++) {
                                String TempListStr = listStr[i];
                                if (TempListStr.equals(Information_Current_PhaseSystem)) {
                                    set_last = i;
                                }
                            }

                            //塞入陣列內的正確位置，已達到初始的顯示
                            mNumberPickerView.setValue(set_last);
                            // Kept in step with the picker, so pressing OK without scrolling saves
                            // the shown value.
                            Selected_PhaseSystem[0] = listStr[set_last];

                            //取得改變位置上的狀況


                            //先找出要設定1與其他的部分，來判斷要哪幾項
                            String tempPhaseSystem = ArrayData.get(0).Value_PhaseSystem;
                            String tempWiring = ArrayData.get(0).Value_Wiring;

                            // For row 0 at Type_1P2W, letters missing from row 0's wiring are
                            // disabled, which repeats the effect of Check_Wiring_By_One.
                            if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {


                                if (tempWiring.indexOf("A") == -1) {

                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                }
                                if (tempWiring.indexOf("B") == -1) {

                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                }
                                if (tempWiring.indexOf("C") == -1) {

                                    CheckboxC_by_cttype_in_information.setEnabled(false);
                                }

                            } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {

                                // For row 0 at Type_1P3W, a row saved as Type_1P3W gets all boxes
                                // locked, while a row saved as Type_1P2W only has B disabled.
                                if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);
                                } else if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {

                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                }


                            } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2))) {
                                // For both Type_3P3W variants of row 0, every box is locked
                                // whatever this row holds.
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3))) {

                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            } else if (tempPhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
                                // For row 0 at Type_3P4W, only a row saved as Type_3P4W gets its
                                // boxes locked. A row saved as Type_1P2W keeps the boxes enabled
                                // from row 0's wiring.
                                if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
                                    CheckboxA_by_cttype_in_information.setEnabled(false);
                                    CheckboxB_by_cttype_in_information.setEnabled(false);
                                    CheckboxC_by_cttype_in_information.setEnabled(false);
                                }
                            }


                            // Checks each box whose letter appears anywhere in the saved wiring,
                            // whether or not the box is enabled. Example: "A,C" checks A and C.
                            if (Information_Current_Wiring.indexOf("A") != -1) {

                                CheckboxA_by_cttype_in_information.setChecked(true);
                            }
                            if (Information_Current_Wiring.indexOf("B") != -1) {

                                CheckboxB_by_cttype_in_information.setChecked(true);
                            }
                            if (Information_Current_Wiring.indexOf("C") != -1) {

                                CheckboxC_by_cttype_in_information.setChecked(true);
                            }

                        } else {
                            //先找出要設定的字串在陣列內的哪個位置
                            int set_last = 0;

                            for (int i = 0; i < listStr.length; i++) {
                                String TempListStr = listStr[i];
                                if (TempListStr.equals(Information_Current_PhaseSystem)) {
                                    set_last = i;
                                }
                            }

                            //塞入陣列內的正確位置，已達到初始的顯示
                            mNumberPickerView.setValue(set_last);
                            Selected_PhaseSystem[0] = listStr[set_last];

                            // For row 0, Type_1P2W leaves all boxes selectable. Every other phase
                            // system locks them, so the saved wiring below stays fixed until the
                            // picker moves.
                            if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P2W))) {
                                CheckboxA_by_cttype_in_information.setEnabled(true);
                                CheckboxB_by_cttype_in_information.setEnabled(true);
                                CheckboxC_by_cttype_in_information.setEnabled(true);
                            } else if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_1P3W))) {
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            } else if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type2))) {
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            } else if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P3W) + mContext_cttype333mv.getString(R.string.CT_Type3))) {
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            } else if (Information_Current_PhaseSystem.equals(mContext_cttype333mv.getString(R.string.Type_3P4W))) {
                                CheckboxA_by_cttype_in_information.setEnabled(false);
                                CheckboxB_by_cttype_in_information.setEnabled(false);
                                CheckboxC_by_cttype_in_information.setEnabled(false);
                            }

                            // The saved wiring for row 0 is turned into checked boxes the same way
                            // as for other rows.
                            if (Information_Current_Wiring.indexOf("A") != -1) {

                                CheckboxA_by_cttype_in_information.setChecked(true);
                            }
                            if (Information_Current_Wiring.indexOf("B") != -1) {

                                CheckboxB_by_cttype_in_information.setChecked(true);
                            }
                            if (Information_Current_Wiring.indexOf("C") != -1) {

                                CheckboxC_by_cttype_in_information.setChecked(true);
                            }


                        }
                    }


                    //取消按鈕設定
                    Button btn_close_by_cttype_information = (Button) dialog.findViewById(R.id.btn_close_by_cttype_information);
                    // Cancel only closes the dialog. Picker and checkbox changes are never written
                    // back to ArrayData.
                    btn_close_by_cttype_information.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    });
                    //確定按鈕設定
                    Button btn_ok_by_cttype_information = (Button) dialog.findViewById(R.id.btn_ok_by_cttype_information);
                    // OK joins the checked letters in A, B, C order, separated by commas. Example:
                    // A and C checked gives "A,C", and all three give "A,B,C". This is the same
                    // format that the indexOf checks and Check_Wiring_By_One read back.
                    btn_ok_by_cttype_information.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String Checkbox_Return = "";


                                if (CheckboxA_by_cttype_in_information.isChecked()) {
                                    Checkbox_Return += "A";

                                }
                                if (CheckboxB_by_cttype_in_information.isChecked()) {
                                    if (!Checkbox_Return.equals("")) {
                                        Checkbox_Return += ",";
                                    }
                                    Checkbox_Return += "B";
                                }
                                if (CheckboxC_by_cttype_in_information.isChecked()) {
                                    if (!Checkbox_Return.equals("")) {
                                        Checkbox_Return += ",";
                                    }
                                    Checkbox_Return += "C";
                                }

                                //沒有勾選任何接線則不做任何改變
                                if (Checkbox_Return.equals("")) {
                                    // With no box checked, nothing is saved and the dialog stays
                                    // open.
                                    return;
                                }
                                //Position 0 直接改變全部項目，否則只改變自己
                                if (position == 0) {
                                    for (int i = 0; i < ArrayData.size(); i++) {
                                        //記住需要調整的內容包含接線方式與相位系統
                                        ArrayData.get(i).Value_PhaseSystem = Selected_PhaseSystem[0];
                                        ArrayData.get(i).Value_Wiring = Checkbox_Return;

                                    }
                                } else {
                                    ArrayData.get(position).Value_PhaseSystem = Selected_PhaseSystem[0];
                                    ArrayData.get(position).Value_Wiring = Checkbox_Return;
                                }

                                // Rebinds every row, so each information text shows the new phase
                                // system and wiring. When row 0 is saved, every row has changed.
                                notifyDataSetChanged();

                                // Closes only after the data is written. If an exception occurs
                                // earlier, the empty catch leaves the dialog open.
                                dialog.dismiss();
                            } catch (Exception e) {
                                ;
                            }
                        }
                    });


                } catch (Exception e) {

                }

            }
        });


            if (!( holder  instanceof NormalTextViewHolder)) {
                return;

            } else {

                //文字修改的部分
                if (holder.m_edit_item_name_value_cttype333mv.getTag() instanceof TextWatcher)
                    holder.m_edit_item_name_value_cttype333mv.removeTextChangedListener((TextWatcher) holder.m_edit_item_name_value_cttype333mv.getTag());

                holder.m_edit_item_name_value_cttype333mv.setText(ArrayData.get(position).getValue_Name());//文字對應

                // Every text change is written into the item at this bind's position, and an empty
                // text is stored as an empty name.
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            ArrayData.get(position).setValue_Name(editable.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                };
                holder.m_edit_item_name_value_cttype333mv.addTextChangedListener(nameWatcher);
                // Keeping the watcher in the tag lets the next bind of this holder find it and
                // remove it.
                holder.m_edit_item_name_value_cttype333mv.setTag(nameWatcher);

                //文字修改的部分
                if (holder.m_tv_item_current_value_cttype333mv.getTag() instanceof TextWatcher)
                    holder.m_tv_item_current_value_cttype333mv.removeTextChangedListener((TextWatcher) holder.m_tv_item_current_value_cttype333mv.getTag());
                holder.m_tv_item_current_value_cttype333mv.setText(ArrayData.get(position).getValue_Current());//文字對應

                TextWatcher currentWatcher = new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            ArrayData.get(position).setValue_Current(editable.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                };
                holder.m_tv_item_current_value_cttype333mv.addTextChangedListener(currentWatcher);
                holder.m_tv_item_current_value_cttype333mv.setTag(currentWatcher);
            }

            // Shows the item's index number as the row title.
            holder.m_TV_title_item_cttype333mv.setText(ArrayData.get(position).getIndexNum());
            // Setting the name and current text again fires the watchers attached just above,
            // which store the same text back into the item.
            holder.m_edit_item_name_value_cttype333mv.setText(ArrayData.get(position).getValue_Name());
            // Built as the phase system, a line break, the Wiring string, a space, and the wiring.
            // Example: a wiring of "A,C" ends the second line with "A,C".
            holder.m_tv_item_information_value_cttype333mv.setText(ArrayData.get(position).getValue_PhaseSystem() + "\n" + this.mContext_cttype333mv.getString(R.string.Wiring) + " " + ArrayData.get(position).getValue_Wiring());
            holder.m_tv_item_current_value_cttype333mv.setText(ArrayData.get(position).getValue_Current());


            // onClick reads this tag back as an Integer to report which row was tapped.
            holder.itemView.setTag(position);
        }catch (Exception e){}
    }



    /**
     * Disables all three boxes, then re-enables each one whose letter occurs in row 0's wiring.
     * Checked states are left alone. Example: "A,B" enables A and B and leaves C disabled, and an
     * empty wiring leaves all three disabled.
     */
    public void Check_Wiring_By_One(CheckBox CheckBox_A, CheckBox CheckBox_B, CheckBox CheckBox_C) {
        String tempPosition_Zero = ArrayData.get(0).Value_Wiring;

        CheckBox_A.setEnabled(false);
        CheckBox_B.setEnabled(false);
        CheckBox_C.setEnabled(false);

        if (tempPosition_Zero.indexOf("A") != -1) {

            CheckBox_A.setEnabled(true);
        }
        if (tempPosition_Zero.indexOf("B") != -1) {

            CheckBox_B.setEnabled(true);
        }
        if (tempPosition_Zero.indexOf("C") != -1) {

            CheckBox_C.setEnabled(true);
        }
    }

    /**
     * Looks up the six row views once per holder, so binding does not search the view tree again.
     */
    public class NormalTextViewHolder extends RecyclerView.ViewHolder {



        TextView m_TextView_title_cttype333;
        TextView m_TextView_current_cttype333;
        EditText m_edit_item_name_value_cttype333mv;
        EditText m_tv_item_current_value_cttype333mv;
        TextView m_TV_title_item_cttype333mv;
        TextView m_tv_item_information_value_cttype333mv;

        NormalTextViewHolder(View itemView) {//把view指向,RecyclerView用來判斷滾動下去又回來時是否需要更新

            super(itemView);



            m_TextView_title_cttype333 = (TextView) itemView.findViewById(R.id.TextView_title_cttype333);
            m_TextView_current_cttype333 = (TextView) itemView.findViewById(R.id.TextView_current_cttype333);
            m_edit_item_name_value_cttype333mv = (EditText) itemView.findViewById(R.id.edit_item_name_value_cttype333mv);
            m_tv_item_current_value_cttype333mv = (EditText) itemView.findViewById(R.id.tv_item_current_value_cttype333mv);
            m_TV_title_item_cttype333mv = (TextView) itemView.findViewById(R.id.TV_title_item_cttype333mv);
            m_tv_item_information_value_cttype333mv = (TextView) itemView.findViewById(R.id.tv_item_information_value_cttype333mv);

            // Every row view shares the adapter as its click listener, and the adapter tells rows
            // apart by the position tag.
            itemView.setOnClickListener(NormalRecyclerViewAdapter_CTType333mv.this);

        }
    }



    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return ArrayData == null ? 0 : ArrayData.size();//三目運算子
    }

    @Override
    public void onClick(View v) {
        // The tag cast assumes onBindViewHolder already ran for this view and stored an Integer
        // position in it.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Sets both error flags for one row, where true hides the icon and false shows it. It then
     * rebinds only that row. The position must be below the item count the constructor saw,
     * because List.set does not grow the list.
     */
    void SetError(int position, boolean NameType_CTType333mv, boolean CurrentType_CTType333mv) {
        ArrayNameType_CTType333mv.set(position, NameType_CTType333mv);
        ArrayCurrentType_CTType333mv.set(position, CurrentType_CTType333mv);
        notifyItemChanged(position);
    }
}
