/*
 * Wraps a user DTO and loads the user's complete privilege data only when it is needed. The ID and
 * name come straight from the DTO. Any call that needs the subject first asks NasSAO for the
 * complete record, unless fromNas already marks the DTO as complete. After a successful load the
 * DTO is replaced and the flag is set, so later calls make no further NAS request.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMSubject;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.service.UMUser;
import com.pingan.um.client.util.ObjectUtil;

import java.util.List;

/**
 * 用户信息服务接口业务逻辑实现类
 *
 */
public class UMUserImpl implements UMUser {
	private UMUserDTO userDTO;
	private boolean fromNas;
	private NasSAO nas;

	public UMUserImpl(boolean fromNas, NasSAO nas, UMUserDTO userDTO) {
		// A DTO that is not yet complete needs a NasSAO for the later load; a complete one may
		// come with a null nas, as UMUserServiceImpl passes.
		if (fromNas == false && ObjectUtil.isNull(nas)) {
			throw new IllegalArgumentException("Incomplete user information.");
		}
		if (ObjectUtil.isNull(userDTO)) {
			throw new IllegalArgumentException("Incomplete user information.");
		}
		this.fromNas = fromNas;
		this.nas = nas;
		this.userDTO = userDTO;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUser#getUID()
	 */
	public String getUID() {
		return userDTO.getUid();
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUser#getUserName()
	 */
	public String getUserName() {
		return userDTO.getName();
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUser#hasUMPrincipals(java.util.List)
	 */
	public boolean hasUMPrincipals(List principals) throws UMException {
		// Both principal checks go through getUMSubject, so the first check on an incomplete user
		// may trigger a NAS query and may throw UMException.
		return getUMSubject().contailUMPrincipals(principals);
	}

	/* （非 Javadoc）
     * @see com.pingan.um.client.service.UMUser#hasUMPrincipal(com.pingan.um.client.dto.UMPrincipal)
     */
    @Override
    public boolean hasUMPrincipal(UMPrincipal principal) throws UMException {
        return getUMSubject().containUMPrincipal(principal);
    }

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUser#getUMSubject()
	 */
	public UMSubject getUMSubject() throws UMException {
		getCompleteUserInfo();
		return userDTO.getSubject();
	}

	/**
	 * 通过开放后台获取用户完整信息
	 *
	 * @throws UMException
	 */
	private synchronized void getCompleteUserInfo() throws UMException {
		if (fromNas == false) {
			UMUserDTO completeUserDTO = nas.queryUserByIDWithCompletePrivalege(userDTO.getUid());
			if (ObjectUtil.isNull(completeUserDTO)) {
				// If no record is found, an exception is thrown and userDTO and fromNas stay
				// unchanged, so a later call tries the NAS query again.
				throw new UMException(new StringBuffer().append("No privilege file found for user ")
						.append(userDTO.getUid()).toString());
			}
			userDTO = completeUserDTO;
			fromNas = true;
		}
	}

	public String toString() {
		// fromNas is shown as LoadedUserSubject, telling whether the complete privilege data is
		// already held.
		return new StringBuffer().append(userDTO.toString())
				.append("[LoadedUserSubject=").append(fromNas).append("]")
				.toString();
	}

}
