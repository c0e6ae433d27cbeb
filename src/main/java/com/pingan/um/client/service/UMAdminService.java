package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;

import java.util.Map;

/**
 * This is the single entry point for admin calls. The method name selects the operation, param
 * carries its arguments, and any failure is raised as UMException.
 */
public interface UMAdminService {
	/**
	 * Admin的服务统一处理接口
	 * 
	 * @param method 服务方法名
	 * @param param 服务参数
	 * @return 服务执行结果   
	 * @throws UMException 服务异常
	 */
	public UMClientResponse execute(String method, Map param) throws UMException;
	
	/**
	 * 自服务经由Admin处理的统一接口
	 * 
	 * @param method 服务方法名
	 * @param param 服务参数
	 * @param adminHttpUrl Admin的http地址,以ADMINHTTPURL参数传给服务
	 * @return 服务执行结果
	 * @throws UMException 服务异常
	 */
	public UMClientResponse executeForSelfService(String method, Map param, String adminHttpUrl) throws UMException;
}
