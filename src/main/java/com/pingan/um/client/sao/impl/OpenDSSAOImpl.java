/*
 * Implements each OpenDSSAO query by building a UMClientRequest whose action is opends. followed
 * by the method name, adding single arguments with addData and lists with addDatas, and sending it
 * through the shared UMClientHttpService. List queries use searchRequestForList and return its
 * result as is. Single-result queries use searchRequestForObject and cast the result to the
 * declared type, so a result of another type raises ClassCastException. Nothing is caught here, so
 * exceptions from the service reach the caller.
 */
package com.pingan.um.client.sao.impl;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.http.UMClientHttpService;
import com.pingan.um.client.sao.OpenDSSAO;

import java.util.List;

public class OpenDSSAOImpl implements OpenDSSAO {
    
    private UMClientHttpService http;
    
    public OpenDSSAOImpl(UMClientHttpService http){
        this.http = http;
    }
    
	/**
	 * Both arguments are sent under keys matching their parameter names.
	 */
	public List queryUsersByTypeAndName(String userType, String  userName)throws UMException{
		UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryUsersByTypeAndName");
        request.addData("userType", userType);
        request.addData("userName", userName);
        List userDTOs = http.searchRequestForList(request);
        return userDTOs;		
	}
    
    /**
     * The principal list is sent under userPrincipals.
     */
    public List queryUsersByUMPrincipals(List upmList)throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryUsersByUMPrincipals");
        request.addDatas("userPrincipals", upmList);
        List userDTOs = http.searchRequestForList(request);
        return userDTOs;
    }
    
    
    /**
     * A null from the service is returned as null, since casting null does not fail.
     */
    public UMUserDTO queryUserByID(String userID) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryUserByID");
        request.addData("userID", userID);
        UMUserDTO userDTO = (UMUserDTO)http.searchRequestForObject(request);
        return userDTO;
    }

    public UMAttributeDTO queryAttributeByCode(String attrCode)throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttributeByCode");
        request.addData("attrCode", attrCode);
        UMAttributeDTO attrDTO = (UMAttributeDTO)http.searchRequestForObject(request);
        return attrDTO;
    }
    
    /**
     * Sends the same attrCode key as queryAttributeByCode; only the action name differs.
     */
    public UMAttributeDTO queryUltimateAttributeByCode(String attrCode)throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryUltimateAttributeByCode");
        request.addData("attrCode", attrCode);
        UMAttributeDTO attrDTO = (UMAttributeDTO)http.searchRequestForObject(request);
        return attrDTO;
    }
    
    /**
     * Both codes are sent as single values; the companyCode key narrows what the plain attrCode
     * lookup would send.
     */
    public UMAttributeDTO queryAttributeByCodeAndCompanyCode(String attrCode, String companyCode)throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttributeByCodeAndCompanyCode");
        request.addData("attrCode", attrCode);
        request.addData("companyCode", companyCode);
        UMAttributeDTO attrDTO = (UMAttributeDTO)http.searchRequestForObject(request);
        return attrDTO;
    }
    
    
    /**
     * The unit goes under unitCode and the extension list under pafaExtends.
     */
    public List queryAttributeByExtendsInfo(String unitCode, List extend) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttributeByExtendsInfo");
        request.addData("unitCode", unitCode);
        request.addDatas("pafaExtends", extend);
        List umAttributeDTOs = http.searchRequestForList(request);
        return umAttributeDTOs;
    }
    
    /**
     * The attrValue argument is sent under the key attrValueCode, not attrValue.
     */
    public UMAttrValueDTO queryAttrValueByCode(String dn,String attrValue) throws UMException{
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttrValueByCode");
        request.addData("dn", dn);
        request.addData("attrValueCode", attrValue);
        UMAttrValueDTO attrValueDTO = (UMAttrValueDTO) http.searchRequestForObject(request); 
        return attrValueDTO;
    }
    
    /**
     * attrDN goes under dn and the list under pafaExtends, the same key that
     * queryAttributeByExtendsInfo uses.
     */
    public List queryAttrValueByExtendsInfo(String attrDN, List extend)throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttrValueByExtendsInfo");
        request.addData("dn", attrDN);
        request.addDatas("pafaExtends", extend);
        List umAttrValueDTOs = http.searchRequestForList(request);
        return umAttrValueDTOs;
    }
    
    public boolean authenticate(String userID, String userPwd)throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.authenticate");
        request.addData("userID", userID);
        request.addData("userPwd", userPwd);
        // The service must return a Boolean: a null result throws NullPointerException when
        // unboxed, and another type throws ClassCastException.
        Boolean result = (Boolean)http.searchRequestForObject(request);
        return result.booleanValue();
    }
    
    public List queryAttrValueByAttrDN(String dn) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryAttrValueByAttrDN");
        request.addData("dn", dn);
        List umAttrValueDTOs = http.searchRequestForList(request);
        return umAttrValueDTOs;
    }
    
    /**
     * level is boxed and sent under scope, so level 1 goes out as Integer 1 under scope.
     */
    public List querySubAttrValueByDN(String attrValueDN, int level) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.querySubAttrValueByDN");
        request.addData("dn", attrValueDN);
        request.addData("scope", new Integer(level));
        List umAttrValueDTOs = http.searchRequestForList(request);
        return umAttrValueDTOs;
    }
    
    
    /**
     * Cast to UMAttrValueDTO, so the service must return that type or null.
     */
    public UMAttrValueDTO queryParentAttrValueByDN(String dn) throws UMException {
        UMClientRequest request = new UMClientRequest();
        request.setAction("opends.queryParentAttrValueByDN");
        request.addData("dn", dn);
        UMAttrValueDTO attrValueDTO = (UMAttrValueDTO)http.searchRequestForObject(request);
        return attrValueDTO;
    }


	/**
	 * attrType is sent under attributeType, and the list comes back with no local processing.
	 */
	public List queryAttributeByType(String companyCode, String unitCode,String attrType) throws UMException {
		UMClientRequest request = new UMClientRequest();
		request.setAction("opends.queryAttributeByType");
		request.addData("companyCode", companyCode);
		request.addData("unitCode", unitCode);
		request.addData("attributeType", attrType);		
		return http.searchRequestForList(request);
	}

	/**
	 * basePoints is sent under umPrincipals.
	 */
	public List queryFullAttrValues(List basePoints) throws UMException {
		UMClientRequest request = new UMClientRequest();
		request.setAction("opends.queryFullAttrValues");
		request.addDatas("umPrincipals", basePoints);
		return http.searchRequestForList(request);
	}
	
}
