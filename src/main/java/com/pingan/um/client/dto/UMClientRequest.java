/*
 * Request envelope that BeanUtil turns into XML. Each instance gets a fresh random UUID as its
 * request ID at construction, and error messages quote this ID to identify the call.
 */
package com.pingan.um.client.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 发往UM服务器的请求:action、请求ID和请求数据
 */
public class UMClientRequest {

    private String action;

    private String requestID = UUID.randomUUID().toString();

    private Map dataMap = new HashMap();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRequestID() {
        return requestID;
    }

    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public void addData(String key, Object value) {
        dataMap.put(key, value);
    }

    /**
     * 以ArrayList放入,任何List实现都可转为xml
     */
    public void addDatas(String key, List values) {
        // Copying decouples the request from later changes to the caller's list; a null list
        // throws NullPointerException here.
        dataMap.put(key, new ArrayList(values));
    }
}
