/*
 * Builds, shows and returns full-screen message dialogs in the BlueDialog style, one method per
 * inflated layout. Every method runs the same steps: inflate the layout, set it as content, size
 * the window to the default display, block outside taps and the back key, then show. Each method
 * casts its Context to Activity, so it must be given an Activity.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Dialog_Error_IMG {


    /*說明: Dialog_TimeOut*/
    public Dialog Dialog_TimeOut(Context context){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout_ parameters are not applied; the window size is
        // set below instead.
        View v = inflater.inflate(R.layout.dialog_time_out, null);// 得到加載view

        // The BlueDialog style resource themes the window; every method here uses the same style.
        Dialog dialog = new Dialog(context, R.style.BlueDialog);// 創建自定義樣式dialog

        dialog.setContentView(v);// 設置布局
        // The Dialog constructor creates the window, and CENTER gravity places it in the middle
        // before it is sized.
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // The cast throws ClassCastException for a non-Activity context such as the application
        // context.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        // Width and height take the full display size in pixels, so the dialog covers the screen;
        // setAttributes applies them to the window.
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);  //點擊空白處 Dialog 不會消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 								//手機按下返回鍵,不會取消Dialog
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Only the first back-key event (repeat count 0) is consumed. Other keys and
                // repeats return false and go to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        // The dialog is shown before it is returned, so callers receive one that is already
        // visible.
        dialog.show();// 顯示dialog
        // Outside taps and the first back press do not close it, so the caller keeps this
        // reference to dismiss it.
        return dialog;
    }


    /*說明: Dialog_Connect_Failed*/
    public Dialog Dialog_Connect_Failed(Context context){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same steps as Dialog_TimeOut, with the dialog_connect_failed layout.
        View v = inflater.inflate(R.layout.dialog_connect_failed, null);// 得到加載view

        Dialog dialog = new Dialog(context, R.style.BlueDialog);// 創建自定義樣式dialog

        dialog.setContentView(v);// 設置布局
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);  //點擊空白處 Dialog 不會消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 								//手機按下返回鍵,不會取消Dialog
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true swallows the press that would otherwise cancel the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        // Like any Dialog, this must be shown from the UI thread.
        dialog.show();// 顯示dialog
        return dialog;
    }


    /*說明: Dialog_Setting_Completed*/
    public Dialog Dialog_Setting_Completed(Context context){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same steps as Dialog_TimeOut, with the dialog_setting_completed layout.
        View v = inflater.inflate(R.layout.dialog_setting_completed, null);// 得到加載view

        Dialog dialog = new Dialog(context, R.style.BlueDialog);// 創建自定義樣式dialog

        dialog.setContentView(v);// 設置布局
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);  //點擊空白處 Dialog 不會消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 								//手機按下返回鍵,不會取消Dialog
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();// 顯示dialog
        return dialog;
    }


    /*說明: Dialog_Reset*/
    public Dialog Dialog_Reset(Context context){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same steps as Dialog_TimeOut, with the dialog_reset layout.
        View v = inflater.inflate(R.layout.dialog_reset, null);// 得到加載view

        Dialog dialog = new Dialog(context, R.style.BlueDialog);// 創建自定義樣式dialog

        dialog.setContentView(v);// 設置布局
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);  //點擊空白處 Dialog 不會消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 								//手機按下返回鍵,不會取消Dialog
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();// 顯示dialog
        return dialog;
    }




    /*說明: Dialog Error Code*/
    public Dialog Dialog_ErrorCode(Context context) {
        // 获取Dialog布局
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same steps as Dialog_TimeOut, with the dialog_error_code layout.
        View v = inflater.inflate(R.layout.dialog_error_code, null);// 得到加載view

        Dialog dialog = new Dialog(context, R.style.BlueDialog);// 創建自定義樣式dialog

        dialog.setContentView(v);// 設置布局
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);  //點擊空白處 Dialog 不會消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 								//手機按下返回鍵,不會取消Dialog
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();// 顯示dialog
        return dialog;
    }


}
