/*
 * Drives the CT setup screens with a Phone helper, through its host and the meter it talks to.
 * openCTScreen connects, then takes Next on Setting and on the RS-485 or Ethernet screen. The
 * meter's ctType decides the screen: 0 opens the 333mV screen, and tests that leave it unset reach
 * the 5A screen. The helpers list(), cells() and tapNext() choose ids from host.current's class,
 * so one test body works on either screen. The tests cover rendering rows from meter data, the
 * information dialog, validation images, the save list, writes to the meter, error retry, keeping
 * edits across a restart, and the communication button.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrotec.shenq_huang.power_meter.standin.PowerMeter;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CTScreensTest {

    /** A row's id, name, information and CT current cells on each screen. */
    private static final int[] ROW_5A = {R.id.TV_title_item_cttype5a, R.id.edit_item_name_value_cttype5a,
            R.id.tv_item_information_value_cttype5a, R.id.edit_item_current_value_cttype5a};
    /**
     * The cells are indexed 0 id, 1 name, 2 information, 3 current, which is the order row() and
     * cell() rely on.
     */
    private static final int[] ROW_333MV = {R.id.TV_title_item_cttype333mv, R.id.edit_item_name_value_cttype333mv,
            R.id.tv_item_information_value_cttype333mv, R.id.tv_item_current_value_cttype333mv};

    /**
     * Each test method gets a new Phone, since JUnit makes a new instance per method.
     */
    private final Phone phone = new Phone();

    /** Connects, then takes Next on Setting and on the RS-485 or Ethernet screen it opens. */
    private void openCTScreen() throws Exception {
        phone.connect();
        tap(R.id.Btn_next_setting);
        tapNext();
    }

    private void tapNext() throws Exception {
        // Setting's Next leads to either RS-485 or Ethernet, so the Next id follows the current
        // screen.
        tap(phone.host.current instanceof MainActivity_RS485 ? R.id.btn_Next_rs485 : R.id.btn_Next_ethernet);
    }

    private void tap(int id) throws Exception {
        phone.host.current.findViewById(id).performClick();
        // follow() after each click makes any activity the click started become host.current.
        phone.host.follow();
    }

    private int list() {
        return phone.host.current instanceof MainActivity_CTType5A ? R.id.recycler_view_cttype5a : R.id.recycler_view_cttype333mv;
    }

    private int[] cells() {
        return phone.host.current instanceof MainActivity_CTType5A ? ROW_5A : ROW_333MV;
    }

    /** The view with the id in a list's row on the current screen. */
    private <T extends View> T item(int list, int position, int id) {
        return phone.row(list, position).findViewById(id);
    }

    private TextView cell(int position, int cell) {
        return item(list(), position, cells()[cell]);
    }

    /** Ticks Ethernet on the Setting screen and takes Next. */
    private void nextWithEthernet() throws Exception {
        // Row 2 of the Setting list is the Ethernet choice. Clicking its check box ticks it before
        // Next is taken.
        item(R.id.recycler_view_top_setting, 2, R.id.Check_item_body_setting).performClick();
        tap(R.id.Btn_next_setting);
    }

    private List<String> row(int position) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cells().length; i++) {
            out.add(cell(position, i).getText().toString());
        }
        return out;
    }

    /** Taps a row's information cell and returns the phase-system and wiring dialog. */
    private Dialog information(int position) {
        cell(position, 2).performClick();
        // The information cell's click is expected to show a dialog, and getLatestDialog returns
        // the most recently shown one.
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the picker until the value at the given index is in the middle. */
    private static void pick(Dialog dialog, int index) {
        NumberPickerView picker = dialog.findViewById(R.id.numberpicker_by_cttype_information);
        // One value step is taken as a third of the picker's height, with a floor of 1 px when the
        // picker has no height. Example: value 3, index 0 and height 300 give a 300 px drag down.
        // The assertion after the drag confirms the picker landed on the index.
        float rows = (picker.getValue() - index) * Math.max(1, picker.getHeight() / 3f);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The drag is only a DOWN at y 0 and an UP at y = rows, with no MOVE events between them.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, rows, 0));
        assertEquals(index, picker.getValue());
    }

    /**
     * With enabled true it reads whether each box can be used; with false it reads whether each is
     * checked, in the order A, B, C.
     */
    private static boolean[] boxes(Dialog dialog, boolean enabled) {
        boolean[] out = new boolean[3];
        int[] ids = {R.id.CheckboxA_by_cttype_in_information, R.id.CheckboxB_by_cttype_in_information,
                R.id.CheckboxC_by_cttype_in_information};
        for (int i = 0; i < 3; i++) {
            CheckBox box = dialog.findViewById(ids[i]);
            out[i] = enabled ? box.isEnabled() : box.isChecked();
        }
        return out;
    }

    private static boolean hasErrorImage(TextView title) {
        // Index 2 is the right drawable, where these screens put their error image.
        return title.getCompoundDrawables()[2] != null;
    }

    private static List<String> texts(Dialog dialog, int list) {
        RecyclerView view = dialog.findViewById(list);
        // The dialog's list is never laid out by a window here. Measuring it and laying it out
        // 4000 px tall makes it bind rows for all its items before the texts are read.
        view.measure(0, 0);
        view.layout(0, 0, 480, 4000);
        return Host.texts(view);
    }

    @Test
    public void rowsShowEachReportedMeterAsTheMeterRepliedIt() throws Exception {
        // ctType 0 leads to the 333mV screen, as the assertion below confirms.
        phone.meter.ctType = 0;
        phone.meter.count = 2;
        PowerMeter.Channel kitchen = phone.meter.channels[1];
        kitchen.name = "Kitchen";
        kitchen.phaseSystem = 0x13;
        kitchen.channelUsage = 0x05;
        // Only channel 1 is changed. Channel 0 keeps the meter's own values, which row 0 shows as
        // "Meter_00" with current 100.
        kitchen.ctCurrent = 1200;
        openCTScreen();

        assertEquals(MainActivity_CTType333mv.class, phone.host.current.getClass());
        RecyclerView rows = phone.host.current.findViewById(list());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("00", "Meter_00", "3P4W\nWiring A,B,C", "100"), row(0));
        assertEquals(Arrays.asList("01", "Kitchen", "1P3W\nWiring A,C", "1200"), row(1));
    }

    @Test
    public void editingARowKeepsItsFieldsAndRowZerosChoiceCarriesToTheOthers() throws Exception {
        phone.meter.count = 2;
        openCTScreen();
        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());
        // Row 1's name and row 0's current are edited before the dialog opens. They must survive
        // the dialog's OK.
        cell(1, 1).setText("Oven");
        cell(0, 3).setText("400");

        Dialog dialog = information(0);
        // Row 0's dialog opens with all boxes checked but disabled. Picking index 0 enables them.
        assertArrayEquals(new boolean[]{true, true, true}, boxes(dialog, false));
        assertArrayEquals(new boolean[]{false, false, false}, boxes(dialog, true));
        pick(dialog, 0);
        assertArrayEquals(new boolean[]{true, true, true}, boxes(dialog, true));
        dialog.findViewById(R.id.CheckboxA_by_cttype_in_information).performClick();
        dialog.findViewById(R.id.CheckboxC_by_cttype_in_information).performClick();
        dialog.findViewById(R.id.btn_ok_by_cttype_information).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("00", "Meter_00", "1P2W\nWiring A,C", "400"), row(0));
        // Row 1 takes row 0's phase system and wiring, but keeps its own name "Oven" and current
        // 100.
        assertEquals(Arrays.asList("01", "Oven", "1P2W\nWiring A,C", "100"), row(1));

        dialog = information(1);
        // In row 1's dialog, B is disabled after row 0's choice.
        assertArrayEquals(new boolean[]{true, false, true}, boxes(dialog, true));
        dialog.findViewById(R.id.CheckboxA_by_cttype_in_information).performClick();
        dialog.findViewById(R.id.btn_ok_by_cttype_information).performClick();
        assertEquals(Arrays.asList("00", "Meter_00", "1P2W\nWiring A,C", "400"), row(0));
        // Editing row 1 changes only row 1, so row 0 does not take row 1's choice.
        assertEquals(Arrays.asList("01", "Oven", "1P2W\nWiring C", "100"), row(1));
    }

    @Test
    public void saveChecksEveryRowThenWritesEverySettingToTheMeter() throws Exception {
        phone.meter.ctType = 0;
        phone.meter.count = 2;
        phone.connect();
        nextWithEthernet();
        assertEquals(MainActivity_Ethernet.class, phone.host.current.getClass());
        // Row 1 of the Ethernet list is the IP field, which is written to the meter after the save
        // below.
        this.<TextView>item(R.id.recycler_view_etherent_LAN, 1, R.id.Edit_item_body_ethernet).setText("10.0.0.9");
        tapNext();
        assertEquals(MainActivity_CTType333mv.class, phone.host.current.getClass());

        // "Thirteen char" has 13 characters. It is refused as a name, as is a current of 0.
        cell(1, 1).setText("Thirteen char");
        cell(0, 3).setText("0");
        tap(R.id.btn_Save_cttype333mv);
        assertTrue(hasErrorImage(item(list(), 1, R.id.TextView_title_cttype333)));
        assertFalse(hasErrorImage(item(list(), 0, R.id.TextView_title_cttype333)));
        assertTrue(hasErrorImage(item(list(), 0, R.id.TextView_current_cttype333)));
        // No dialog with the save list's OK button is shown, so the save stopped at validation.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.Btn_dialog_sace_list_OK));

        cell(1, 1).setText("Oven");
        cell(0, 3).setText("60");
        Dialog dialog = information(0);
        // Picking index 2 gives the "3P3W-2CT" text seen in the save list.
        pick(dialog, 2);
        dialog.findViewById(R.id.btn_ok_by_cttype_information).performClick();
        tap(R.id.btn_Save_cttype333mv);
        Dialog saveList = ShadowDialog.getLatestDialog();
        // The save list shows the communication section with the Ethernet values first, then each
        // CT row. Row 0's entry joins its current 60 with the chosen phase text. Row 1 shows its
        // own 100 with row 0's choice.
        assertEquals(Arrays.asList("Communication", "Ethernet", "Ethernet", "IP", "10.0.0.9", "Subnet Mask", "255.255.255.0",
                "Gateway Address", "192.168.1.1", "Modbus TCP Connect Port", "502", "CT Type 333mV",
                "00", "Meter_00", "60A3P3W-2CTAC", "01", "Oven", "100A3P3W-2CTAC"),
                texts(saveList, R.id.recycler_view_dialog_save_list));
        RecyclerView list = saveList.findViewById(R.id.recycler_view_dialog_save_list);
        // A fresh holder of view type 2, bound to the last item, must show that item's own row.
        // This checks binding without depending on the earlier binds.
        RecyclerView.ViewHolder rebound = list.getAdapter().onCreateViewHolder(list, 2);
        list.getAdapter().onBindViewHolder(rebound, list.getAdapter().getItemCount() - 1);
        assertEquals(Arrays.asList("01", "Oven", "100A3P3W-2CTAC"), Host.texts(rebound.itemView));

        saveList.findViewById(R.id.Btn_dialog_sace_list_OK).performClick();
        // The save is complete once the meter records firstSetting as 1. The fields below are then
        // what the screen wrote.
        phone.waitFor(() -> phone.meter.firstSetting == 1);
        assertEquals("Oven", phone.meter.channels[1].name);
        assertEquals(60, phone.meter.channels[0].ctCurrent);
        assertEquals(0x32, phone.meter.channels[1].phaseSystem);
        assertEquals(0x05, phone.meter.channels[1].channelUsage);
        // The meter's modbus type and IP come from the Ethernet screen, and a clock is written
        // along with the settings.
        assertEquals(1, phone.meter.modbusType);
        assertArrayEquals(new int[]{10, 0, 0, 9}, phone.meter.ip);
        assertNotNull(phone.meter.clock);

        phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_setting_completed) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_setting_completed).performClick();
        // The completion dialog's OK starts the connection list, and follow() brings it up.
        phone.host.follow();
        assertEquals(MainActivity_ConnectionList.class, phone.host.current.getClass());
    }

    @Test
    public void the5AScreenRefusesAnEmptyNameAndACurrentOver9999() throws Exception {
        openCTScreen();
        cell(0, 1).setText("");
        // 10000 is one over the 9999 limit, and the empty name is refused too.
        cell(0, 3).setText("10000");
        tap(R.id.btn_Save_cttype5a);

        assertTrue(hasErrorImage(item(list(), 0, R.id.TV_item_body_title_name_cttype5a)));
        assertTrue(hasErrorImage(item(list(), 0, R.id.TV_CTCurrentTitle_cttype5a)));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.Btn_dialog_sace_list_OK));
    }

    @Test
    public void anErrorCodeFromTheMeterShowsItAndTryAgainResendsTheBatch() throws Exception {
        // The meter answers the write with error code 0xbd, so channel 0 keeps its old name.
        phone.meter.errorCode = 0xbd;
        openCTScreen();
        cell(0, 1).setText("Oven");
        tap(R.id.btn_Save_cttype5a);
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_dialog_sace_list_OK).performClick();

        phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.TV_error_code) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("(0xbd)", ((TextView) error.findViewById(R.id.TV_error_code)).getText().toString());
        assertEquals("Meter_00", phone.meter.channels[0].name);

        // The error is cleared before "try again" is clicked. The same batch is then resent and
        // accepted.
        phone.meter.errorCode = 0;
        error.findViewById(R.id.btn_dialog_ok_error_code).performClick();
        phone.waitFor(() -> phone.meter.firstSetting == 1);
        assertEquals("Oven", phone.meter.channels[0].name);
    }

    /** Edits row 0, saves, closes the save list and comes back to the screen. */
    private void comeBackAfterSave(int save) throws Exception {
        openCTScreen();
        cell(0, 1).setText("Oven");
        cell(0, 3).setText("400");
        Dialog dialog = information(0);
        pick(dialog, 0);
        dialog.findViewById(R.id.CheckboxB_by_cttype_in_information).performClick();
        dialog.findViewById(R.id.btn_ok_by_cttype_information).performClick();
        List<String> edited = Arrays.asList("00", "Oven", "1P2W\nWiring B", "400");
        assertEquals(edited, row(0));

        tap(save);
        // Close, not OK, so nothing is sent to the meter.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_dialog_sace_list_Close).performClick();
        assertEquals(edited, row(0));
        // A full pause-to-resume cycle, as when the user leaves the screen and comes back. The
        // rows must still show the edits.
        phone.host.controller().pause().stop().restart().start().resume();
        phone.host.follow();
        assertEquals(edited, row(0));
    }

    @Test
    public void comingBackToThe5AScreenAfterSaveShowsTheEditedRows() throws Exception {
        comeBackAfterSave(R.id.btn_Save_cttype5a);
    }

    @Test
    public void comingBackToThe333mVScreenAfterSaveShowsTheEditedRows() throws Exception {
        // ctType 0 opens the 333mV screen, so the same walk-through runs on it.
        phone.meter.ctType = 0;
        comeBackAfterSave(R.id.btn_Save_cttype333mv);
    }

    @Test
    public void theCommunicationButtonReturnsToTheScreenTheUserCameFrom() throws Exception {
        openCTScreen();
        // Having come by RS-485, the communication button's text reads "RS-485" and leads back to
        // that screen.
        assertTrue(phone.host.texts().contains("RS-485"));
        tap(R.id.btn_rs485_cttype5a);
        assertEquals(MainActivity_RS485.class, phone.host.current.getClass());

        // Back to Setting, then the Ethernet path to the CT screen. The same button must now lead
        // to Ethernet.
        tap(R.id.btn_Setting_rs485);
        nextWithEthernet();
        tapNext();
        assertEquals(MainActivity_CTType5A.class, phone.host.current.getClass());
        assertTrue(phone.host.texts().contains("Ethernet"));
        tap(R.id.btn_rs485_cttype5a);
        assertEquals(MainActivity_Ethernet.class, phone.host.current.getClass());
    }
}
