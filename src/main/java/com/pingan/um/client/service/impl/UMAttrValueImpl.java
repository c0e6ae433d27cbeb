/*
 * Wraps one attribute-value DTO together with the OpenDSSAO used to navigate the value tree. Code,
 * name and extension data are read straight from the DTO. Child and parent lookups query the
 * directory by this value's DN and wrap the results as new UMAttrValueImpl objects that share the
 * same OpenDSSAO, so a tree walk keeps using one access object.
 */
package com.pingan.um.client.service.impl;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.service.UMAttrValue;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.util.ObjectUtil;

import java.util.List;

/**
 * 属性值服务接口业务逻辑实现类
 *
 */
public class UMAttrValueImpl implements UMAttrValue {
	private OpenDSSAO openDS;
	private UMAttrValueDTO attrValue;

	/**
	 * Both arguments are required because the navigation methods use the OpenDSSAO and every
	 * getter reads the DTO; a null is rejected here, not on a later call.
	 */
	public UMAttrValueImpl(OpenDSSAO openDS, UMAttrValueDTO attrValue) {
		if(ObjectUtil.isNull(openDS) || ObjectUtil.isNull(attrValue)){
			throw new IllegalArgumentException("Incomplete attribute value information!");
		}
		this.openDS = openDS;
		this.attrValue = attrValue;
	}
	
	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getAttrValueCode()
	 */
	public String getAttrValueCode() {
		return attrValue.getAttrValueCode();
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getAttrValueName()
	 */
	public String getAttrValueName() {
		return attrValue.getAttrValueName();
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getAttrValueExtend()
	 */
	public List getAttrValueExtend() {
		return attrValue.getAttrValueExtend();
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getSubAttrValue(int)
	 */
	public List getSubAttrValue(int level) throws UMException {
		// Only the interface's two level constants are accepted, and the level is passed unchanged
		// to the DN query; any other int fails before a remote call is made.
		if(level != LEVEL_ONE && level != LEVEL_SUB){
			throw new IllegalArgumentException("The argument level must LEVEL_ONE or LEVEL_SUB !");
		}
		List attrValueDTOs = openDS.querySubAttrValueByDN(attrValue.getAttrValueDN(),level);
		// Each returned DTO becomes a UMAttrValue bound to the same openDS, so callers can keep
		// navigating from the children.
		return DTOConvertUtil.convertAVDTOList2AVList(openDS,attrValueDTOs);
	}

	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getParentAttrValue()
	 */
	public UMAttrValue getParentAttrValue() throws UMException {
		UMAttrValueDTO attrValueDTO = openDS.queryParentAttrValueByDN(attrValue.getAttrValueDN());
		// A missing parent gives null rather than an exception, so callers must check the result.
		if(ObjectUtil.isNull(attrValueDTO)){
			return null;
		}else{
			return new UMAttrValueImpl(openDS,attrValueDTO);
		}
	}
	
	/* （非 Javadoc）
	 * @see com.pingan.um.client.service.UMAttrValue#getAttrValueDN()
	 */
	public String getAttrValueDN(){
		return attrValue.getAttrValueDN();
	}

	public String toString() {
		return attrValue.toString();
	}
	

}
