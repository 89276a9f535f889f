/*
 * Walks the meter set-up screens under Robolectric against a simulated meter: the communication
 * choice, the RS-485 and Ethernet forms, and the CT-type screen that follows them. Each test sets
 * meter values, connects, reads the rows the forms show, enters values through key events and
 * picker taps, and presses Next. A refused entry must keep the screen, mark its row with the error
 * image and leave the service's map empty. Accepted entries land in the bound BLEService maps as
 * "value,frame" strings.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private final Phone phone = new Phone();

    /** Types into a field as a user does on the keyboard, replacing what it holds. */
    private static void type(EditText field, String text) {
        // Focus then select-all, so the first key typed replaces the old text instead of being
        // inserted at the cursor.
        field.requestFocus();
        field.selectAll();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        // Runs what the typing posted to the main looper before the caller reads the screen.
        idleMainLooper();
    }

    private void click(int button) throws Exception {
        phone.host.current.findViewById(button).performClick();
        phone.host.follow();
    }

    /** Whether the row's title shows the error image at its right. */
    private static boolean marked(View row, int title) {
        // getCompoundDrawables gives left, top, right and bottom, so index 2 is the right one,
        // null when the title has none.
        Drawable right = ((TextView) row.findViewById(title)).getCompoundDrawables()[2];
        return right != null && shadowOf(right).getCreatedFromResId() == R.mipmap.error;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the picker of the open dialog above or below its middle row, then OK. */
    private static void pick(int rowsDown) {
        idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.picker_dlg_rs485);
        // The picker is split into three rows, so this is the middle row's centre moved by whole
        // rows: for a height of 300, rowsDown 1 gives 150 + 100 = 250, inside the bottom row, and
        // rowsDown 0 gives 150, the middle.
        float y = picker.getHeight() / 2f + rowsDown * picker.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one point, so the picker sees a tap at y, not a drag; only the up
        // event comes 50 ms later.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // OK confirms whatever value the picker now holds, so pick(0) confirms the value it opened
        // on.
        dialog.findViewById(R.id.Btn_dlg_ok_rs485).performClick();
        idleMainLooper();
    }

    private boolean ticked(int position) {
        return ((CheckBox) phone.row(R.id.recycler_view_top_setting, position).findViewById(R.id.Check_item_body_setting)).isChecked();
    }

    @Test
    public void communicationTypeIsTickedFromTheMeterAndNextKeepsTheChoice() throws Exception {
        // Modbus type 1 is Ethernet, and the screen is expected to tick row 2 for it.
        phone.meter.modbusType = 1;
        phone.connect();
        assertTrue(ticked(2));
        assertFalse(ticked(1));

        // The rows act as a single choice: ticking row 1 (RS-485) clears row 2.
        phone.row(R.id.recycler_view_top_setting, 1).findViewById(R.id.Check_item_body_setting).performClick();
        assertTrue(ticked(1));
        assertFalse(ticked(2));
        // The binder is taken while the setting screen is current and read after Next, so the map
        // it holds must outlive the screen change.
        BLEService.MyBinder service = Phone.binder(phone.host.current);
        click(R.id.Btn_next_setting);

        assertEquals(MainActivity_RS485.class, phone.host.current.getClass());
        // The frame reads as id 00, command 01 (Modbus type), write flag 01 and value 00 for
        // RS-485, the layout the simulated meter parses.
        assertEquals("RS-485,A5 07 00 01 01 00", service.Main_Setting.get("Communication"));
    }

    @Test
    public void theSecondButtonLeadsByTheFirstSettingByte() throws Exception {
        phone.connect();
        TextView second = phone.host.current.findViewById(R.id.Btn_connection_setting);
        assertEquals("Connect", second.getText().toString());
        click(R.id.Btn_connection_setting);
        assertEquals(MainActivity_ConnectionList.class, phone.host.current.getClass());

        // Set before tapping the list row, so the meter answers 1 on the new connection and the
        // second button turns into Display.
        phone.meter.firstSetting = 1;
        phone.tapRow(R.id.recycler_view_connection_list, 0);
        phone.waitFor(() -> phone.host.current instanceof MainActivity_Display);
        click(R.id.TV_Setting_display);
        assertEquals(MainActivity_Setting.class, phone.host.current.getClass());
        second = phone.host.current.findViewById(R.id.Btn_connection_setting);
        assertEquals("Display", second.getText().toString());
        click(R.id.Btn_connection_setting);
        assertEquals(MainActivity_Display.class, phone.host.current.getClass());
    }

    @Test
    public void rs485ShowsTheMeterAndNextKeepsValidEntries() throws Exception {
        phone.meter.slaveId = 17;
        // 0xE5 is 1110 0101: stop-bit flag b7 1, data-bit flag b6 1, parity bits 10 and baud code
        // 5, which the screen shows as 2, 8, Even and 38400.
        phone.meter.serialPort = 0xE5;
        // CT type 0 means 333 mV CTs, so Next from the RS-485 form is expected to lead to the 333
        // mV screen.
        phone.meter.ctType = 0;
        phone.connect();
        click(R.id.Btn_next_setting);
        assertEquals(MainActivity_RS485.class, phone.host.current.getClass());
        assertEquals(Arrays.asList("17", "38400", "Even", "8", "2"), rs485Values());

        // An ID of 255 is refused: the screen stays, the ID row is marked and nothing is saved.
        type(id(), "255");
        click(R.id.btn_Next_rs485);
        assertEquals(MainActivity_RS485.class, phone.host.current.getClass());
        assertTrue(rs485Marked(0));
        BLEService.MyBinder service = Phone.binder(phone.host.current);
        assertTrue(service.Main_RS485.isEmpty());
        click(R.id.btn_Setting_rs485);
        assertEquals(MainActivity_Setting.class, phone.host.current.getClass());
        click(R.id.Btn_next_setting);

        type(id(), "18");
        phone.row(R.id.recycler_view_rs485, 1).performClick();
        // Taps below the middle, moving the baud rate from 38400 to the next entry, 57600.
        pick(1);
        assertEquals(Arrays.asList("18", "57600", "Even", "8", "2"), rs485Values());
        click(R.id.btn_Next_rs485);

        assertEquals(MainActivity_CTType333mv.class, phone.host.current.getClass());
        // 0x12 is 18. In the baud frame, 0xE6 is 0xE5 with only the baud code moved from 5 to 6,
        // so the other serial bits keep the meter's values.
        assertEquals("18,A5 07 00 02 01 12", service.Main_RS485.get("ID"));
        assertEquals("57600,A5 07 00 03 01 e6", service.Main_RS485.get("Baud_Rate"));
        // Parity, data and stop bits share command 03 with the baud rate, so their entries keep
        // the text with an empty frame part.
        assertEquals(Arrays.asList("Even,", "8,", "2,"), Arrays.asList(service.Main_RS485.get("Parity_Bit"),
                service.Main_RS485.get("Data_Bit"), service.Main_RS485.get("Stop_Bit")));
    }

    @Test
    public void nextWithoutACtTypeReplyOpensThe5AScreen() throws Exception {
        phone.connect();
        BLEService.MyBinder service = Phone.binder(phone.host.current);
        // Blanks the Get_CT_type entry before Next, so the screen chosen after RS-485 is made
        // without that reply; the expected result is the 5 A screen.
        service.ReSetData.SetData("", "Get_CT_type");
        click(R.id.Btn_next_setting);
        click(R.id.btn_Next_rs485);
        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());

        // From the 5 A screen the flow goes back through RS-485 to the setting screen and switches
        // to Ethernet (row 2). Next on the Ethernet form must then land on the 5 A screen again.
        click(R.id.btn_rs485_cttype5a);
        click(R.id.btn_Setting_rs485);
        phone.row(R.id.recycler_view_top_setting, 2).findViewById(R.id.Check_item_body_setting).performClick();
        click(R.id.Btn_next_setting);
        click(R.id.btn_Next_ethernet);
        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());
    }

    private EditText id() {
        return phone.row(R.id.recycler_view_rs485, 0).findViewById(R.id.Edit_rs485_edit);
    }

    private boolean rs485Marked(int position) {
        // Row 0 holds an edit field whose title has its own id, while rows 1 to 4 share another
        // title id.
        return marked(phone.row(R.id.recycler_view_rs485, position), position == 0 ? R.id.TV_title_rs485_edit : R.id.TV_title_rs485);
    }

    /**
     * Reads the ID text, then the baud rate, parity, data bits and stop bits rows, in the order
     * the assertions compare.
     */
    private List<String> rs485Values() {
        List<String> values = new ArrayList<>();
        values.add(id().getText().toString());
        for (int position = 1; position <= 4; position++) {
            values.add(text(phone.row(R.id.recycler_view_rs485, position), R.id.TV_rs485));
        }
        return values;
    }

    @Test
    public void ethernetShowsTheMeterAndNextKeepsValidEntries() throws Exception {
        phone.meter.modbusType = 1;
        phone.meter.ip = new int[]{10, 0, 0, 7};
        phone.meter.subnetMask = new int[]{255, 255, 0, 0};
        phone.meter.gateway = new int[]{10, 0, 0, 1};
        phone.meter.port = 1502;
        phone.connect();
        click(R.id.Btn_next_setting);
        assertEquals(MainActivity_Ethernet.class, phone.host.current.getClass());
        List<String> screen = phone.host.texts();
        // Indexes 0 and 7 are skipped; the titles and values sit between them in screen order.
        assertEquals(Arrays.asList("IP", "10.0.0.7", "Subnet Mask", "255.255.0.0", "Gateway Address", "10.0.0.1"), screen.subList(1, 7));
        assertEquals(Arrays.asList("Modbus TCP Connect Port", "1502"), screen.subList(8, 10));

        // 256 is over an octet's range, so the IP row is marked; port 501 is expected to mark the
        // port row, while the untouched subnet row stays clear.
        type(lan(1), "10.0.0.256");
        type(port(), "501");
        click(R.id.btn_Next_ethernet);
        assertEquals(MainActivity_Ethernet.class, phone.host.current.getClass());
        assertTrue(marked(phone.row(R.id.recycler_view_etherent_LAN, 1), R.id.TV_item_body_ethernet));
        assertFalse(marked(phone.row(R.id.recycler_view_etherent_LAN, 2), R.id.TV_item_body_ethernet));
        assertTrue(marked(phone.row(R.id.recycler_view_etherent_Port, 1), R.id.TV_item_body_ethernet));
        BLEService.MyBinder service = Phone.binder(phone.host.current);
        assertTrue(service.Main_Ethernet.isEmpty());
        click(R.id.btn_Setting_ethernet);
        assertEquals(MainActivity_Setting.class, phone.host.current.getClass());
        click(R.id.Btn_next_setting);

        type(lan(1), "10.0.0.8");
        type(port(), "65535");
        click(R.id.btn_Next_ethernet);

        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());
        // The length byte is the payload size plus 6: 07 for one byte, 08 for the port's two, 0A
        // for four. 65535 goes out as ff ff. Subnet and gateway are saved with the meter's values
        // although only the IP was retyped.
        assertEquals("10.0.0.8,A5 0A 00 05 01 0a 00 00 08", service.Main_Ethernet.get("IP_Address"));
        assertEquals("255.255.0.0,A5 0A 00 06 01 ff ff 00 00", service.Main_Ethernet.get("Subnet_Mask"));
        assertEquals("10.0.0.1,A5 0A 00 07 01 0a 00 00 01", service.Main_Ethernet.get("Gateway_Address"));
        assertEquals("65535,A5 08 00 08 01 ff ff", service.Main_Ethernet.get("Modbus_TCP_Connect"));
    }

    /** The field of an address row (1 IP, 2 subnet mask, 3 gateway). */
    private EditText lan(int position) {
        return phone.row(R.id.recycler_view_etherent_LAN, position).findViewById(R.id.Edit_item_body_ethernet);
    }

    private EditText port() {
        return phone.row(R.id.recycler_view_etherent_Port, 1).findViewById(R.id.Edit_item_body_ethernet);
    }

    @Test
    public void serialPortBitsTheScreenCannotShowAreMarkedUntilPicked() throws Exception {
        // 0x08 is 0000 1000: both bit flags 0, parity 00 and baud code 8. The screen shows nothing
        // for baud code 8 or data flag 0, so those two rows start blank.
        phone.meter.serialPort = 0x08;
        phone.connect();
        BLEService.MyBinder service = Phone.binder(phone.host.current);
        click(R.id.Btn_next_setting);
        assertEquals(Arrays.asList("1", "", "None", "", "1"), rs485Values());

        click(R.id.btn_Next_rs485);
        // Next marks the blank data-bits row; once that row is picked, the baud row is the one
        // marked.
        assertTrue(rs485Marked(3));
        phone.row(R.id.recycler_view_rs485, 3).performClick();
        // Confirms the picker's starting entry, which is enough to fill the blank row.
        pick(0);
        click(R.id.btn_Next_rs485);
        assertFalse(rs485Marked(3));
        assertTrue(rs485Marked(1));
        phone.row(R.id.recycler_view_rs485, 1).performClick();
        pick(1);
        click(R.id.btn_Next_rs485);

        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());
        // 0x41 is 0100 0001: the data-bit flag is now 1 (8 bits), baud code 1 is 2400, and parity
        // None and 1 stop bit keep the meter's zeros.
        assertEquals("2400,A5 07 00 03 01 41", service.Main_RS485.get("Baud_Rate"));
    }

    @Test
    public void ethernetRefusesBadAddressesAndPortsRowByRow() throws Exception {
        phone.meter.modbusType = 1;
        phone.connect();
        click(R.id.Btn_next_setting);

        // Each row gets a different fault: a letter, an empty octet and a trailing dot, while port
        // 65536 is one over the two-byte maximum.
        type(lan(1), "10.0.a0.7");
        type(lan(2), "255..0.0");
        type(lan(3), "10.0.0.");
        type(port(), "65536");
        click(R.id.btn_Next_ethernet);

        assertEquals(MainActivity_Ethernet.class, phone.host.current.getClass());
        assertEquals("10.0.0.7", lan(1).getText().toString());
        assertFalse(marked(phone.row(R.id.recycler_view_etherent_LAN, 1), R.id.TV_item_body_ethernet));
        assertTrue(marked(phone.row(R.id.recycler_view_etherent_LAN, 2), R.id.TV_item_body_ethernet));
        assertTrue(marked(phone.row(R.id.recycler_view_etherent_LAN, 3), R.id.TV_item_body_ethernet));
        assertTrue(marked(phone.row(R.id.recycler_view_etherent_Port, 1), R.id.TV_item_body_ethernet));
    }
}
