/*
 * Checks UMServiceManager's configuration rules: getInstance must refuse a config without a search
 * URL, and one whose virtual user belongs to another unit. It also checks that the log captured
 * while UMTestServer set up the manager lists the settings with the password masked.
 */
package com.pingan.um.client.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UMServiceManagerTest {

    @Test(expected = IllegalArgumentException.class)
    public void refusesAConfigWithoutSearchUrl() {
        // Reaching UMTestServer runs its static block first, so a manager is already configured
        // here, yet the test still expects this call to refuse the config.
        ServiceConfig config = UMTestServer.config(UMTestServer.STUB, UMTestServer.PASSWORD);
        config.setSearchUrl(null);
        UMServiceManager.getInstance(config);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAVirtualUserOfAnotherUnit() {
        ServiceConfig config = UMTestServer.config(UMTestServer.STUB, UMTestServer.PASSWORD);
        // The unit in this id is U02, while config sets unit code U01.
        config.setVUserID("V_PA01_U02");
        UMServiceManager.getInstance(config);
    }

    @Test
    public void logShowsTheConfigurationWithThePasswordMasked() {
        assertTrue(UMTestServer.CONFIG_LOG.contains("um client configurations"));
        assertTrue(UMTestServer.CONFIG_LOG.contains("vUserID=V_PA01_U01"));
        assertTrue(UMTestServer.CONFIG_LOG.contains("vUserPassword=******"));
        // The raw password must appear nowhere in the log, not even outside the vUserPassword
        // entry.
        assertFalse(UMTestServer.CONFIG_LOG.contains(UMTestServer.PASSWORD));
    }
}
