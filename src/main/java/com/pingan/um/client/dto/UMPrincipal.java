/*
 * Value object for a principal made of a type, an attribute code and an attribute value code.
 * equals and hashCode compare all three fields null-safely, so UMSubject membership and hash
 * lookups match by content rather than by identity.
 */
package com.pingan.um.client.dto;

import java.util.Objects;

/**
 * 用户身份:principal类型、属性编码和属性值编码
 */
public class UMPrincipal {

    private String type;

    private String attribute;

    private String attrValue;

    public UMPrincipal(String type, String attribute, String attrValue) {
        this.type = type;
        this.attribute = attribute;
        this.attrValue = attrValue;
    }

    public String getType() {
        return type;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getAttrValue() {
        return attrValue;
    }

    /**
     * principal的字符串形式:type:attribute:attrValue
     */
    public String getPrincipal() {
        // new UMPrincipal("T", "DEPT", "D01") gives T:DEPT:D01, and a null field prints as "null".
        return new StringBuffer().append(type).append(":").append(attribute).append(":").append(attrValue)
                .toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof UMPrincipal)) {
            return false;
        }
        UMPrincipal other = (UMPrincipal) obj;
        return Objects.equals(type, other.type) && Objects.equals(attribute, other.attribute)
                && Objects.equals(attrValue, other.attrValue);
    }

    public int hashCode() {
        return Objects.hash(type, attribute, attrValue);
    }
}
