/*
 * Covers the connection list. A Bluetooth LE scan under Robolectric lists the Phone's meter,
 * ATBD-PM01 at 00:11:22:33:44:55. Tapping it runs a read batch whose replies the binder keeps in
 * ReSetData by command name, and the app then moves to Setting or Display. Other tests cover
 * rescanning, stopping the scan when the app is left, retrying after the meter stops answering,
 * and Bluetooth being off. Each test gets a new Phone, whose constructor has already put that
 * meter in range.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.fenrotec.shenq_huang.power_meter.standin.PowerMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MeterConnectionTest {

    private final Phone phone = new Phone();

    private NormalRecyclerViewAdapter_ConnectionList list() {
        return ((MainActivity_ConnectionList) phone.host.current).m_adapter_connectionlist;
    }

    @Test
    public void scanListsOnlyMetersAndResearchListsThemAgain() throws Exception {
        // A second device in range that must not be listed; only the meter's name and address
        // appear.
        new PowerMeter("Headset", "00:11:22:33:44:66").putInRange();
        phone.host.launch();

        assertEquals(Arrays.asList("ATBD-PM01"), list().mTitles_ConnectionList_Name);
        assertEquals(Arrays.asList("00:11:22:33:44:55"), list().mTitles_ConnectionList_Address);

        phone.host.current.findViewById(R.id.btn_connectionlist_research).performClick();
        // Research empties the list at once. After follow, the current connection list shows the
        // meter again.
        assertEquals(0, list().getItemCount());
        phone.host.follow();
        assertEquals(Arrays.asList("ATBD-PM01"), list().mTitles_ConnectionList_Name);
    }

    @Test
    public void leavingTheAppStopsTheSearchAndReturningSearchesAgain() throws Exception {
        phone.host.launch();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        assertEquals(1, scanner.getScanCallbacks().size());

        phone.host.current.onBackPressed();
        // The controller runs pause, stop and destroy after the back press. After idling, no scan
        // callback may remain registered.
        phone.host.controller().pause().stop().destroy();
        idleMainLooper();
        assertTrue(scanner.getScanCallbacks().isEmpty());

        // A fresh Host launches the app again, and its scan must list the meter.
        Host again = new Host();
        again.launch();
        assertEquals(Arrays.asList("ATBD-PM01"),
                ((MainActivity_ConnectionList) again.current).m_adapter_connectionlist.mTitles_ConnectionList_Name);
    }

    @Test
    public void connectingReadsTheMeterAndOpensSetting() throws Exception {
        phone.meter.count = 2;
        phone.meter.channels[1].name = "Kitchen";
        phone.meter.ctType = 0;
        phone.meter.ip = new int[]{10, 0, 0, 7};

        phone.host.launch();
        phone.tapRow(R.id.recycler_view_connection_list, 0);
        // A Dialog_Mask covers the screen while the batch runs. waitFor then lets replies and
        // real-time timeouts run until another screen is current.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_Mask);
        phone.waitFor(() -> !(phone.host.current instanceof MainActivity_ConnectionList));

        assertEquals(MainActivity_Setting.class, phone.host.current.getClass());
        Data data = Phone.binder(phone.host.current).ReSetData;
        // ReSetData keeps each reply under its command name as lowercase two-digit hex bytes, each
        // followed by an underscore. The expected values follow from the meter fields set above.
        assertEquals("aa_07_0a_00_00_07_3e_", data.GetData("Get_IP_address"));
        assertEquals("aa_04_00_52_", data.GetData("Get_CT_type"));
        assertEquals("aa_05_00_01_50_", data.GetData("Get_All_used_Meter_ID"));
        assertTrue(data.GetData("Get_Meter_device_name_01").startsWith("aa_21_00_4b_00_69_00_74_00_63_00_68_00_65_00_6e_00_00_"));
        assertEquals("31_2e_30_2c_32_2e_30_", data.GetData("getVersion"));
    }

    @Test
    public void aMeterSetUpBeforeOpensDisplay() throws Exception {
        // With firstSetting 1, connect ends on Display rather than Setting.
        phone.meter.firstSetting = 1;
        assertEquals(MainActivity_Display.class, phone.connect().getClass());
    }

    @Test
    public void tryAgainAfterTheMeterStopsAnsweringReadsItOnceItAnswers() throws Exception {
        phone.meter.answering = false;
        phone.host.launch();
        // TIMEOUT_S is set on the list screen's binder before the tap, as in the Display test
        // where readings resume.
        Phone.binder(phone.host.current).TIMEOUT_S = 300;
        phone.tapRow(R.id.recycler_view_connection_list, 0);
        // With the meter silent, the batch ends in the dialog holding btn_dialog_try_time_out.
        // Once the meter answers again, that button reruns the connection through to Setting.
        phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_try_time_out) != null);
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());

        phone.meter.answering = true;
        timeOut.findViewById(R.id.btn_dialog_try_time_out).performClick();
        phone.waitFor(() -> !(phone.host.current instanceof MainActivity_ConnectionList));
        assertEquals(MainActivity_Setting.class, phone.host.current.getClass());
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        // With the adapter disabled, launching shows an alert titled Bluetooth, and the list stays
        // empty.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        phone.host.launch();
        phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Bluetooth", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, list().getItemCount());
    }
}
