/*
 * Immutable carrier for one attribute value: its code, name, DN string and a list of extension
 * entries. DTOConvertUtil wraps it into a UMAttrValueImpl.
 */
package com.pingan.um.client.dto;

import java.util.List;

public class UMAttrValueDTO {

    private String attrValueCode;

    private String attrValueName;

    private String attrValueDN;

    /** UMExtendDTO的列表 */
    private List attrValueExtend;

    /**
     * The extension list is stored by reference, so later changes to the caller's list show
     * through getAttrValueExtend.
     */
    public UMAttrValueDTO(String attrValueCode, String attrValueName, String attrValueDN, List attrValueExtend) {
        this.attrValueCode = attrValueCode;
        this.attrValueName = attrValueName;
        this.attrValueDN = attrValueDN;
        this.attrValueExtend = attrValueExtend;
    }

    public String getAttrValueCode() {
        return attrValueCode;
    }

    public String getAttrValueName() {
        return attrValueName;
    }

    public String getAttrValueDN() {
        return attrValueDN;
    }

    public List getAttrValueExtend() {
        return attrValueExtend;
    }

    /**
     * The extension list is left out of the text form.
     */
    public String toString() {
        return new StringBuffer().append("UMAttrValueDTO[attrValueCode=").append(attrValueCode)
                .append(",attrValueName=").append(attrValueName).append(",attrValueDN=").append(attrValueDN)
                .append("]").toString();
    }
}
