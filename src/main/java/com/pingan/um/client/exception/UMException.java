/*
 * Checked exception for client failures. The two-argument constructor takes the cause first and
 * the message second, the reverse of Exception's order.
 */
package com.pingan.um.client.exception;

/**
 * UM-Client的服务异常
 */
public class UMException extends Exception {

    private static final long serialVersionUID = 1L;

    public UMException(String message) {
        super(message);
    }

    public UMException(Throwable cause) {
        super(cause);
    }

    public UMException(Throwable cause, String message) {
        super(message, cause);
    }
}
