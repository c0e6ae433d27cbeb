/*
 * ClientLogger implementation that writes each log line to standard output, prefixed with the
 * given class's fully qualified name and a colon.
 */
package com.pingan.um.client.log.impl;

import com.pingan.um.client.log.ClientLogger;

/**
 * 默认的日志实现,输出到System.out
 */
public class ClientSystemOutLogger extends ClientLogger {

    protected void printLog(Class clazz, String log) {
        System.out.println(new StringBuffer().append(clazz.getName()).append(": ").append(log).toString());
    }
}
