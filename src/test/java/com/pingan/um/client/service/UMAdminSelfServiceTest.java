/*
 * Runs admin and self-service actions through the shared test manager and reads the effects back
 * through the user service. Success means return code 0, and an unknown action must return a
 * non-zero code rather than throw.
 */
package com.pingan.um.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UMAdminSelfServiceTest {

    /**
     * Builds the parameter map an action takes: userID plus one named field.
     */
    private static Map para(String userID, String key, String value) {
        Map para = new HashMap();
        para.put("userID", userID);
        para.put(key, value);
        return para;
    }

    @Test
    public void adminActionsChangeTheDirectory() throws Exception {
        UMAdminService admin = UMTestServer.MANAGER.getUMAdminService();
        UMUserService users = UMTestServer.MANAGER.getUMUserService();
        assertEquals(0, admin.execute("admin.updateUserName", para("WANGWU", "userName", "Wang Wu Jr")).getReturnCode());
        // The first rename is read back through queryUserByIdFromNas and the second through
        // queryUserByIdFromOpenDS, so both read paths must see admin changes.
        assertEquals("Wang Wu Jr", users.queryUserByIdFromNas("WANGWU").getUserName());
        assertEquals(0, admin.executeForSelfService("admin.updateUserName", para("WANGWU", "userName", "Wang Wu Sr"),
                "http://127.0.0.1/admin").getReturnCode());
        assertEquals("Wang Wu Sr", users.queryUserByIdFromOpenDS("WANGWU").getUserName());
        assertTrue(admin.execute("admin.noSuchAction", new HashMap()).getReturnCode() != 0);
    }

    @Test
    public void selfServiceChangesThePassword() throws Exception {
        UMSelfService self = UMTestServer.MANAGER.getUMSelfService();
        Map para = para("LISI", "oldPassword", "ls-pass");
        para.put("newPassword", "ls-new");
        assertEquals(0, self.execute("selfservice.changePassword", para).getReturnCode());
        UMUserService users = UMTestServer.MANAGER.getUMUserService();
        // Both checks are needed: the new password must work, and the old one must stop working.
        assertTrue(users.authenticate("LISI", "ls-new"));
        assertFalse(users.authenticate("LISI", "ls-pass"));
        // para still holds valid password fields, so the non-zero code can only come from the
        // unknown action name.
        assertTrue(self.execute("selfservice.noSuchAction", para).getReturnCode() != 0);
    }
}
