/*
 * Exercises MainActivity_Fragment with a Host but no Phone or meter. open starts it with an
 * optional Fragment_Index extra, and the tests check which of the four pager pages and tabs is
 * shown, the Setting page's panels, a CT row's dialog and the Display page's table. Every helper
 * reads views from host.current. click, tickSetting and row idle the main looper after acting, so
 * posted UI work has run before the asserts.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentScreenTest {

    private final Host host = new Host();

    private void open(Integer page) throws Exception {
        Intent intent = new Intent(Host.app(), MainActivity_Fragment.class);
        // Without the extra the screen opens on page 1, as the first test checks.
        if (page != null) {
            intent.putExtra("Fragment_Index", page);
        }
        host.start(intent);
    }

    private <T extends View> T view(int id) {
        return host.current.findViewById(id);
    }

    private View tab(int page) {
        // Relies on the sliding view holding one container whose children are the tabs, in page
        // order.
        return ((ViewGroup) ((ViewGroup) view(R.id.sliding)).getChildAt(0)).getChildAt(page);
    }

    /** Asserts the pager shows the given page and only its tab is marked. */
    private void assertShown(int page) {
        NoScrollViewPager pager = view(R.id.view_pager);
        assertEquals(page, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().isShown());
        // All four tabs are checked, so the shown page's tab must be the only one selected.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == page, tab(i).isSelected());
        }
    }

    /** The row at a position of a list, scrolled into view. */
    private View row(int listId, int position) {
        RecyclerView list = view(listId);
        // Scrolling and then idling lets the RecyclerView bind the row. A row not yet bound would
        // make findViewHolderForAdapterPosition return null.
        list.scrollToPosition(position);
        idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Ticks a row of the Setting list: 1 to 4 are the wiring types, 6 RS485 and 7 Ethernet. */
    private void tickSetting(int position) {
        row(R.id.recycler_view_top_setting_fragment_setting, position).findViewById(R.id.Check_item_body_setting_fragment).performClick();
        idleMainLooper();
    }

    private int settingPanel() {
        // Returns -1 when none of the three is visible. The tests expect 1 after Next with RS485
        // ticked and 2 with Ethernet ticked.
        int[] panels = {R.id.include_1_fragment_setting, R.id.include_2_fragment_setting, R.id.include_3_fragment_setting};
        for (int i = 0; i < panels.length; i++) {
            if (view(panels[i]).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    private void click(int id) {
        view(id).performClick();
        idleMainLooper();
    }

    @Test
    public void opensOnTheNamedPageAndATabTapShowsItsPage() throws Exception {
        open(null);
        assertShown(1);

        open(3);
        assertShown(3);
        assertTrue(String.join("\n", host.texts()).startsWith("Connection\nSetting\nCT\nDisplay"));
        for (int page : new int[]{0, 2, 1, 3}) {
            tab(page).performClick();
            idleMainLooper();
            assertShown(page);
        }
    }

    @Test
    public void nextOpensThePanelOfTheTickedLinkOnlyWhenBothGroupsAreTicked() throws Exception {
        open(null);

        // Row 6 alone ticks only one group, so Next stays on panel 0 until a wiring type (row 1)
        // is ticked too.
        tickSetting(6);
        click(R.id.Btn_next_setting_fragment_setting);
        assertEquals(0, settingPanel());

        tickSetting(1);
        click(R.id.Btn_next_setting_fragment_setting);
        assertEquals(1, settingPanel());
        click(R.id.btn_Setting_rs485_fragment_setting);
        assertEquals(0, settingPanel());

        // With row 7 ticked, Next opens panel 2. After a second tap on row 7, Next stays on panel
        // 0.
        tickSetting(7);
        click(R.id.Btn_next_setting_fragment_setting);
        assertEquals(2, settingPanel());
        click(R.id.btn_Setting_ethernet_fragment_setting);
        assertEquals(0, settingPanel());

        tickSetting(7);
        click(R.id.Btn_next_setting_fragment_setting);
        assertEquals(0, settingPanel());
    }

    @Test
    public void connectionButtonOpensTheConnectionList() throws Exception {
        open(null);

        click(R.id.Btn_connection_setting_fragment_setting);
        // The button starts another activity, and follow makes it host.current.
        host.follow();

        assertEquals(MainActivity_ConnectionList.class, host.current.getClass());
    }

    @Test
    public void ctRowTakesANameAndThePickedCurrent() throws Exception {
        open(2);
        View row = row(R.id.recycler_view_cttype333mv_fragment_ct, 0);
        ((EditText) row.findViewById(R.id.edit_item_name_value_cttype333mv_fragment_ct)).setText("Meter A");

        row.performClick();
        idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("CT Current", ((TextView) dialog.findViewById(R.id.tv_cttype333mv_dlg_title)).getText().toString());
        View picker = dialog.findViewById(R.id.picker_dlg_cttype333mv);
        // Pressing and releasing at five-sixths of the picker's height, centred across it, is the
        // pick that must leave the row reading 100A.
        float below = picker.getHeight() * 5 / 6f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, below, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth() / 2f, below, 0));
        dialog.findViewById(R.id.Btn_dlg_ok_cttype333mv).performClick();
        idleMainLooper();

        assertFalse(dialog.isShowing());
        // Fetched again after the dialog closes, since the list may have rebound the row; the
        // typed name must survive that.
        row = row(R.id.recycler_view_cttype333mv_fragment_ct, 0);
        assertEquals("Meter A", ((TextView) row.findViewById(R.id.edit_item_name_value_cttype333mv_fragment_ct)).getText().toString());
        assertEquals("100A", ((TextView) row.findViewById(R.id.tv_item_current_value_cttype333mv_fragment_ct)).getText().toString());
    }

    @Test
    public void displayPageShowsItsTable() throws Exception {
        open(3);

        // texts flattens the screen's strings in order, so the header and first rows of the table
        // must appear as consecutive lines.
        assertTrue(String.join("\n", host.texts()).contains("A\nB\nC\nTotal/Avg."
                + "\nV\n081.44\n000.00\n000.00\n000.00"
                + "\nI\n081.44\n000.00\n000.00\n000.00"
                + "\nkW\n081.44\n000.00\n000.00\n000.00"));
    }
}
