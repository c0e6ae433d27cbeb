package com.pingan.um.client.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import umserver.UMServerStub;

/**
 * Starts one UM server stand-in for all the tests and joins UMServiceManager to it; UMServiceManager
 * keeps the first configuration for the life of the JVM. The public key is written into
 * target/test-classes, on the test classpath, where SecurityService loads it.
 */
public class UMTestServer {

    public static final String PASSWORD = "vpass-01";

    /**
     * Static fields and blocks run in the order they appear, so STUB must be declared above the
     * block that reads it.
     */
    public static final UMServerStub STUB = start();

    /** what the log showed while UMServiceManager took its configuration */
    public static final String CONFIG_LOG;

    public static final UMServiceManager MANAGER;

    static {
        ServiceConfig config = config(STUB, PASSWORD);
        // Logging makes getInstance print the configuration captured below.
        config.setUserCacheSize(10);
        config.setLogEnabled(true);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The PrintStream flushes on every println, so the buffer holds the whole log once
        // getInstance returns.
        System.setOut(new PrintStream(log, true));
        try {
            MANAGER = UMServiceManager.getInstance(config);
        } finally {
            // Restored in finally, so a failing getInstance leaves System.out as it was.
            System.setOut(out);
        }
        CONFIG_LOG = log.toString();
    }

    private static UMServerStub start() {
        try {
            // Port 0 takes any free port; config reads the real one back through getPort.
            return UMServerStub.start(0, new File("target/test-classes"), new File("stubs/um-server/data"));
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception, so any failure here stops the
            // class from loading.
            throw new IllegalStateException(e);
        }
    }

    public static ServiceConfig config(UMServerStub stub, String password) {
        String url = "http://127.0.0.1:" + stub.getPort();
        ServiceConfig config = new ServiceConfig();
        config.setVUserID("V_PA01_U01");
        config.setVUserPassword(password);
        config.setCompanyCode("PA01");
        config.setUnitCode("U01");
        config.setSearchUrl(url + "/search");
        config.setAdminUrl(url + "/admin");
        config.setSelfServiceUrl(url + "/selfservice");
        return config;
    }
}
