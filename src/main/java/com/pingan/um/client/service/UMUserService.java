package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;

import java.util.List;

/**
 * 
 * UM-Cloud User Serivce
 * 提供用户查询等服务
 * 
 */
public interface UMUserService {
	/**
	 * 根据组织ID和岗位ID组合条件查询此岗位下的用户
	 * 
	 * @param principals
	 * @return
	 */
	public List queryUserByUMPrincipals(List principals)throws UMException;
	
	/**
	 * 根据用户UID查询User
	 * 
	 * @param UID
	 * @return
	 * @throws UMException
	 */
	public UMUser queryUserById(String UID)throws UMException;
	
	/**
	 * 对用户进行认证
	 * 
	 * @param uid
	 * @param password
	 * @return UM-Client authentication boolean 
	 * @throws UMException
	 */
	public boolean authenticate(String uid,String password)throws UMException;
	
	/**
	 * 根据用户类型以及用户名称模糊查询
	 * 
	 * @param userType
	 * @param userName
	 * @return 查询到的用户列表
	 * @throws UMException
	 */
	public List queryUserByTypeAndName(String userType,String userName)throws UMException;
	
	/**
	 * 根据用户UID从NAS查询User,包含用户的全部权限
	 * 
	 * @param userID
	 * @return
	 * @throws UMException
	 */
	public UMUser queryUserByIdFromNas(String userID)throws UMException;
	
	/**
	 * 根据用户UID从OpenDS查询User,用户权限在首次使用时从NAS获取
	 * 
	 * @param userID
	 * @return
	 * @throws UMException
	 */
	public UMUser queryUserByIdFromOpenDS(String userID)throws UMException;
	
	/**
	 * 根据用户UID、单位编码和公司编码从Lucene查询User,用户权限在首次使用时从NAS获取
	 * 
	 * @param userID
	 * @param unitCode
	 * @param companyCode
	 * @return
	 * @throws UMException
	 */
	public UMUser queryUserByIdFromLucene(String userID,String unitCode,String companyCode)throws UMException;
	
	/**
	 * 根据用户UID查询用户在给定单位下的权限
	 * 
	 * @param uid
	 * @param unit 单位编码
	 * @return
	 * @throws UMException
	 */
	public UMUserDTO queryUserByIDWithUnit(String uid,String unit)throws UMException;
}
