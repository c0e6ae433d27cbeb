/*
 * Immutable server reply decoded from XML. UMClientHttpService treats any return code other than 0
 * as a failure.
 */
package com.pingan.um.client.dto;

/**
 * UM服务器的应答:返回码(0为成功)、信息和数据
 */
public class UMClientResponse {

    private int returnCode;

    private String message;

    private Object data;

    public UMClientResponse(int returnCode, String message, Object data) {
        this.returnCode = returnCode;
        this.message = message;
        this.data = data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    /**
     * data is left out, so error text built from a response carries only the code and the message.
     */
    public String toString() {
        return new StringBuffer().append("UMClientResponse[returnCode=").append(returnCode)
                .append(",message=").append(message).append("]").toString();
    }
}
