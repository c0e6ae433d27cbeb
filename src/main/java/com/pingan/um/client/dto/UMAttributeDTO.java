/*
 * Immutable carrier for one attribute: its code, name, DN string, extension entries and a
 * principal reference. DTOConvertUtil wraps it into a UMAttributeImpl.
 */
package com.pingan.um.client.dto;

import java.util.List;

public class UMAttributeDTO {

    private String attrCode;

    private String attrName;

    private String attrDN;

    /** UMExtendDTO的列表 */
    private List attrExtend;

    /** 属性对应的principal,格式为"属性编码:属性值编码" */
    private String attrRef;

    /**
     * The extension list is stored by reference, not copied.
     */
    public UMAttributeDTO(String attrCode, String attrName, String attrDN, List attrExtend, String attrRef) {
        this.attrCode = attrCode;
        this.attrName = attrName;
        this.attrDN = attrDN;
        this.attrExtend = attrExtend;
        this.attrRef = attrRef;
    }

    public String getAttrCode() {
        return attrCode;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrDN() {
        return attrDN;
    }

    public List getAttrExtend() {
        return attrExtend;
    }

    public String getAttrRef() {
        return attrRef;
    }

    /**
     * attrExtend and attrRef are left out of the text form.
     */
    public String toString() {
        return new StringBuffer().append("UMAttributeDTO[attrCode=").append(attrCode).append(",attrName=")
                .append(attrName).append(",attrDN=").append(attrDN).append("]").toString();
    }
}
