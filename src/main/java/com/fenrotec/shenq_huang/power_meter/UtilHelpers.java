package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilHelpers {

    /**
     * Called on each touch down with the focused view, which may be null. A touch outside the
     * focused EditText hides the soft keyboard.
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity activity) {
        if (!(v instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
