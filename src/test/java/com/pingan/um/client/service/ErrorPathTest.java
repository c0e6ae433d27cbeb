/*
 * Checks three failure paths against stub servers. A wrong virtual user password must surface as a
 * UMException mentioning 401. An unknown action must produce a message containing both the action
 * and the request ID. Privilege data from a stub with a different key folder must be refused with
 * a RuntimeException about signature verification.
 */
package com.pingan.um.client.service;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pingan.um.client.cache.impl.ExpireCache;
import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.sao.impl.NasSAOImpl;
import com.pingan.um.client.sao.impl.OpenDSSAOImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import umserver.UMServerStub;

public class ErrorPathTest {

    @Test
    public void wrongVirtualUserPasswordFails() throws Exception {
        try {
            new OpenDSSAOImpl(new UMClientHttpService(UMTestServer.config(UMTestServer.STUB, "wrong"))).queryUserByID("LISI");
            fail();
        } catch (UMException e) {
            assertTrue(e.getMessage().contains("401"));
        }
    }

    @Test
    public void nonZeroReturnCodeNamesActionAndRequestID() throws Exception {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.noSuchAction");
        try {
            new UMClientHttpService(UMTestServer.config(UMTestServer.STUB, UMTestServer.PASSWORD)).searchRequestForObject(request);
            fail();
        } catch (UMException e) {
            assertTrue(e.getMessage().contains("opends.noSuchAction"));
            assertTrue(e.getMessage().contains(request.getRequestID()));
        }
    }

    @Test
    public void privilegeFileSignedWithAnotherKeyIsRefused() throws Exception {
        // The second stub gets a new empty temporary key folder but serves the same data folder as
        // the shared stub.
        File otherKeyFolder = Files.createTempDirectory("um-other-key").toFile();
        UMServerStub other = UMServerStub.start(0, otherKeyFolder, new File("stubs/um-server/data"));
        try {
            new NasSAOImpl(new UMClientHttpService(UMTestServer.config(other, UMTestServer.PASSWORD)), "PA01", "U01",
                    new ExpireCache(0, 0)).queryUserByIDWithCompletePrivalege("LISI");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("signature verify failed"));
        } finally {
            // The stub is stopped in finally, so it shuts down whether the assertion passes or
            // fails.
            other.stop();
        }
    }
}
