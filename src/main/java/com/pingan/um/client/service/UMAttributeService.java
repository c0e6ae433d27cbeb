package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;

import java.util.List;

/**
 * 用户云平台，用户属性对象的服务接口
 */
public interface UMAttributeService {
	
	
	/**
	 * 通过属性code获得属性接口
	 * @param code 6bit
	 * @return
	 * @throws UMException
	 */
	public UMAttribute queryAttributeByCode(String code)
	  throws UMException;
	
	/**
	 * Looks up the attributes of one unit by extension info. The result is a List because several
	 * attributes can match the same extension info. Failures are raised as UMException, as in the
	 * other lookups here.
	 */
	public List queryAttributeByExtendsInfo(String unitCode,List extendsInfo)
	  throws UMException;
	
	/**
	 * 通过属性code和公司编码获得属性接口
	 * @param attrCode
	 * @param companyCode
	 * @return
	 * @throws UMException
	 */
	public UMAttribute queryAttributeByCodeAndCompanyCode(String attrCode,String companyCode)
	  throws UMException;
	
	
	/**
	 * 按属性类型、单位编码和公司编码获得属性列表
	 * @param type
	 * @param unitCode
	 * @param companyCode
	 * @return
	 * @throws UMException
	 */
	public List queryAttributeByType(String type,String unitCode,String companyCode)
	  throws UMException;
	
	/**
	 * 通过属性成数据库中的6位代码（旧版UM部分接口需要）获得属性信息
	 * @param code
	 * @return
	 * @throws UMException
	 */
	public UMAttribute queryUltimateAttributeByCode(String code)
	  throws UMException;
	
	/**
	 * 通过给定属性值获得第二级属性值
	 * 对于client 配置： EssentialProp，则获得小产品下二级属性值，若给定属性值包含小产品和营运中心，则
	 *   返回小产品下二级属性值
	 * @param attrValues
	 * @return
	 * @throws UMException
	 */
	public List queryFullAttrValues(List attrValues)
	  throws UMException;
	
	/**
	 * 获得给定principal信息所持有的属性值信息
	 * 对于client 配置： EssentialProp，则获得小产品下二级属性值，若给定属性值包含小产品和营运中心，则
	 *   返回小产品下二级属性值
	 * @param principal
	 * @return
	 * @throws UMException
	 */
	public List queryFullAttrValue(UMPrincipal principal)
	  throws UMException;
}
