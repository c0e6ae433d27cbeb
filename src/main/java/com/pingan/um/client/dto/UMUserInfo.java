/*
 * Mutable bean for the privilege XML's user base info. DTOConvertUtil copies only userId and name
 * from it into UMUserDTO. deptAttrCode, valid and deptCompanyCode have setters but no getters, so
 * outside this class they show only through toString.
 */
package com.pingan.um.client.dto;

import java.util.Map;

/**
 * 用户基本信息,来自用户权限xml的baseinfo和extendinfos
 */
public class UMUserInfo {

    private String sid;

    private String userId;

    private String name;

    private String userType;

    private String deptId;

    private String deptAttrCode;

    private String valid;

    private String deptCompanyCode;

    /** 扩展信息:key -> 值的Set */
    private Map dynamicData;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptAttrCode(String deptAttrCode) {
        this.deptAttrCode = deptAttrCode;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setDeptCompanyCode(String deptCompanyCode) {
        this.deptCompanyCode = deptCompanyCode;
    }

    public Map getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(Map dynamicData) {
        this.dynamicData = dynamicData;
    }

    /**
     * dynamicData is left out, and sid comes last, after the department fields.
     */
    public String toString() {
        return new StringBuffer().append("UMUserInfo[userId=").append(userId).append(",name=").append(name)
                .append(",userType=").append(userType).append(",deptId=").append(deptId).append(",deptAttrCode=")
                .append(deptAttrCode).append(",valid=").append(valid).append(",deptCompanyCode=")
                .append(deptCompanyCode).append(",sid=").append(sid).append("]").toString();
    }
}
