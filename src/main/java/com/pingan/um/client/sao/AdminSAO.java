/*
 * Declares one operation that runs a named action with a parameter map and returns a
 * UMClientResponse.
 */
package com.pingan.um.client.sao;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;

import java.util.Map;

public interface AdminSAO {
    
    public UMClientResponse  execute(String action,Map para)throws UMException;
}
