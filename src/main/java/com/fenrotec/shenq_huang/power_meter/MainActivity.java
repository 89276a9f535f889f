package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. Every screen restarts the app here when the language changes; it opens the
 * connection list and closes itself.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, MainActivity_ConnectionList.class);
        startActivity(intent);
        finish();
    }
}
