/*
 * Sends log lines to one static ClientSystemOutLogger, only after setLogEnabled(true) has been
 * called, because logging is off by default. Subclasses supply printLog.
 */
package com.pingan.um.client.log;

import com.pingan.um.client.log.impl.ClientSystemOutLogger;

public abstract class ClientLogger {
    
    private static boolean logEnabled=false;
    private static ClientLogger logger = new ClientSystemOutLogger();
    
    public ClientLogger(){
        
    }
    public static void log(Class clazz, String log){
        if(logEnabled){
            logger.printLog(clazz, log);
        }
    }
    
    public static void setLogEnabled(boolean logEnabled) {
       ClientLogger.logEnabled = logEnabled;
    }
    protected abstract void printLog(Class clazz, String log);

}
