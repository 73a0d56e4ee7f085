/*
 * Checks TrigTables' integer sine and cosine, where 1024 stands for 1, in each quadrant and for
 * angles outside 0 to 360.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigTablesTest {
    @Test
    public void sinAndCosInEachQuadrant() {
	assertEquals(1024, TrigTables.cos(0));
	// A value of one half is expected as 511, not 512.
	assertEquals(-511, TrigTables.cos(120));
	assertEquals(-1024, TrigTables.cos(180));
	assertEquals(511, TrigTables.cos(300));
	assertEquals(511, TrigTables.sin(30));
	assertEquals(511, TrigTables.sin(150));
	assertEquals(-511, TrigTables.sin(210));
	assertEquals(-1024, TrigTables.sin(270));
    }

    @Test
    public void anglesPast360AndNegativeAnglesFold() {
	// These fold as 390 to 30, 480 to 120, -30 to 330 and -120 to 240.
	assertEquals(511, TrigTables.sin(390));
	assertEquals(-511, TrigTables.cos(480));
	assertEquals(-511, TrigTables.sin(-30));
	assertEquals(-511, TrigTables.cos(-120));
    }
}
