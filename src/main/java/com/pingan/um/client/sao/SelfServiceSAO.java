/*
 * Declares one operation that runs a named self-service action with a parameter map, returning a
 * UMClientResponse.
 */
package com.pingan.um.client.sao;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;

import java.util.Map;

public interface SelfServiceSAO {
    
    public UMClientResponse execute(String actionName,Map para) 
                                throws UMException ;
                                
}
