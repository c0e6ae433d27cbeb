/*
 * Declares two user lookups: one by a list of principals, returning a List, and one by user ID,
 * unit code and company code.
 */
package com.pingan.um.client.sao;

import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;

import java.util.List;

public interface LuceneSAO {
    public List  queryUsersByUMPrincipals(List upmsList)throws UMException;
    
    public UMUserDTO  queryUserByID(String userID,String unitCode,String companyCode)throws UMException;
}
