package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrotec.shenq_huang.power_meter.standin.PowerMeter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** What the tests do as the phone's user: tap through screens and wait for the meter. */
class Phone {

    final Host host = new Host();
    final PowerMeter meter = new PowerMeter("ATBD-PM01", "00:11:22:33:44:55");

    Phone() {
        Host.phoneReady();
        meter.putInRange();
    }

    /** Launches the app and taps the listed meter, then waits until the read batch has led on. */
    Activity connect() throws Exception {
        host.launch();
        tapRow(R.id.recycler_view_connection_list, 0);
        waitFor(() -> !(host.current instanceof MainActivity_ConnectionList));
        return host.current;
    }

    void tapRow(int list, int position) {
        row(list, position).performClick();
    }

    /** The view of a row of a list on the current screen, once the list is laid out. */
    View row(int list, int position) {
        RecyclerView view = host.current.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The service binder the activity holds. */
    static BLEService.MyBinder binder(Activity activity) throws IllegalAccessException {
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() == BLEService.MyBinder.class) {
                field.setAccessible(true);
                return (BLEService.MyBinder) field.get(activity);
            }
        }
        throw new AssertionError("no binder in " + activity);
    }

    /** Lets the app and the meter run (timeouts run in real time) until the condition holds. */
    void waitFor(BooleanSupplier condition) throws Exception {
        assertTrue("timed out", host.await(condition));
    }
}
