package com.pingan.um.client.service;

import com.pingan.um.client.exception.UMException;

import java.util.List;

/**
 *用户云平台中二级属性值对象
 * 	属性值提供服务接口
 */
public interface UMAttrValue {
	/** 第一级属性值*/
	public static final int LEVEL_ONE = 1;
	/** 第二级属性值*/
	public static final int LEVEL_SUB = 2;
	/**
	 * 属性值编码，用于唯一标识该属性值
	 * 属性值被组装成essentialProps etc 标签值之后，被UM认证使用
	 */
	public String getAttrValueCode();
	
	/**
	 * 属性值名称，用于页面显示等用途
	 */
	public String getAttrValueName();
	
	/**
	 * 属性值扩展信息，用于扩展
	 */
	public List getAttrValueExtend();
	

	
	/**
	 * 获得自身属性值下的所有子属性值
	 * @param level 所有此value下的所有子属性层;目前仅能接受LEVEL_SUB
	 * @return
	 * @throws UMException
	 */
	public List getSubAttrValue(int level) throws UMException;
	
	/**
	 * 获得自身属性值的父属性值：例如二级属性值 “工商”， 其父属性值为“营运中心”
	 * @return
	 * @throws UMException
	 */
	public UMAttrValue getParentAttrValue()
	  throws UMException;

	/**
	 * Redeclaring toString adds no contract beyond Object's. An implementation that does not
	 * override it still inherits the default.
	 */
	public String toString();

}
