/*
 * Checks that the list adapters behave when one view holder is reused, as RecyclerView reuses it
 * on scroll. recycled() makes a holder for row 0's view type, binds it to row 0 and then to row 1,
 * and returns its view. The other tests then edit or read that view. Only the adapters' own create
 * and bind code runs, with a bare FrameLayout as parent and no RecyclerView or layout around it.
 * The edit check reads each row's stored value back through a lambda, so it works for any item
 * class.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Lists as their screens fill them, with one row holder bound to row 0 and then, recycled, to row 1. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRecycleTest {

    private final Application app = Host.app();

    /**
     * Needed because the raw Adapter type is passed to onBindViewHolder.
     */
    @SuppressWarnings("unchecked")
    private View recycled(RecyclerView.Adapter adapter) {
        // The holder is made once, for row 0's view type, and is never recreated for row 1.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        // The second bind reuses the holder, so anything the first bind attached to the view is
        // still there when row 1 is bound.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    /** Types into the recycled row's field: row 0 keeps its value and row 1 takes the typed one. */
    private void assertEditsOnlyRowOne(RecyclerView.Adapter adapter, int field, IntFunction<String> value) {
        ((EditText) recycled(adapter).findViewById(field)).setText("typed");
        // Example: the rows start as "first" and "second". Typing "typed" into the recycled view
        // must leave row 0 at "first" and change only row 1.
        assertEquals("first", value.apply(0));
        assertEquals("typed", value.apply(1));
    }

    /**
     * Two items, named "A" and "B", with values "first" and "second". Type 1 is used for the
     * RS-485 lists and type 2 for the Ethernet lists.
     */
    private static ArrayList<RecycleViewItemData> rows(int type) {
        return new ArrayList<>(Arrays.asList(new RecycleViewItemData("A", type, "first"),
                new RecycleViewItemData("B", type, "second")));
    }

    /**
     * Each item gets the same string for its name and its current. Either field can then be
     * checked against "first" for row 0.
     */
    private static ArrayList<RecyclerViewItemData_CTType5A> ct5A() {
        ArrayList<RecyclerViewItemData_CTType5A> out = new ArrayList<>();
        for (String value : new String[]{"first", "second"}) {
            RecyclerViewItemData_CTType5A item = new RecyclerViewItemData_CTType5A();
            item.Value_Name = item.Value_Current = value;
            out.add(item);
        }
        return out;
    }

    @Test
    public void aRecycledRowWritesOnlyTheItemItNowShows() {
        // Each adapter gets its own list, so no edit can leak into another adapter's check.
        ArrayList<RecycleViewItemData> rs485 = rows(1), rs485Setting = rows(1), lan = rows(2), port = rows(2);
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_RS485(app, rs485), R.id.Edit_rs485_edit, i -> rs485.get(i).getValue());
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_RS485_Setting_Fragment(app, rs485Setting), R.id.Edit_rs485_edit_fragment,
                i -> rs485Setting.get(i).getValue());
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_Ethernet_LAN_Setting_Fragment(app, lan),
                R.id.Edit_item_body_ethernet_fragment_setting, i -> lan.get(i).getValue());
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_Ethernet_Port(app, port), R.id.Edit_item_body_ethernet, i -> port.get(i).getValue());

        // Only Value_Name is set here, because the 333mV adapter is checked on its name field
        // alone.
        ArrayList<RecyclerViewItemData_CTType333mv> ct333mV = new ArrayList<>();
        for (String value : new String[]{"first", "second"}) {
            RecyclerViewItemData_CTType333mv item = new RecyclerViewItemData_CTType333mv();
            item.Value_Name = value;
            ct333mV.add(item);
        }
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_CTType333mv_CT_Fragment(app, ct333mV),
                R.id.edit_item_name_value_cttype333mv_fragment_ct, i -> ct333mV.get(i).getValue_Name());
        // There are two fresh lists, so the name check and the current check each start from
        // untouched "first" values.
        ArrayList<RecyclerViewItemData_CTType5A> names = ct5A(), currents = ct5A();
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_CTType5A_CT_Fragment(app, names),
                R.id.edit_item_name_value_cttype5a_fragment_ct, i -> names.get(i).getValue_Name());
        assertEditsOnlyRowOne(new NormalRecyclerViewAdapter_CTType5A_CT_Fragment(app, currents),
                R.id.edit_item_current_value_cttype5a_fragment_ct, i -> currents.get(i).getValue_Current());
    }

    @Test
    public void aRecycledRowShowsItselfAndNothingTheRowOfAnotherKindSet() {
        ArrayList<RecyclerViewItemData_Function> functions = new ArrayList<>();
        for (String type : new String[]{"Btn", ""}) {
            RecyclerViewItemData_Function item = new RecyclerViewItemData_Function();
            // The title uses the size before the add, so the titles are "Row 0" (type "Btn") and
            // "Row 1" (empty type).
            item.Title = "Row " + functions.size();
            item.Type = type;
            functions.add(item);
        }
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new NormalRecyclerViewAdapter_Function(app, functions),
                new NormalRecyclerViewAdapter_Function0(app, functions)}) {
            // After rebinding, "Row 1" must be the only visible non-empty text. Host.texts counts
            // buttons too, since they are TextViews. Any text row 0 put on a view that row 1 does
            // not use must therefore be hidden or cleared.
            assertEquals(Arrays.asList("Row 1"), Host.texts(recycled(adapter)));
        }

        NormalRecyclerViewAdapter_ConnectionList meters = new NormalRecyclerViewAdapter_ConnectionList(app);
        // The connection list adapter is filled through its public lists, with titles and names
        // kept in step.
        meters.mTitles_ConnectionList.addAll(Arrays.asList("ATBD-1", "ATBD-2"));
        meters.mTitles_ConnectionList_Name.addAll(Arrays.asList("ATBD-1", "ATBD-2"));
        // Whatever row 0's bind did to the line view, the holder must show it once it is bound to
        // row 1.
        assertEquals(View.VISIBLE, recycled(meters).findViewById(R.id.View_line).getVisibility());

        ArrayList<RecycleViewItemData> port = new ArrayList<>(Arrays.asList(
                new RecycleViewItemData(app.getString(R.string.Modbus_TCP_Connect_Port), 2, "502"),
                new RecycleViewItemData(app.getString(R.string.IP), 2, "192.168.1.10")));
        NormalRecyclerViewAdapter_Ethernet_Port ports = new NormalRecyclerViewAdapter_Ethernet_Port(app, port);
        ports.SetPortErrorImg(false);
        View row = recycled(ports);
        assertEquals("192.168.1.10", ((TextView) row.findViewById(R.id.Edit_item_body_ethernet)).getText().toString());
        // Index 2 of getCompoundDrawables is the right drawable. Null means row 1's title has no
        // error image after the rebind.
        assertNull(((TextView) row.findViewById(R.id.TV_item_body_ethernet)).getCompoundDrawables()[2]);
    }
}
