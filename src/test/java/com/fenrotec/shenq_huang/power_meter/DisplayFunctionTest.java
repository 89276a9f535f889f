/*
 * Drives the app through a Phone and its PowerMeter under Robolectric: each test sets readings or
 * settings on the meter's channels, connects, and then runs the main looper until the Display or
 * Function screen shows what those values imply. JUnit builds a new instance per test, so every
 * test starts with a fresh phone and meter, and meter00 is channel 0 of that meter. display() must
 * run before any row or title is read. It sets firstSetting so the connection ends on Display, and
 * it returns only after the binder has commands queued. The @After hook cancels the binder's reply
 * timer on whatever screen the test ended.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.fenrotec.shenq_huang.power_meter.standin.PowerMeter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DisplayFunctionTest {

    /**
     * Phone's constructor readies the host and puts its meter in range, so a test only has to
     * change the meter's fields before connecting.
     */
    private final Phone phone = new Phone();
    /**
     * A reference to the channel, not a copy: fields changed on it later, such as volts and
     * digitalOutput below, are what the meter sends in its next replies.
     */
    private final PowerMeter.Channel meter00 = phone.meter.channels[0];

    /**
     * Runs the main looper one task at a time until done holds, for up to 20 s: the Display
     * screen's polling keeps the looper busy, so it never idles.
     */
    private boolean until(BooleanSupplier done) throws Exception {
        // The deadline is wall-clock time because the reply timer runs in real time. Returning
        // false instead of failing lets callers such as showsRows make their own assertion.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper main = shadowMainLooper();
            // A zero next-task time means nothing is queued on the looper, so the loop sleeps 10
            // ms to let real-time timers post work instead of spinning.
            if (!main.getNextScheduledTaskTime().isZero()) {
                main.runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        return true;
    }

    private void await(BooleanSupplier done) throws Exception {
        assertTrue("timed out", until(done));
    }

    /** Waits until the table's first rows are these (each round of replies rewrites them). */
    private void showsRows(String... expected) throws Exception {
        List<String> rows = Arrays.asList(expected);
        // until's result is not checked here: after a timeout the assertEquals below still fails,
        // and it reports the expected and shown rows side by side rather than a bare "timed out".
        until(() -> rows(rows.size()).equals(rows));
        assertEquals(rows, rows(rows.size()));
    }

    /** The reply timer runs in real time: cancelled, so that it cannot fire into the next test. */
    @After
    public void stopTheReplyTimer() throws Exception {
        // Phone.binder finds the MyBinder among the activity's declared fields, so this works
        // whichever screen is current; it throws AssertionError if that screen holds none.
        Phone.binder(phone.host.current).CloseTimeOut();
    }

    private MainActivity_Display display() throws Exception {
        // With firstSetting at 1 the connection opens Display instead of Setting, as
        // aMeterSetUpBeforeOpensDisplay and connectingReadsTheMeterAndOpensSetting show.
        phone.meter.firstSetting = 1;
        MainActivity_Display display = (MainActivity_Display) phone.connect();
        BLEService.MyBinder binder = Phone.binder(display);
        // Returns only once the binder's CommandAry is non-empty, so callers start reading the
        // table after commands have been queued.
        await(() -> !binder.CommandAry.isEmpty());
        return display;
    }

    /** The cells of a row of the table as the screen shows them, joined by commas. */
    private String row(int position) {
        List<String> cells = new ArrayList<>();
        // phone.row lays the list out at 480 by 2000 and returns the item view. The header row's
        // empty first cell gives the leading comma, as in ",A,B,C,Total/Avg.".
        collect(phone.row(R.id.recycler_view_display, position), cells);
        return String.join(",", cells);
    }

    private List<String> rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(row(i));
        }
        return rows;
    }

    /**
     * Walks depth-first in child order. TextView is tested first, so Buttons and EditTexts count
     * as cells, and views that are neither add nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String title() {
        return ((TextView) phone.host.current.findViewById(R.id.ID_Title_display)).getText().toString();
    }

    private void measure(PowerMeter.Channel c, float volts, float amps, float watts, int wattHours) {
        // Phases A, B and C get volts v, v+1 and v+2, and amps, watts and watt-hours times 1, 2
        // and 3; hertz is fixed at 50. For 230, 1, 200, 1000 that is 230/231/232 V, 1/2/3 A,
        // 200/400/600 W and 1000/2000/3000 Wh.
        c.volts = new float[]{volts, volts + 1, volts + 2};
        c.amps = new float[]{amps, amps * 2, amps * 3};
        c.watts = new float[]{watts, watts * 2, watts * 3};
        c.wattHours = new int[]{wattHours, wattHours * 2, wattHours * 3};
        c.hertz = 50;
    }

    @Test
    public void readingsShowTheMetersTableAndFollowItsChanges() throws Exception {
        meter00.name = "Kitchen";
        measure(meter00, 230, 1, 200, 1000);
        display();

        showsRows(",A,B,C,Total/Avg.", "V,230.00,231.00,232.00,231.00", "I,1.00,2.00,3.00,2.00",
                "W,200.00,400.00,600.00,1200.00", "VA,230.00,462.00,696.00,1388.00", "PF,0.87,0.87,0.86,0.86",
                "kWh,-,-,-,6000", "Hz,50.00,50.00,50.00,-");
        assertEquals("Kitchen", title());

        // Changed in place after the first round of replies, so row 1 can only read 240.50 if the
        // screen keeps polling the meter.
        meter00.volts[0] = 240.5f;
        await(() -> row(1).startsWith("V,240.50,"));
    }

    @Test
    @Config(qualifiers = "de")
    public void readingsKeepTheirPointOnAPhoneThatWritesDecimalCommas() throws Exception {
        measure(meter00, 230, 1, 200, 1000);
        display();

        showsRows(",A,B,C,Total/Avg.", "V,230.00,231.00,232.00,231.00");
    }

    @Test
    public void arrowsSwitchToTheNeighbouringMeter() throws Exception {
        // Two meters, ids 0 and 1. Channel 1 gets 110 V and 4 A, so its current row reads 4, 8, 12
        // with an average of 8.
        phone.meter.count = 2;
        phone.meter.channels[1].name = "Garage";
        measure(meter00, 230, 1, 200, 1000);
        measure(phone.meter.channels[1], 110, 4, 400, 7);
        MainActivity_Display display = display();
        View left = display.findViewById(R.id.ImgBtn_left_display);
        View right = display.findViewById(R.id.ImgBtn_right_display);
        await(() -> row(1).equals("V,230.00,231.00,232.00,231.00"));
        // On the first meter the left arrow is hidden. After stepping right to the last of the two
        // meters, the right arrow is hidden and the left one is shown.
        assertEquals(View.GONE, left.getVisibility());

        right.performClick();
        assertEquals("Garage", title());
        await(() -> row(2).equals("I,4.00,8.00,12.00,8.00"));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());

        left.performClick();
        // Channel 0 has no name set here, so the title is the default: "Meter_" followed by the
        // two-digit id.
        assertEquals("Meter_00", title());
        await(() -> row(2).equals("I,1.00,2.00,3.00,2.00"));
    }

    @Test
    public void metersNumberedFromOneShowTheirOwnReadings() throws Exception {
        phone.meter.count = 2;
        // With firstId 1 the two meters are ids 1 and 2, and channel 0 goes unused. The screen
        // opens on id 1 (Garage), and the right arrow moves to id 2, whose unset name gives
        // Meter_02.
        phone.meter.firstId = 1;
        phone.meter.channels[1].name = "Garage";
        measure(phone.meter.channels[1], 110, 4, 400, 7);
        measure(phone.meter.channels[2], 120, 5, 500, 8);
        MainActivity_Display display = display();
        assertEquals("Garage", title());
        await(() -> row(2).equals("I,4.00,8.00,12.00,8.00"));

        display.findViewById(R.id.ImgBtn_right_display).performClick();
        assertEquals("Meter_02", title());
        await(() -> row(2).equals("I,5.00,10.00,15.00,10.00"));
    }

    @Test
    public void theSwitchSetsTheMetersOutputAndFollowsItsStatus() throws Exception {
        MainActivity_Display display = display();
        Switch output = display.findViewById(R.id.switch_display);

        // The tap must reach the meter, which sets digitalOutput, and the switch must show it.
        // Clearing the meter's flag afterwards must uncheck the switch through a later reply.
        output.performClick();
        await(() -> meter00.digitalOutput && output.isChecked());

        meter00.digitalOutput = false;
        await(() -> !output.isChecked());
    }

    /** Taps a button of the current screen and checks the screen it opens. */
    private void tap(int button, Class<?> opens) throws Exception {
        phone.host.current.findViewById(button).performClick();
        assertEquals(opens, phone.host.follow().getClass());
    }

    @Test
    public void buttonsOpenFunctionSettingAndTheConnectionList() throws Exception {
        display();
        // Order matters: each tap finds its button on the screen the previous tap opened. The
        // setting screen's connection button leads back to Display here.
        tap(R.id.ImgBtn_setting_display, MainActivity_Function.class);
        tap(R.id.ImgBtn_Back_byfunctino, MainActivity_Display.class);
        tap(R.id.TV_Setting_display, MainActivity_Setting.class);
        tap(R.id.Btn_connection_setting, MainActivity_Display.class);
        tap(R.id.ImgBtn_connect_display, MainActivity_ConnectionList.class);
    }

    @Test
    public void leavingTheReadingsAtOnceAsksTheMeterForNoMoreReadings() throws Exception {
        // Connects without display(), so nothing waits for queued commands. The test leaves for
        // Function at once, idles two seconds of looper time, and ReSetIndex must then hold no
        // Get_Frequency entry.
        phone.meter.firstSetting = 1;
        phone.connect();
        tap(R.id.ImgBtn_setting_display, MainActivity_Function.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(Phone.binder(phone.host.current).ReSetIndex.contains("Get_Frequency"));
    }

    private void function() throws Exception {
        display();
        tap(R.id.ImgBtn_setting_display, MainActivity_Function.class);
    }

    @Test
    public void resetRestoresTheDefaultsOnceConfirmed() throws Exception {
        meter00.name = "Kitchen";
        phone.meter.ip = new int[]{10, 0, 0, 7};
        function();

        // Row 0 of the Function list opens the reset confirmation. Closing it must leave the meter
        // untouched, so the name is still Kitchen.
        phone.row(R.id.recycler_view_by_function, 0).findViewById(R.id.Btn_title_by_item_function).performClick();
        phone.host.follow();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_close_reset).performClick();
        phone.host.follow();
        assertFalse(confirm.isShowing());
        assertEquals("Kitchen", meter00.name);

        phone.row(R.id.recycler_view_by_function, 0).findViewById(R.id.Btn_title_by_item_function).performClick();
        phone.host.follow();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_reset).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_setting_completed) != null);
        assertEquals("Meter_00", meter00.name);
        assertArrayEquals(new int[]{192, 168, 1, 100}, phone.meter.ip);
        assertEquals(1, phone.meter.firstSetting);

        // Acknowledging completion leads to the connection list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_setting_completed).performClick();
        phone.host.follow();
        assertEquals(MainActivity_ConnectionList.class, phone.host.current.getClass());
    }

    @Test
    public void aSecondRefusalShowsItsOwnErrorCode() throws Exception {
        // The meter refuses with this code, and the dialog shows it as lowercase hex in
        // parentheses, "(0xbd)".
        phone.meter.errorCode = 0xbd;
        function();
        phone.row(R.id.recycler_view_by_function, 0).findViewById(R.id.Btn_title_by_item_function).performClick();
        phone.host.follow();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_reset).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.TV_error_code) != null);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.TV_error_code);
        assertEquals("(0xbd)", code.getText().toString());

        // Once the meter has refused the batch's second command too, the user tries again.
        phone.host.follow();
        // Set before the retry tap, so "(0xb1)" can appear only after a refusal that follows the
        // retry. The await reads the TextView taken earlier, so the shown dialog must be updated
        // in place.
        phone.meter.errorCode = 0xb1;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_error_code).performClick();
        await(() -> code.getText().toString().equals("(0xb1)"));
    }

    @Test
    public void versionInformationComesFromTheMetersReplies() throws Exception {
        phone.meter.firmware = new int[]{2, 10, 0, 7};
        phone.meter.mac = new int[]{0xa1, 0xb2, 0xc3, 0x04, 0x05, 0x06};
        phone.meter.dongleHardware = "3.1";
        phone.meter.dongleFirmware = "4.2";
        function();

        TextView version = phone.row(R.id.recycler_view_by_function, 2).findViewById(R.id.TV_content_by_function_item);
        assertEquals("APP Version 1.0\nPower Meter Firmware Version 2.10.0.7\nPower Meter MAC Address a1:b2:c3:04:05:06\n"
                + "Bluetooth Dongle Hardware Version 3.1\nBluetooth Dongle Firmware Version 4.2", version.getText().toString());
    }

    @Test
    public void readingsResumeOnceTheMeterAnswersAgain() throws Exception {
        MainActivity_Display display = display();
        BLEService.MyBinder binder = Phone.binder(display);
        binder.TIMEOUT_S = 300;
        meter00.hertz = 50;
        await(() -> row(7).equals("Hz,50.00,50.00,50.00,-"));

        // With answering off, the binder reports TimeOut-2 in LasterMsg_strTemp01. Hertz changes
        // to 60 only while the meter is silent, so a 60.00 row shows polling resumed, and the
        // screen must still be Display.
        phone.meter.answering = false;
        await(() -> binder.LasterMsg_strTemp01.equals("TimeOut-2"));
        meter00.hertz = 60;
        phone.meter.answering = true;
        await(() -> row(7).equals("Hz,60.00,60.00,60.00,-"));
        assertEquals(MainActivity_Display.class, phone.host.current.getClass());
    }

    @Test
    public void tableFollowsEachPhaseSystemItsChannelsAndTheCtType() throws Exception {
        // ctType 0 makes kWh show in tenths, as the comments below state.
        phone.meter.count = 3;
        phone.meter.ctType = 0;
        // Each pair is a phaseSystem and a channelUsage for meters 0, 1 and 2 in turn. The
        // comments before each showsRows name the system each pair gives.
        int[][] phaseAndChannels = {{0x33, 0x07}, {0x13, 0x07}, {0x12, 0x05}};
        for (int id = 0; id < 3; id++) {
            phone.meter.channels[id].phaseSystem = phaseAndChannels[id][0];
            phone.meter.channels[id].channelUsage = phaseAndChannels[id][1];
            // Meter id gets volts 100+id, amps 1+id, watts 10+id and watt-hours 1+1000*id as the
            // base of measure's three phases. Meter 0 thus has watts 10/20/30, which sum to the 60
            // W total even though B's 20 is hidden, and Wh 1+2+3 = 6, shown as 0.6.
            measure(phone.meter.channels[id], 100 + id, 1 + id, 10 + id, 1 + 1000 * id);
        }
        MainActivity_Display display = display();
        View right = display.findViewById(R.id.ImgBtn_right_display);

        // 3P3W: no phase B power, kWh in tenths for 333 mV CTs (6 -> 0.6).
        showsRows(",A,B,C,Total/Avg.", "V,100.00,101.00,102.00,101.00", "I,1.00,2.00,3.00,2.00",
                "W,10.00,-,30.00,60.00", "VA,100.00,-,306.00,608.00", "PF,0.10,-,0.10,0.10", "kWh,-,-,-,0.6",
                "Hz,50.00,50.00,50.00,-");

        // 1P3W: the middle column is AC and there are no voltage or current totals.
        right.performClick();
        // Meter 1: V 101/102/103; I 2/4/6; W 11/22/33, totalling 66; VA 202/408/618, totalling
        // 1228; and kWh 1001+2002+3003 = 6006, shown as 600.6.
        showsRows(",A,AC,C,Total/Avg.", "V,101.00,102.00,103.00,-", "I,2.00,4.00,6.00,-",
                "W,11.00,-,33.00,66.00", "VA,202.00,-,618.00,1228.00", "PF,0.05,-,0.05,0.05", "kWh,-,-,-,600.6",
                "Hz,50.00,50.00,50.00,-");

        // 1P2W on channels A and C: each channel's own kWh, no totals, "-" for the unused channel.
        right.performClick();
        // Meter 2 uses only A and C. VA is 102*3 = 306 and 104*9 = 936, and the per-channel Wh of
        // 2001 and 6003 shown in tenths give 200.1 and 600.3.
        showsRows(",A,B,C,Total/Avg.", "V,102.00,-,104.00,-", "I,3.00,-,9.00,-", "W,12.00,-,36.00,-",
                "VA,306.00,-,936.00,-", "PF,0.04,-,0.04,-", "kWh,200.1,-,600.3,-", "Hz,50.00,-,50.00,-");
    }
}
