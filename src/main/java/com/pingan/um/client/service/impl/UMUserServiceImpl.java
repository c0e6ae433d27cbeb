/*
 * Builds UMUser objects from three lookup backends. NasSAO results are wrapped as already-complete
 * users. OpenDSSAO and LuceneSAO results are wrapped as incomplete users that carry the NasSAO so
 * their privileges can be loaded on first use. User IDs are upper-cased before lookup, and
 * principal searches are validated, then sent to OpenDSSAO when every principal name starts with
 * "UM_" and to LuceneSAO otherwise.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.LuceneSAO;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.service.UMUser;
import com.pingan.um.client.service.UMUserService;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.util.ListUtil;
import com.pingan.um.client.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息服务接口业务逻辑实现类
 *
 */
public class UMUserServiceImpl implements UMUserService {
	private static final String PREFIX_OPENDS_ATTR="UM_";
	private LuceneSAO lucene;
	private NasSAO nas;
	private OpenDSSAO openDS;

	public UMUserServiceImpl(LuceneSAO lucene, NasSAO nas, OpenDSSAO openDS) {
		super();
		this.lucene = lucene;
		this.nas = nas;
		this.openDS = openDS;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUserService#queryUserById(java.lang.String)
	 */
	public UMUser queryUserById(String userId) throws UMException {
		// The filtered-privilege DTO is marked complete (true, null nas), so its subject is used
		// as is and no later NAS load happens.
		UMUserDTO userDTO = nas.queryUserByIDWithPrivalegeFilter(StringUtil
				.toUpper(userId));
		if (userDTO != null) {
			UMUser user = new UMUserImpl(true, null, userDTO);
			return user;
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUserService#queryUserByIdFromNas(java.lang.String)
	 */
	public UMUser queryUserByIdFromNas(String userID) throws UMException {
		UMUserDTO userDTO = nas.queryUserByIDWithCompletePrivalege(StringUtil
				.toUpper(userID));
		if (userDTO != null) {
			UMUser user = new UMUserImpl(true, null, userDTO);
			return user;
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUserService#queryUserByIdFromOpenDS(java.lang.String)
	 */
	public UMUser queryUserByIdFromOpenDS(String userID) throws UMException {
		UMUserDTO userDTO = openDS.queryUserByID(StringUtil.toUpper(userID));
		if (userDTO != null) {
			// Marked incomplete with nas, so the first subject access calls
			// nas.queryUserByIDWithCompletePrivalege for the same uid.
			UMUser user = new UMUserImpl(false, nas, userDTO);
			return user;
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUserService#queryUserByIdFromLucene(java.lang.String)
	 */
	public UMUser queryUserByIdFromLucene(String userID, String unitCode, String companyCode)
			throws UMException {
		// Only the ID is upper-cased; unitCode and companyCode are passed to Lucene exactly as
		// given.
		UMUserDTO userDTO = lucene.queryUserByID(StringUtil.toUpper(userID),unitCode,companyCode);
		if (userDTO != null) {
			UMUser user = new UMUserImpl(false, nas, userDTO);
			return user;
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMUserService#authenticate(java.lang.String, java.lang.String)
	 */
	public boolean authenticate(String userID, String password)
			throws UMException {
		if (StringUtil.isEmpty(userID) || StringUtil.isEmpty(password)) {
			throw new IllegalArgumentException(
					"The arguments uid or password is empty!");
		}
		// The ID is upper-cased but the password is passed exactly as given.
		return openDS.authenticate(StringUtil.toUpper(userID), password);
	}

	/**
	 * Returns true only when every principal name has the "UM_" prefix. For example, [UM_A, UM_B]
	 * gives true, and [UM_A, DEPT] stops with false at the second element.
	 */
	private boolean isOpenDSContains(List principals){
		for(int i =0;i<principals.size();i++){
			UMPrincipal prin=(UMPrincipal)principals.get(i);
			if(!StringUtil.startWithSubStr(prin.getPrincipal(), PREFIX_OPENDS_ATTR)){
				return false;
			}
		}
		return true;
	}

	@Override
	public List queryUserByUMPrincipals(List principals) throws UMException {
		// Validation runs first, so the routing check never sees an empty list or more than five
		// principals.
		validationPrincipals(principals);
		List result=null;
		if(isOpenDSContains(principals)){
			List userDTOs = openDS.queryUsersByUMPrincipals(principals);
			// Both backends produce incomplete users carrying nas, so privileges are loaded lazily
			// either way.
			result=DTOConvertUtil.convertUserDTOList2UserList(userDTOs, false, nas);
		}else{
			List userDTOs = lucene.queryUsersByUMPrincipals(principals);
			result=DTOConvertUtil.convertUserDTOList2UserList(userDTOs, false, nas);
		}
		return result;
	}

	/**
	 * 校验principals
	 * @param principals
	 * @throws UMException
	 */
	private void validationPrincipals(List principals)
			throws UMException {
		// Unlike the other argument checks in these classes, this validation throws UMException
		// rather than IllegalArgumentException.
		if (ListUtil.isEmpty(principals)) {
			throw new UMException(
					new StringBuffer("The argument is empty![")
							.append("principals=").append(principals).append("]")
							.toString());
		}
		// At most five principals are allowed; a sixth is rejected before any query.
		if (principals.size() > 5) {
			throw new UMException(
					"The condition size of principals more than 5!");
		}
		List principalTypes = new ArrayList();
		for (int i = 0; i < principals.size(); i++) {
			principalTypes.add(((UMPrincipal) principals.get(i)).getType());
		}
		// A department-reference principal (the type that UMAttributeImpl.getAttrRef builds) needs
		// a company-code principal alongside it. For example, types [UM_PAFADEPTREF] are rejected,
		// while [UM_PAFADEPTREF, UM_PAFADEPTCOMPANYCODE] pass.
		if (principalTypes.contains("UM_PAFADEPTREF")
				&& !principalTypes
						.contains("UM_PAFADEPTCOMPANYCODE")) {
			throw new UMException(
					"principals not completed! PAFADEPTCOMPANYCODE is required when PAFADEPTREF exists.");
		}
	}

	public List queryUserByTypeAndName(String type, String name)
			throws UMException {
		if (StringUtil.isEmpty(type) || StringUtil.isEmpty(name)) {
			throw new IllegalArgumentException(
					new StringBuffer("The arguments is empty![")
							.append("type=").append(type).append(",")
							.append("name=").append(name).append("]")
							.toString());
		}
		// Unlike the ID lookups, type and name are passed without upper-casing.
		List userDTOs = openDS.queryUsersByTypeAndName(type, name);
		return DTOConvertUtil.convertUserDTOList2UserList(userDTOs, false, nas);
	}

    @Override
    public UMUserDTO queryUserByIDWithUnit(String uid, String unit) throws UMException {
        // The raw NAS DTO is returned as is, with no argument check, no upper-casing and no UMUser
        // wrapping.
        return nas.queryUserByIDWithUnit(uid, unit);
    }
}
