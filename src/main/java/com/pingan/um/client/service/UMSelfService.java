package com.pingan.um.client.service;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;

import java.util.Map;

/**
 * 
 * @function 用户后台自助服务,目前包括用户注册等服务
 */
public interface UMSelfService {
	/**
	 * 自服务的服务统一处理接口
	 * @param method 自服务方法名
	 * @param param 自服务参数
	 * @return 自服务处理结果,可能是真正的操作结果,也可能是验证码等数据
	 * @throws UMException
	 */
	public UMClientResponse execute(String method, Map param) throws UMException;
}
