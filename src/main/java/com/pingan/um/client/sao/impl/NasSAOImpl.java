/*
 * Fetches a user's privilege XML and its signature through the nas.queryUserByID action, verifies
 * the signature, and converts the XML into a UMUserDTO. The three public lookups share
 * queryUserFromNas and differ in filtering: none, the caller's unit, or the unit fixed at
 * construction. Only the fixed-unit lookup reads and fills the cache given to the constructor.
 */
package com.pingan.um.client.sao.impl;

import com.pingan.um.client.cache.Cache;
import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.dto.UMUserSignuatureDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.security.SecurityService;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.util.ExceptionUtil;
import com.pingan.um.client.util.ObjectUtil;

import java.io.IOException;

public class NasSAOImpl implements NasSAO {
    private UMClientHttpService http;

    /**
     * Company code used as a filter by queryUserByIDWithUnit and queryUserByIDWithPrivalegeFilter.
     */
    private String companyCode;

    /**
     * Unit filter used only by queryUserByIDWithPrivalegeFilter.
     */
    private String unitCode;

    private Cache cache;

    public NasSAOImpl(UMClientHttpService http, String companyCode, String unitCode, Cache cache) {
        this.http = http;
        this.companyCode = companyCode;
        this.cache = cache;
        this.unitCode = unitCode;
    }

    private UMUserDTO queryCache(String uid) {
        return (UMUserDTO) cache.get(uid);
    }

    /**
     * Null DTOs are not cached, and entries are keyed by the uid the DTO itself reports.
     */
    private void cacheUser(UMUserDTO userDTO) {
        if (ObjectUtil.isNotNull(userDTO)) {
            cache.put(userDTO.getUid(), userDTO);
        }
    }

    public UMUserDTO queryUserByIDWithCompletePrivalege(String uid) throws UMException {
        UMUserSignuatureDTO sigDTO = queryUserFromNas(uid);
        // Converts the full XML with no company or unit filter, and the result is not cached.
        return DTOConvertUtil.convertXMLToUserDTO(sigDTO.getPrivilegeXml());
    }

    public UMUserDTO queryUserByIDWithUnit(String uid, String unit) throws UMException {
        UMUserSignuatureDTO sigDTO = queryUserFromNas(uid);
        // companyCode comes from the constructor and unit from the caller, and the result is not
        // cached.
        return DTOConvertUtil.convertXMLToUserDTO(sigDTO.getPrivilegeXml(), companyCode, unit);
    }

    public UMUserDTO queryUserByIDWithPrivalegeFilter(String userID) throws UMException {
        // A cache hit returns with no request; a miss queries, converts, stores and returns.
        UMUserDTO userDTO = queryCache(userID);
        if (ObjectUtil.isNotNull(userDTO)) {
            return userDTO;
        }
        UMUserSignuatureDTO sigDTO = queryUserFromNas(userID);
        userDTO = DTOConvertUtil.convertXMLToUserDTO(sigDTO.getPrivilegeXml(), companyCode, unitCode);
        cacheUser(userDTO);
        return userDTO;
    }

    private UMUserSignuatureDTO queryUserFromNas(String uid) throws UMException {
        try {
            UMClientRequest request = new UMClientRequest();
            request.setAction("nas.queryUserByID");
            request.addData("userID", uid);
            UMClientResponse response = http.searchRequest(request);
            // Any nonzero return code is an error, and its message is packed from the action, the
            // request ID and the response text.
            if (response.getReturnCode() != 0) {
                throw new UMException(ExceptionUtil.packReqErrMsg(request.getAction(),
                                                                  request.getRequestID(),
                                                                  response.toString()));
            }
            UMUserSignuatureDTO sigDTO = (UMUserSignuatureDTO) response.getData();
            // The signature is checked before the XML leaves this method, so none of the three
            // lookups converts unverified XML; a failure throws an unchecked RuntimeException, not
            // UMException.
            if (!SecurityService.verify(sigDTO.getPrivilegeXml(), sigDTO.getSignuature())) {
                throw new RuntimeException(
                                           "User privilege file signature verify failed,"
                                                   + "perhaps：1.umClientKey.pk file version is wrong,"
                                                   + "2. .um file on nas is destroyed!");
            }
            return sigDTO;
        } catch (IOException e) {
            // Only IOException is wrapped into UMException; other exceptions pass through
            // unchanged.
            throw new UMException(e);
        } 
    }
}
