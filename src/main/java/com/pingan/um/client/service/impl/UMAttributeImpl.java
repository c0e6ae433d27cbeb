/*
 * Wraps an attribute DTO with the OpenDSSAO used to look up its values. Plain getters read the
 * DTO. Value queries use the attribute's DN as the search base and wrap the results as
 * UMAttrValueImpl objects that share this OpenDSSAO. getAttrRef parses the DTO's reference string
 * into a UMPrincipal, and nothing is changed after construction.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.service.UMAttrValue;
import com.pingan.um.client.service.UMAttribute;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.util.ListUtil;
import com.pingan.um.client.util.ObjectUtil;
import com.pingan.um.client.util.StringUtil;

import java.util.List;

/**
 * 属性信息实现类
 *
 */
public class UMAttributeImpl implements UMAttribute {
    OpenDSSAO openDS;
    UMAttributeDTO umattr;

    /**
     * Both collaborators are required up front because every value query uses openDS with the
     * DTO's DN.
     */
    public UMAttributeImpl(OpenDSSAO openDS, UMAttributeDTO umattr) {
        if (ObjectUtil.isNull(openDS) || ObjectUtil.isNull(umattr)) {
            throw new IllegalArgumentException("Incomplete attribute information!");
        }
        this.openDS = openDS;
        this.umattr = umattr;
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#getAttrValue()
     */
    public List getAttrValue() throws UMException {
        // Values are fetched from the directory on every call; nothing is cached in this object.
        List attrValueDTOs = openDS.queryAttrValueByAttrDN(umattr.getAttrDN());
        List attrValues = DTOConvertUtil.convertAVDTOList2AVList(openDS, attrValueDTOs);
        return attrValues;
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#getAttributeCode()
     */
    public String getAttributeCode() {
        return umattr.getAttrCode();
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#getAttributeName()
     */
    public String getAttributeName() {
        return umattr.getAttrName();
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#getAttributeExtend()
     */
    public List getAttributeExtend() {
        return umattr.getAttrExtend();
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#queryAttrValueByExtendsInfo(java.util.List)
     */
    public List queryAttrValueByExtendsInfo(List extendsInfo) throws UMException {
        // A null or empty condition list is rejected, and the message echoes it, e.g.
        // "extend=null" or "extend=[]".
        if (ListUtil.isEmpty(extendsInfo)) {
            throw new IllegalArgumentException(new StringBuffer("The argument is empty![")
                    .append("extend=").append(extendsInfo).append("]").toString());
        }
        // At most three conditions are allowed; a four-element list is rejected before any
        // directory query.
        if (extendsInfo.size() > 3) {
            throw new IllegalArgumentException("The condition size of extendsInfo more than 3!");
        }
        List attrValueDTOs = openDS.queryAttrValueByExtendsInfo(umattr.getAttrDN(), extendsInfo);
        return DTOConvertUtil.convertAVDTOList2AVList(openDS, attrValueDTOs);
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#queryAttrValueByCode(java.lang.String)
     */
    public UMAttrValue queryAttrValueByCode(String attrValueCode) throws UMException {
        if (StringUtil.isEmpty(attrValueCode)) {
            throw new IllegalArgumentException(new StringBuffer("The argument is empty![")
                    .append("attrValueCode=").append(attrValueCode).append("]").toString());
        }
        UMAttrValueDTO attrValue = openDS.queryAttrValueByCode(umattr.getAttrDN(), attrValueCode);
        // An unknown code gives null rather than an exception.
        if (ObjectUtil.isNull(attrValue)) {
            return null;
        } else {
            return new UMAttrValueImpl(openDS, attrValue);
        }
    }

    /* （非 Javadoc）
     * @see com.pingan.um.client.service.UMAttribute#getAttributeDN()
     */
    public String getAttributeDN() {
        return umattr.getAttrDN();
    }

    public String toString() {
        return umattr.toString();
    }

    @Override
    public UMPrincipal getAttrRef() {
        String attrRef = umattr.getAttrRef();
        if (attrRef != null) {
            // The reference must split on ":" into exactly two parts, which become the second and
            // third constructor arguments. For example "A:B" gives a principal built from "A" and
            // "B", while "A:B:C" (three parts) gives null. "A:" gives null, because String.split
            // drops trailing empty strings and leaves one part.
            String ref[] = attrRef.split(":");
            if (ref.length == 2) {
                return new UMPrincipal("UM_PAFADEPTREF", ref[0], ref[1]);
            }
        }
        return null;
    }
}
