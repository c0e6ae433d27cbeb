/*
 * Checks that the action name is not empty, then hands the action and parameter map unchanged to
 * the SelfServiceSAO given at construction and returns its response.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.SelfServiceSAO;
import com.pingan.um.client.service.UMSelfService;
import com.pingan.um.client.util.StringUtil;

import java.util.Map;

public class UMSelfServiceImpl implements UMSelfService {

    private SelfServiceSAO selfServiceSAO;


    public UMSelfServiceImpl(SelfServiceSAO selfServiceSAO) {
        this.selfServiceSAO = selfServiceSAO;
    }

    @Override
    public UMClientResponse execute(String action, Map para) throws UMException {
        // Only the action is checked; a null or empty map reaches the SAO as given.
        if (StringUtil.isEmpty(action)) {
            throw new IllegalArgumentException(
                    new StringBuffer("The argument is empty![")
                            .append("action=").append(action).append("]")
                            .toString());
        }

        UMClientResponse response = selfServiceSAO.execute(action, para);
        return response;
    }
}
