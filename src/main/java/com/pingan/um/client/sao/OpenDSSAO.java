/*
 * Declares directory queries for users, attributes and attribute values, plus password
 * authentication, each throwing UMException. Queries that can return many results return a raw
 * List, and single-result queries return a UMUserDTO, UMAttributeDTO or UMAttrValueDTO.
 */
package com.pingan.um.client.sao;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;

import java.util.List;

public interface OpenDSSAO {
    
	
	public List queryUsersByTypeAndName(String userType, String  userName)throws UMException ;
    
    public List  queryUsersByUMPrincipals(List upmsList)throws UMException;
    
    public UMUserDTO  queryUserByID(String userID)throws UMException;
    
    public UMAttributeDTO queryAttributeByCode(String attrCode)throws UMException ;
    
    public List  queryAttributeByExtendsInfo(String unitCode, List prameterList)throws UMException;
    
    public UMAttrValueDTO queryAttrValueByCode(String dn, String attrValueCode)throws UMException;
    
    public List queryAttrValueByExtendsInfo(String dn, List extend)throws UMException ;
    
    /**
     * Returns true or false for a user code and password pair instead of a DTO.
     */
    public boolean  authenticate(String userCode, String userPW)throws UMException;
    
    public List queryAttrValueByAttrDN(String dn)throws UMException;
    
    /**
     * In OpenDSSAOImpl the scope is sent boxed as an Integer under the key scope.
     */
    public List querySubAttrValueByDN(String dn, int scope)throws UMException;
    
     public UMAttrValueDTO queryParentAttrValueByDN(String dn)throws UMException ;
     
     public UMAttributeDTO queryAttributeByCodeAndCompanyCode(String attrCode, String companyCode)throws UMException ;
     
     public List queryAttributeByType(String companyCode, String unitCode,String type)throws UMException ;
	
     public UMAttributeDTO queryUltimateAttributeByCode(String attibuteCode) throws UMException;
     
 	public List queryFullAttrValues(List basePoints) throws UMException;
}
