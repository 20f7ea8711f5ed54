package com.brarizo.sejasaapp.helper;

import com.brarizo.sejasaapp.test.VersionUtilTest;

import org.junit.Test;

/**
 * Runs the first commit's VersionUtilTest, which sits in src/main and whose method lacks JUnit 3's
 * "test" prefix, so no runner would find it on its own.
 */
public class ForceUpdateRuleTest {

    @Test
    public void olderVersionNeedsForcedUpdate() {
        new VersionUtilTest().isOlderVersionTest();
    }
}
