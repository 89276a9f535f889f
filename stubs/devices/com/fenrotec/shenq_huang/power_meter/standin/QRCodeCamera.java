/*
 * Stand-in for the phone's back camera (a device), not the real thing: a camera that sees a QR
 * code of a given text. It draws the code with zxing core's QR writer and hands it to the app
 * through Robolectric's camera as NV21 preview frames, one for each frame the app asks for, on
 * the looper of the thread that asked. Run with {@code @Config(shadows = QRCodeCamera.class)}.
 */
package com.fenrotec.shenq_huang.power_meter.standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@Implements(Camera.class)
public class QRCodeCamera extends ShadowCamera {

    private static volatile String text;

    /** Puts the camera in front of a QR code of the given text (null: in front of nothing). */
    public static void show(String seen) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        addCameraInfo(0, info);
        text = seen;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        new Handler(Looper.myLooper()).post(() -> {
            if (isPreviewing()) {
                Camera.Size size = getParameters().getPreviewSize();
                invokePreviewCallback(frame(text, size.width, size.height));
            }
        });
    }

    /** A white NV21 frame with the code drawn black in its middle, half as wide as the frame is short. */
    private static byte[] frame(String seen, int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (seen == null) {
            return nv21;
        }
        int side = Math.min(width, height) / 2;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(seen, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
