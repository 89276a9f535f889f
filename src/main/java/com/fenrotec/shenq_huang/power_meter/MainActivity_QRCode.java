/*
 * Runs a continuous camera barcode scan and shows each decoded text in the scanner view's status
 * line, beeping once per result. `init` wires the view to `callback` through `decodeContinuous`.
 * Camera scanning follows the activity lifecycle: it resumes in `onResume` and pauses in
 * `onPause`. A button leaves for the Bluetooth connection list, and `onActivityResult` handles
 * results returned through zxing's `IntentIntegrator`.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

/**
 * 掃瞄QR CODE功能
 *
 * */
public class MainActivity_QRCode extends Activity{

    //=================================================================================================
    Button m_Btn_bluetooth;//開啟藍芽連線列表
    //=================================================================================================
    private CompoundBarcodeView barcodeView;
    /**
     * Shared by every scan result and released in `onDestroy`; it stays null if nothing was ever
     * scanned.
     */
    private ToneGenerator toneG;
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            // One ToneGenerator, made at the first result and released with the screen, plays a
            // 200 ms tone on the alarm stream at full volume for each result.
            if (toneG == null)
                toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);

            // The beep plays even when the decoded text is null; only the status text update is
            // skipped.
            if(result.getText()!=null){
                    barcodeView.setStatusText(result.getText());//將取得的文字顯示到TestView上
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qrcode);

        init();
        setClick();
    }

    private void setClick() {
        this.m_Btn_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //開啟連線列表Activity-----------------------------------------------
                Intent intent=new Intent();
                // The scan screen finishes after opening the connection list, so Back there does
                // not return to the camera.
                intent.setClass(MainActivity_QRCode.this, MainActivity_ConnectionList.class);
                startActivity(intent);
                finish();
                //-----------------------------------------------------------------------

            }
        });
    }

    private void init() {
        m_Btn_bluetooth=(Button)findViewById(R.id.Btn_bluetooth);

        //==========================================================================================
        this.barcodeView = (CompoundBarcodeView) findViewById(R.id.barcode_scanner);//barcode的view(掃描物件)
        // The status line starts blank and is later overwritten with each decoded value.
        barcodeView.setStatusText("");//狀態列的文字可以想自己的需求去使用
        // Continuous mode keeps calling `callback` for every barcode found, rather than stopping
        // after the first one.
        barcodeView.decodeContinuous(callback);//開始取得barcode的資料
        //==========================================================================================

    }

    @Override
    public void onResume() {
        // The scanner is resumed before the superclass call, so the camera preview restarts
        // whenever the screen returns to the foreground.
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pausing the scanner releases the camera while the screen is hidden.
        barcodeView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // `toneG` is only created on the first scan result, so it is released only if it exists.
        if (toneG != null)
            toneG.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // `parseActivityResult` returns null when the result does not belong to an
        // `IntentIntegrator` scan, and that case shows the "nothing" toast.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(scanResult != null){

            String result = scanResult.getContents();
            String format = scanResult.getFormatName();

        } else {
            Toast.makeText(this, "nothing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 若 fontScale ( 文字縮放比例 ) 不為 1 則強制縮放為 1
        if (config.fontScale != 1) {
            config.fontScale =1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }
}
