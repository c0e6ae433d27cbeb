/*
 * Holds a unit code, company code and name as private fields with no accessors.
 */
package com.pingan.um.client.dto;

/**
 * 单位信息
 */
public class UMUnitInfo {

    private String unitCode;

    private String companyCode;

    private String name;
}
