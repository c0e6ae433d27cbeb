/*
 * Describes a first-level user attribute: its code, name and extension list, its values, lookups
 * of one value by code or of several by extension entries, and the principal it refers to.
 */
package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;

import java.util.List;

/**
 * 用户云平台，用户属性对象，一级用户属性
 */

public interface UMAttribute {
	/**
	 * 该用户属性下的属性值
	 */
	public List getAttrValue()
	  throws UMException;
	
	/**
	 * 属性编码
	 */
	public String getAttributeCode();
	
	/**
	 * 属性名称
	 */
	public String getAttributeName();
	
	/**
	 * 属性的扩展信息，用于扩展使用
	 */
 	public List getAttributeExtend();
 	
 	/**
 	 * 通过属性值编码获得该属性的属性值
 	 */
 	public UMAttrValue queryAttrValueByCode(String attrValueCode)
 	  throws UMException;
 	
 	/**
	 * 通过属性值扩展信息获得该属性的属性值，属性值扩展信息为扩展KEY-VALUE，该服务接口按照相等匹配，则存在返回有多个属性值的可能
	 */
 	public List queryAttrValueByExtendsInfo(List extendInfo)
 	  throws UMException;
 	
 	/**
 	 * Redeclaring adds no obligation, since every implementation inherits toString from Object.
 	 */
 	public String toString();
 	
 	/**
 	 * 获得该属性对应的principal
 	 */
 	public UMPrincipal getAttrRef();

}
