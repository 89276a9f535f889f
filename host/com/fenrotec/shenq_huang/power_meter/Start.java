package com.fenrotec.shenq_huang.power_meter;

import com.fenrotec.shenq_huang.power_meter.standin.PowerMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: with Robolectric as the host, launches the app as Android launches its launcher
 * activity, follows the activities it starts, prints the screen it reaches and draws it into
 * target/start.png. The phone is set up as a user sets it, and the stand-in power meter is in
 * range. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.phoneReady();
        PowerMeter meter = new PowerMeter("ATBD-PM01", "00:11:22:33:44:55");
        meter.count = 2;
        meter.putInRange();
        Host host = new Host();
        host.launch();
        host.print("target/start.png");
    }
}
