/*
 * Starts the MIDlet headless, calls exitMIDlet directly, and checks the host no longer holds its
 * context.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.quarotix.j2me.relojes.RelojesMIDlet;

public class ExitMIDletTest {
    @Test
    public void exitMIDletEndsItInTheHost() throws Exception {
	RelojesMIDlet midlet = Host.start();
	midlet.exitMIDlet();
	assertTrue(Host.ended(midlet));
    }
}
