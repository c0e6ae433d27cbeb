/*
 * Builds a UMUserPrivilege from a user XML element whose children are attributes, baseinfo and
 * extendinfos, with all element names compared case-insensitively. The top-level loop hands each
 * child to a private helper. Attributes become a list of UMUserAttr, baseinfo becomes a new
 * UMUserInfo, and extendinfos becomes a map of key to value set stored as that user info's dynamic
 * data. Every helper pairs each moveDown with a moveUp, leaving the reader at the element it was
 * given. A main method runs the same parsing against a local file with its own XStream setup.
 */
package com.pingan.um.client.xml;

import com.pingan.um.client.dto.UMUserAttr;
import com.pingan.um.client.dto.UMUserInfo;
import com.pingan.um.client.dto.UMUserPrivilege;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class UmUserPrivilegeConverter implements Converter {
	
	public boolean canConvert(Class clazz)
	  {
	    return UMUserPrivilege.class.equals(clazz);
	  }
	@Override
	public void marshal(Object obj, HierarchicalStreamWriter writer,
			MarshallingContext context) {

	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		    UMUserPrivilege userPrivilegeDTO = new UMUserPrivilege();
		    // A default user info is kept so extendinfos data still has a target, and the result
		    // never carries a null user info when baseinfo is absent.
		    UMUserInfo userInfo = new UMUserInfo();

		    while (reader.hasMoreChildren()) {
		      reader.moveDown();
		      if ("attributes".equalsIgnoreCase(reader.getNodeName()))
		        userPrivilegeDTO.setUserAttributes(unmarshalUserAttr(reader));
		      else if ("baseinfo".equalsIgnoreCase(reader.getNodeName()))
		        userInfo = unmarshalUserInfo(reader);
		      else if ("extendinfos".equalsIgnoreCase(reader.getNodeName())) {
		        userInfo.setDynamicData(unmarshalUserExtInfo(reader));
		      }

		      reader.moveUp();
		    }
		    userPrivilegeDTO.setUserInfo(userInfo);
		    return userPrivilegeDTO;
	}
	
	
	private UMUserInfo unmarshalUserInfo(HierarchicalStreamReader reader) {
		UMUserInfo userInfo = new UMUserInfo();
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			// The uid element fills the userId field, and children that match none of these names
			// are skipped.
			if ("uid".equalsIgnoreCase(reader.getNodeName()))
				userInfo.setUserId(reader.getValue());
			else if ("name".equalsIgnoreCase(reader.getNodeName()))
				userInfo.setName(reader.getValue());
			else if ("type".equalsIgnoreCase(reader.getNodeName()))
				userInfo.setUserType(reader.getValue());
			else if ("deptcode".equalsIgnoreCase(reader.getNodeName()))
				userInfo.setDeptId(reader.getValue());
			else if ("deptattrcode".equalsIgnoreCase(reader.getNodeName()))
				userInfo.setDeptAttrCode(reader.getValue());
			else if ("isvalid".equalsIgnoreCase(reader.getNodeName())) {
				userInfo.setValid(reader.getValue());
			} else if ("deptcompanycode".equalsIgnoreCase(reader.getNodeName())) {
				userInfo.setDeptCompanyCode(reader.getValue());
			}
			reader.moveUp();
		}

		return userInfo;
	}

	@SuppressWarnings("unchecked")
	private Map unmarshalUserExtInfo(HierarchicalStreamReader reader) {
		String key;
		Set value;
		Map userExtInfo = new HashMap();
		while (reader.hasMoreChildren()) {
			// Reset for each extendinfo entry so a key from one entry is never paired with the
			// values of the next.
			key = null;
			reader.moveDown();
			if ("extendinfo".equalsIgnoreCase(reader.getNodeName())) {
				while (reader.hasMoreChildren()) {
					reader.moveDown();
					if ("key".equalsIgnoreCase(reader.getNodeName()))
						key = reader.getValue();

					// A fresh set is made for every child, and the pair is stored whenever a key
					// is known, so a key child stores an empty set and a later values child
					// replaces it with the filled set. Example: key A followed by values holding 1
					// and 2 yields A mapped to {1, 2}, while values before key leaves A mapped to
					// an empty set.
					value = new HashSet();
					if ("values".equalsIgnoreCase(reader.getNodeName())) {
						while (reader.hasMoreChildren()) {
							reader.moveDown();
							if ("value".equalsIgnoreCase(reader.getNodeName())) {
								value.add(reader.getValue());
							}
							reader.moveUp();
						}
					}
					if (key != null) {
						userExtInfo.put(key, value);
					}

					reader.moveUp();
				}
			}
			reader.moveUp();
		}

		return userExtInfo;
	}

	private List unmarshalUserAttr(HierarchicalStreamReader reader) {
		UMUserAttr userAttr;
		List userAttributes = new ArrayList();
		while (reader.hasMoreChildren()) {
			userAttr = new UMUserAttr();
			// Values go into a set, so duplicate attrvalue entries collapse and their order is not
			// kept.
			Set attrValues = new HashSet();
			reader.moveDown();
			if ("attribute".equalsIgnoreCase(reader.getNodeName())) {
				while (reader.hasMoreChildren()) {
					reader.moveDown();
					if ("attrcode".equalsIgnoreCase(reader.getNodeName())) {
						userAttr.setAttrCode(reader.getValue());
					} else if ("attrtype".equalsIgnoreCase(reader.getNodeName()))
						userAttr.setAttrTypeCode(reader.getValue());
					else if ("attrvalues".equalsIgnoreCase(reader.getNodeName())) {
						while (reader.hasMoreChildren()) {
							reader.moveDown();
							if ("attrvalue".equalsIgnoreCase(reader
									.getNodeName())) {
								attrValues.add(reader.getValue());
							}
							reader.moveUp();
						}

					} else if ("unitcode".equalsIgnoreCase(reader.getNodeName())) {
						userAttr.setUnitCode(reader.getValue());
					} else if ("companycode".equalsIgnoreCase(reader
							.getNodeName())) {
						userAttr.setCompanyCode(reader.getValue());
					} else if ("attrvalueownerattrcode".equalsIgnoreCase(reader
							.getNodeName())) {
						userAttr.setAttrValueOwnerAttrCode(reader.getValue());
					} else if ("attrvalueownercompanycode"
							.equalsIgnoreCase(reader.getNodeName())) {
						userAttr.setAttrValueOwnerCompanyCode(reader.getValue());
					}
					reader.moveUp();
				}
				userAttr.setAttrValue(attrValues);
				// Only attribute children produce a list entry, and other elements are skipped
				// without adding an empty attribute.
				userAttributes.add(userAttr);
			}
			reader.moveUp();
		}

		return userAttributes;
	}
	
	/**
	 * Prints the parsed user info, its dynamic data and each attribute's value set; only the user
	 * alias and this converter are registered here.
	 */
	public static void main(String[] args) throws IOException {
		XStream xStream = new XStream();
		XStream.setupDefaultSecurity(xStream);
		xStream.allowTypesByWildcard(new String[] { "com.pingan.um.client.**" });
		xStream.registerConverter(new UmUserPrivilegeConverter());
		xStream.alias("user", UMUserPrivilege.class);

		FileReader fr = new FileReader("D:/userattr.xml");
		UMUserPrivilege dto = (UMUserPrivilege) xStream.fromXML(fr);
		fr.close();
		System.out.println(dto.getUserInfo());
		System.out.println(dto.getUserInfo().getDynamicData());
		List attrList = dto.getUserAttributes();
		for (int i = 0; i < attrList.size(); i++) {
			UMUserAttr userAttr = (UMUserAttr) attrList.get(i);
			System.out.println(userAttr.getAttrValue());
		}
	}

}
