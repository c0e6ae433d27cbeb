/*
 * Mutable bean filled from the privilege XML, one per attribute the user holds. DTOConvertUtil
 * reads its company and unit codes to filter entries. It turns each element of attrValue into a
 * UMPrincipal, with attrTypeCode as the type and attrCode as the attribute. The two owner fields
 * have setters only.
 */
package com.pingan.um.client.dto;

import java.util.Set;

/**
 * 用户权限xml中的一个属性及用户持有的属性值
 */
public class UMUserAttr {

    private String attrCode;

    private String attrTypeCode;

    /**
     * Elements are read as String value codes; because this is a Set, each code yields at most one
     * principal for this attribute.
     */
    private Set attrValue;

    private String unitCode;

    private String companyCode;

    private String attrValueOwnerAttrCode;

    private String attrValueOwnerCompanyCode;

    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    public String getAttrTypeCode() {
        return attrTypeCode;
    }

    public void setAttrTypeCode(String attrTypeCode) {
        this.attrTypeCode = attrTypeCode;
    }

    public Set getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(Set attrValue) {
        this.attrValue = attrValue;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAttrValueOwnerAttrCode(String attrValueOwnerAttrCode) {
        this.attrValueOwnerAttrCode = attrValueOwnerAttrCode;
    }

    public void setAttrValueOwnerCompanyCode(String attrValueOwnerCompanyCode) {
        this.attrValueOwnerCompanyCode = attrValueOwnerCompanyCode;
    }
}
