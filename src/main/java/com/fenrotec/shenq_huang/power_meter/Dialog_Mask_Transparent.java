/*
 * A full-screen, non-cancelable Dialog that shows the dialog_loading_alpha_transparent layout over
 * a transparent window background. It is set up in onCreate when first shown and closed from code
 * with Close_Mask.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class Dialog_Mask_Transparent extends Dialog{

    /**
     * Kept for onCreate, which casts it to Activity to read the display size; any other Context
     * type throws ClassCastException there.
     */
    Context in_context;

    public Dialog_Mask_Transparent(@NonNull Context context) {
        super(context);
        setCancelable(false);          //Dialog 不可被取消
        in_context = context;
    }

    public Dialog_Mask_Transparent(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);         //Dialog 不可被取消
        in_context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_loading_alpha_transparent);

        //設置全螢幕大小與透明背景
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = ((Activity) in_context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        // Width and height equal the display's pixel size, so the dialog covers the screen.
        lp.width = d.getWidth() * 1;
        lp.height = d.getHeight() * 1 ;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    void Close_Mask(){
        this.dismiss();
    }

}
