/*
 * Runs the QR scanning screen under Robolectric with QRCodeCamera shadowing the camera. It hands
 * the screen code texts through QRCodeCamera.show and checks what the status view, the tone
 * generator and the Bluetooth button do.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.fenrotec.shenq_huang.power_meter.standin.QRCodeCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QRCodeCamera.class)
public class QRCodeTest {

    private final Host host = new Host();

    @Before
    public void openScreen() throws Exception {
        // The camera permission is granted before the activity starts, so the screen opens with it
        // already held.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeCamera.show(null);
        host.start(new Intent(Host.app(), MainActivity_QRCode.class));
    }

    /** Leaving the app pauses the screen, which stops the camera and the decoder threads. */
    @After
    public void leave() {
        host.controller().pause();
    }

    @Test
    public void scanShowsTheTextOfEachCodeSeen() throws Exception {
        TextView status = host.current.findViewById(R.id.zxing_status_view);

        QRCodeCamera.show("meter 1");
        // The status text is the failure message, so a failed wait shows what the view held.
        assertTrue(status.getText().toString(), host.await(() -> status.getText().toString().equals("meter 1")));
        // A decoded code also plays a tone, which Robolectric's ShadowToneGenerator records.
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        // A second, different code must replace the first, so scanning goes on after a result.
        QRCodeCamera.show("meter 2");
        assertTrue(status.getText().toString(), host.await(() -> status.getText().toString().equals("meter 2")));
    }

    @Test
    public void bluetoothButtonOpensTheConnectionList() throws Exception {
        MainActivity_QRCode scanner = (MainActivity_QRCode) host.current;

        scanner.findViewById(R.id.Btn_bluetooth).performClick();
        host.follow();

        assertEquals(MainActivity_ConnectionList.class, host.current.getClass());
        // The scanner finishes itself as it opens the list, rather than staying beneath it.
        assertTrue(scanner.isFinishing());
    }
}
