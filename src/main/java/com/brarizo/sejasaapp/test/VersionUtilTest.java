/*
 * Checks VersionUtil.needToForceUpdate on five pairs of dotted version strings, expecting true
 * only where the second is higher. JUnit 3 runs only methods named "test…", so testIsOlderVersion
 * calls isOlderVersionTest.
 */
package com.brarizo.sejasaapp.test;

import com.brarizo.sejasaapp.helper.VersionUtil;

import junit.framework.TestCase;

public class VersionUtilTest extends TestCase {



    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void isOlderVersionTest() {
        assertEquals(VersionUtil.needToForceUpdate("1.0.0","1.0.1"),true);
        assertEquals(VersionUtil.needToForceUpdate("1.0.0","1.0.0"),false);
        assertEquals(VersionUtil.needToForceUpdate("1.2.1","1.0.1"),false);
        assertEquals(VersionUtil.needToForceUpdate("1.0.18","1.1.18"),true);
        // Expected true even though 0 is less than 18, because the minor part 1 is above 0 and
        // outranks the patch part.
        assertEquals(VersionUtil.needToForceUpdate("1.0.18","1.1.0"),true);

    }

    public void testIsOlderVersion() {
        isOlderVersionTest();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
}
