/*
 * Immutable pair holding the privilege XML text together with its Base64 signature string.
 */
package com.pingan.um.client.dto;

/**
 * NAS上的用户权限xml及其签名(Base64)
 */
public class UMUserSignuatureDTO {

    private String privilegeXml;

    private String signuature;

    public UMUserSignuatureDTO(String privilegeXml, String signuature) {
        this.privilegeXml = privilegeXml;
        this.signuature = signuature;
    }

    public String getPrivilegeXml() {
        return privilegeXml;
    }

    public String getSignuature() {
        return signuature;
    }
}
