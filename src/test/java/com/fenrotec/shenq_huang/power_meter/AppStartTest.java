/*
 * Runs the app from its launcher through Host. Launch must land on the connection list. The
 * support image must open MainActivity_Function0, and its back button must return to the
 * connection list. A locale change on a later screen must restart the app at the connection list.
 * Each step clicks a view and then calls follow(), so that any activity started by the click
 * becomes host.current.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty Host.
     */
    private final Host host = new Host();

    @Test
    public void launcherOpensTheConnectionList() throws Exception {
        host.launch();

        assertEquals(MainActivity_ConnectionList.class, host.current.getClass());
        Button research = host.current.findViewById(R.id.btn_connectionlist_research);
        assertEquals(View.VISIBLE, research.getVisibility());
        assertEquals("Research", research.getText().toString());
        RecyclerView list = host.current.findViewById(R.id.recycler_view_connection_list);
        // Right after launch the connection list has no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void supportImageOpensSupportScreenAndBackReturns() throws Exception {
        host.launch();

        host.current.findViewById(R.id.Img_support).performClick();
        host.follow();

        assertEquals(MainActivity_Function0.class, host.current.getClass());
        String screen = String.join("\n", host.texts());
        assertTrue(screen, screen.contains("Customer Support\nsupport.example\n+000-0-0000-0000 #00000\nsupport@support.example"));
        assertTrue(screen, screen.contains("Version Information\nAPP Version 1.0"));

        host.current.findViewById(R.id.ImgBtn_back_byfunction0).performClick();
        // Host replaces current only when an activity is started. This assertion therefore holds
        // only if back starts the connection list anew, rather than just finishing.
        host.follow();
        assertEquals(MainActivity_ConnectionList.class, host.current.getClass());
    }

    @Test
    public void localeChangeRestartsTheAppAtTheConnectionList() throws Exception {
        host.launch();
        host.current.findViewById(R.id.Img_support).performClick();
        host.follow();

        Configuration french = new Configuration(host.current.getResources().getConfiguration());
        french.setLocale(Locale.FRENCH);
        // The change is applied to the top screen. The screen is expected to finish and start
        // MainActivity itself.
        host.controller().configurationChange(french);

        assertTrue(host.current.isFinishing());
        // peek rather than get, so the intent is still pending for follow() below.
        assertEquals(MainActivity.class.getName(),
                shadowOf(Host.app()).peekNextStartedActivity().getComponent().getClassName());
        // follow() starts MainActivity, whose onCreate starts the connection list. start then
        // calls follow() again, so the call returns the connection list.
        assertEquals(MainActivity_ConnectionList.class, host.follow().getClass());
    }
}
