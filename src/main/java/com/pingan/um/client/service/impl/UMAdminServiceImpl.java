/*
 * Checks that the action name is not empty and then forwards the action and its parameter map to
 * the AdminSAO given at construction, returning that call's response unchanged. The self-service
 * variant first writes the caller's admin URL into the map under ADMINHTTPURL, so both paths reach
 * the same AdminSAO call.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.AdminSAO;
import com.pingan.um.client.service.UMAdminService;
import com.pingan.um.client.util.StringUtil;

import java.util.Map;

/**
 * 开放后台服务接口业务逻辑实现类
 *
 */
public class UMAdminServiceImpl implements UMAdminService {
	private AdminSAO admin;

	public UMAdminServiceImpl(AdminSAO admin) {
		super();
		this.admin = admin;
	}

	public UMClientResponse execute(String action, Map para)
			throws UMException {
		if (StringUtil.isEmpty(action)) {
			throw new IllegalArgumentException(
					new StringBuffer("The argument is empty![")
							.append("action=").append(action).append("]")
							.toString());
		}
		return admin.execute(action, para);
	}

	@Override
	public UMClientResponse executeForSelfService(String action, Map para, String adminHttpUrl) 
			throws UMException {
		// The action check happens before the map is touched, so an empty action leaves the
		// caller's map unmodified.
		if (StringUtil.isEmpty(action)) {
			throw new IllegalArgumentException(
					new StringBuffer("The argument is empty![")
							.append("action=").append(action).append("]")
							.toString());
		}
		// The caller's own map is changed in place: a null map fails here, and any earlier
		// ADMINHTTPURL entry is replaced.
		para.put("ADMINHTTPURL", adminHttpUrl);
		return admin.execute(action, para);
	}

}
