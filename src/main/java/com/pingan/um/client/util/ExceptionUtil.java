/*
 * Formats request failure text as Request failed![action=…,requestID=…,detail=…], with null parts
 * printed as "null".
 */
package com.pingan.um.client.util;

public class ExceptionUtil {

    /**
     * 组装请求失败的异常信息
     */
    public static String packReqErrMsg(String action, String requestID, String detail) {
        return new StringBuffer().append("Request failed![action=").append(action)
                .append(",requestID=").append(requestID).append(",detail=").append(detail)
                .append("]").toString();
    }
}
