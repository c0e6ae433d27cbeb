/*
 * Immutable record pairing an attribute value's code, name and DN with its owning attribute's
 * code. Only the value code is exposed, which the tests use to compare results.
 */
package com.pingan.um.client.dto;

/**
 * 一个属性值及其所属属性,queryFullAttrValues的结果
 */
public class UMFullAttrValueDTO {

    private String attrCode;

    private String attrValueCode;

    private String attrValueName;

    private String attrValueDN;

    public UMFullAttrValueDTO(String attrCode, String attrValueCode, String attrValueName, String attrValueDN) {
        this.attrCode = attrCode;
        this.attrValueCode = attrValueCode;
        this.attrValueName = attrValueName;
        this.attrValueDN = attrValueDN;
    }

    public String getAttrValueCode() {
        return attrValueCode;
    }
}
