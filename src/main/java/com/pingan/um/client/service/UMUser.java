/*
 * Defines a user as returned by the user service: fixed user-type codes, UID and name, read access
 * to the user's subject, and principal checks. hasUMPrincipals asks whether the user holds any one
 * principal of a list, while hasUMPrincipal tests a single one.
 */
package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMSubject;
import com.pingan.um.client.exception.UMException;

import java.util.List;

/**
 * 用户云平台中，用户对象描述
 * 对用户的操作统一设计为具有用户状态，所以若用户状态被修改，请重新UMUserService请求用户最新状态
 *
 * 提供用户对象详细操作服务,包括:获取用户基本信息,判定用户是否具有某些属性,判定用户是否具有某个Principal身份权限
 * 
 */
public interface UMUser {
	/**员工*/
	public static final String TYPE_STAFF = "STAFF";
	
	/**代理人*/
	public static final String TYPE_AGENT = "AGENT";
	
	/**合作方*/
	public static final String TYPE_PARTNER = "PARTNER";
	
	/**虚拟用户*/
	public static final String TYPE_VIRTUAL = "VIRTUAL_USER";
	
	/**外勤员*/
	public static final String TYPE_OPERATE = "OPERATE";
	
	/**
	 * 用户ID
	 */
	public String getUID();
	/**
	 * 用户名称
	 */
	public String getUserName();
	
	/**判定是否具有传入的一组principals中的任意一个,
	 * 准则：users具有一组principals，此操作提供某个用户是否属于其中的一个principals
	 * 
	 * @param principals
	 * @return
	 */
	public boolean hasUMPrincipals(List principals) throws UMException;
	
	/**判定是否具有传入的单个的principal
	 * 
	 * @param principal
	 * @return
	 */
	public boolean hasUMPrincipal(UMPrincipal principal) throws UMException;
	
	/**
	 * 获得UM用户标签信息
	 * 只提供读接口
	 * @return
	 */
	public UMSubject getUMSubject() throws UMException;

	/**
	 * Redeclaring adds no obligation, since every implementation inherits toString from Object.
	 */
	public String toString();
}
