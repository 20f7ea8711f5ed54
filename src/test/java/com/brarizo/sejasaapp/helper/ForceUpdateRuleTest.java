package com.brarizo.sejasaapp.helper;

import com.brarizo.sejasaapp.test.VersionUtilTest;

import org.junit.Test;

/**
 * Runs the first commit's VersionUtilTest, which sits in src/main, where the test runner does not
 * look for tests.
 */
public class ForceUpdateRuleTest {

    @Test
    public void olderVersionNeedsForcedUpdate() {
        new VersionUtilTest().testIsOlderVersion();
    }
}
