/*
 * Sends an admin action and its parameter map through UMClientHttpService.adminRequest and returns
 * the response as is.
 */
package com.pingan.um.client.sao.impl;

import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.sao.AdminSAO;

import java.io.IOException;
import java.util.Map;

public class AdminSAOImpl implements AdminSAO {
    
    private UMClientHttpService http;
    
    public AdminSAOImpl(UMClientHttpService http){
        this.http = http;
    }

    /**
     * The caller's map becomes the request data map directly, and an IOException from the service
     * is rethrown wrapped in UMException, so callers handle one checked type.
     */
    public UMClientResponse execute(String action, Map para) throws UMException {
        UMClientResponse response = null;
        try {
            UMClientRequest request = new UMClientRequest();
            request.setAction(action);
            request.setDataMap(para);
            response = http.adminRequest(request);
            return response;
        } catch (IOException e) {
            throw new UMException(e);
        }
    }

}
