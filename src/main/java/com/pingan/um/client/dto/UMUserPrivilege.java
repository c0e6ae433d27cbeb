/*
 * Top-level bean that BeanUtil decodes from the privilege XML: user base info plus a list of
 * UMUserAttr, which DTOConvertUtil walks to build principals.
 */
package com.pingan.um.client.dto;

import java.util.List;

/**
 * NAS上的用户权限:用户基本信息和UMUserAttr的列表
 */
public class UMUserPrivilege {

    private UMUserInfo userInfo;

    private List userAttributes;

    public UMUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List getUserAttributes() {
        return userAttributes;
    }

    public void setUserAttributes(List userAttributes) {
        this.userAttributes = userAttributes;
    }
}
