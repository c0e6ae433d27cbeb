/*
 * Entry point for attribute lookups. Each query checks its arguments, calls the matching OpenDSSAO
 * query, and wraps the returned DTOs as UMAttributeImpl objects bound to the same OpenDSSAO,
 * either singly through createUMAttribute or as lists through DTOConvertUtil. The
 * full-attribute-value queries return the OpenDSSAO result without wrapping. Bad arguments raise
 * IllegalArgumentException before any remote call.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.service.UMAttribute;
import com.pingan.um.client.service.UMAttributeService;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.util.ListUtil;
import com.pingan.um.client.util.ObjectUtil;
import com.pingan.um.client.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性信息服务接口业务实现类
 *
 */
public class UMAttributeServiceImpl implements UMAttributeService {
    OpenDSSAO openDS;

    /**
     * openDS is not checked here; a null one surfaces only when a query method reaches its
     * OpenDSSAO call.
     */
    public UMAttributeServiceImpl(OpenDSSAO openDS) {
        this.openDS = openDS;
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttributeService#queryAttributeByCode(java.lang.String)
     */
    public UMAttribute queryAttributeByCode(String attrCode) throws UMException {
        validateAttrCode(attrCode);
        UMAttributeDTO attrDTO = openDS.queryAttributeByCode(attrCode);
        return createUMAttribute(attrDTO);
    }

    /* (non-Javadoc)
     * @see com.pingan.um.client.service.UMAttributeService#queryUltimateAttributeByCode
     * (java.lang.String)
     */
    @Override
    public UMAttribute queryUltimateAttributeByCode(String attrCode) throws UMException {
        // This uses the same validation and wrapping as queryAttributeByCode; only the OpenDSSAO
        // query differs.
        validateAttrCode(attrCode);
        UMAttributeDTO attrDTO = openDS.queryUltimateAttributeByCode(attrCode);
        return createUMAttribute(attrDTO);
    }

    /**
     * Shared by the single-attribute queries, so "not found" is always reported as null, never as
     * an exception.
     */
    private UMAttribute createUMAttribute(UMAttributeDTO attrDTO) {
        if (ObjectUtil.isNull(attrDTO)) {
            return null;
        } else {
            return new UMAttributeImpl(openDS, attrDTO);
        }
    }

    private void validateAttrCode(String attrCode) {
        if (StringUtil.isEmpty(attrCode)) {
            throw new IllegalArgumentException(new StringBuffer("The argument is empty![")
                    .append("attrCode=").append(attrCode).append("]").toString());
        }
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttributeService#queryAttributeByExtendsInfo(java.lang.String, java.util.List)
     */
    public List queryAttributeByExtendsInfo(String unitCode, List extendsInfo) throws UMException {
        // Both the unit code and the conditions are required, and the message shows both values so
        // the one that is missing can be seen.
        if (StringUtil.isEmpty(unitCode) || ListUtil.isEmpty(extendsInfo)) {
            throw new IllegalArgumentException(new StringBuffer("The arguments is empty![")
                    .append("unitCode=").append(unitCode).append(",").append("extendsInfo=")
                    .append(extendsInfo).append("]").toString());
        }
        // The same three-condition limit as UMAttributeImpl.queryAttrValueByExtendsInfo; a fourth
        // condition is rejected.
        if (extendsInfo.size() > 3) {
            throw new IllegalArgumentException("The condition size of extendsInfo more than 3!");
        }
        List attrDTOs = openDS.queryAttributeByExtendsInfo(unitCode, extendsInfo);
        return DTOConvertUtil.convertAttrDTOList2AttrList(openDS, attrDTOs);
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttributeService#queryAttributeByCodeAndCompanyCode(java.lang.String, java.lang.String)
     */
    public UMAttribute queryAttributeByCodeAndCompanyCode(String attrCode, String companyCode) throws UMException {
        if (StringUtil.isEmpty(attrCode) || StringUtil.isEmpty(companyCode)) {
            throw new IllegalArgumentException(new StringBuffer("The argument is empty![")
                    .append("attrCode=").append(attrCode).append(";companyCode=").append(companyCode).append("]")
                    .toString());
        } else {
            UMAttributeDTO attrDTO = openDS.queryAttributeByCodeAndCompanyCode(attrCode, companyCode);
            return createUMAttribute(attrDTO);
        }
    }

    @Override
    public List queryAttributeByType(String attrType, String unitCode, String companyCode)
            throws UMException {
        // All three arguments are required; note that they are passed on as companyCode, unitCode,
        // attrType, which is a different order from this method's parameters.
        if (StringUtil.isEmpty(unitCode) || StringUtil.isEmpty(companyCode) ||
                StringUtil.isEmpty(attrType)) {
            throw new IllegalArgumentException(new StringBuffer("The argument is empty![")
                    .append("companyCode=").append(companyCode).append(";unitCode=").append(unitCode)
                    .append(";attrType=").append(attrType).append("]").toString());
        }
        List attrDTOs = openDS.queryAttributeByType(companyCode, unitCode, attrType);
        return DTOConvertUtil.convertAttrDTOList2AttrList(openDS, attrDTOs);
    }

    @Override
    public List queryFullAttrValues(List principals) throws UMException {
        // A null or empty list is rejected, so the OpenDSSAO batch query always gets at least one
        // principal.
        if (principals == null || principals.size() == 0) {
            throw new IllegalArgumentException(
                    "the argument UMPrincipals can't be null or empty.");
        }
        return openDS.queryFullAttrValues(principals);
    }

    @Override
    public List queryFullAttrValue(UMPrincipal principal) throws UMException {
        // The principal must carry both an attribute and an attribute value before the batch query
        // is used.
        if (null == principal || null == principal.getAttribute() || null == principal.getAttrValue()) {
            throw new IllegalArgumentException(
                    "the argument UMPrincipal can't be null or incompleted, it must contains attrCode and attrValue");
        }
        // The single principal is wrapped in a one-element list so the batch path is reused; the
        // batch result's first element is that principal's own value list, hence the cast.
        List<UMPrincipal> principals = new ArrayList<UMPrincipal>();
        principals.add(principal);
        List results = this.queryFullAttrValues(principals);
        // A null or empty batch result gives null, not an empty list.
        if (results != null && results.size() > 0) {
            return (List) results.get(0);
        }
        return null;
    }

}
