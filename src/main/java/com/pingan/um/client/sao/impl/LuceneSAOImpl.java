/*
 * Runs two user searches through UMClientHttpService.searchRequestForList, each with a
 * UMClientRequest whose action starts with lucene.
 */
package com.pingan.um.client.sao.impl;

import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.sao.LuceneSAO;

import java.util.List;

public class LuceneSAOImpl implements LuceneSAO {
    
    private UMClientHttpService http;
    
    public LuceneSAOImpl(UMClientHttpService http){
        this.http = http;
    }
    
    public List queryUsersByUMPrincipals(List upmList)throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("lucene.queryUsersByUMPrincipals");
        // The principal list is added with addDatas under userPrincipals, and the list from the
        // service is returned unchanged.
        request.addDatas("userPrincipals", upmList);
        List umUserDTOs = http.searchRequestForList(request);
        return umUserDTOs;
    }
    
    public UMUserDTO queryUserByID(String userID,String unitCode,String companyCode) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("lucene.queryUserByID");
        request.addData("userID", userID);
        request.addData("unitCode", unitCode);
        request.addData("companyCode", companyCode);
 
        List umUserDTOs = http.searchRequestForList(request);
        // Takes the first element when the service returns one or more users; null or an empty
        // list gives null, and extra users are ignored.
        if(umUserDTOs != null && umUserDTOs.size() > 0)
            return (UMUserDTO)umUserDTOs.get(0);
        return null;
    }
}
