package com.fenrotec.shenq_huang.power_meter;

import android.Manifest;
import android.content.Intent;

import com.fenrotec.shenq_huang.power_meter.standin.QRCodeCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * An example beside the start: the user grants the camera, opens the QR code screen by its intent
 * and points the phone (the camera stand-in) at a QR code; once the screen has read it, prints the
 * screen and draws it into target/qrcode.png. Run it with: mvn test -Dtest=StartQRCode
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = QRCodeCamera.class)
public class StartQRCode {

    @Test
    public void start() throws Exception {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeCamera.show("Power meter QR code");
        Host host = new Host();
        host.start(new Intent(Host.app(), MainActivity_QRCode.class));
        host.await(() -> host.texts().contains("Power meter QR code"));
        host.print("target/qrcode.png");
        host.controller().pause();
    }
}
