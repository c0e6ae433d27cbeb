/*
 * Converts between wire DTOs and service objects. Privilege XML is decoded by BeanUtil into a
 * UMUserPrivilege and flattened into one UMPrincipal per attribute value, optionally limited to
 * one company and unit. The list converters wrap each DTO in its Impl class and pass along the
 * access object that Impl needs for later lookups. A null input list gives an empty result list.
 */
package com.pingan.um.client.util;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMSubject;
import com.pingan.um.client.dto.UMUserAttr;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.dto.UMUserPrivilege;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.sao.OpenDSSAO;
import com.pingan.um.client.service.impl.UMAttrValueImpl;
import com.pingan.um.client.service.impl.UMAttributeImpl;
import com.pingan.um.client.service.impl.UMUserImpl;
import com.pingan.um.client.xml.BeanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DTO与服务对象之间的转换
 */
public class DTOConvertUtil {

    /**
     * 将NAS上的用户权限xml转为UMUserDTO,包含用户的全部权限
     */
    public static UMUserDTO convertXMLToUserDTO(String xml) {
        return convertXMLToUserDTO(xml, null, null);
    }

    /**
     * 将NAS上的用户权限xml转为UMUserDTO,只保留给定公司和单位的权限;companyCode和unitCode为null时保留全部
     */
    public static UMUserDTO convertXMLToUserDTO(String xml, String companyCode, String unitCode) {
        UMUserPrivilege privilege = (UMUserPrivilege) BeanUtil.xmlToBean(xml);
        List principals = new ArrayList();
        List attrs = privilege.getUserAttributes();
        for (int i = 0; attrs != null && i < attrs.size(); i++) {
            UMUserAttr attr = (UMUserAttr) attrs.get(i);
            // Filtering applies only when companyCode is non-null, and then unitCode must also be
            // non-null. For example, with PA01 and U01, an attribute of PA01/U02 is skipped, and
            // one of PA01/U01 is kept.
            if (companyCode != null && !(companyCode.equals(attr.getCompanyCode()) && unitCode.equals(attr.getUnitCode()))) {
                continue;
            }
            for (Iterator it = attr.getAttrValue().iterator(); it.hasNext();) {
                // An attribute of type T with code DEPT and values {D01, D02} adds two principals,
                // T:DEPT:D01 and T:DEPT:D02. A null value set throws NullPointerException.
                principals.add(new UMPrincipal(attr.getAttrTypeCode(), attr.getAttrCode(), (String) it.next()));
            }
        }
        return new UMUserDTO(privilege.getUserInfo().getUserId(), privilege.getUserInfo().getName(),
                new UMSubject(principals));
    }

    public static List convertUserDTOList2UserList(List userDTOs, boolean fromNas, NasSAO nas) {
        List users = new ArrayList();
        for (int i = 0; userDTOs != null && i < userDTOs.size(); i++) {
            // fromNas and nas are handed unchanged to every UMUserImpl.
            users.add(new UMUserImpl(fromNas, nas, (UMUserDTO) userDTOs.get(i)));
        }
        return users;
    }

    public static List convertAVDTOList2AVList(OpenDSSAO openDS, List attrValueDTOs) {
        List attrValues = new ArrayList();
        for (int i = 0; attrValueDTOs != null && i < attrValueDTOs.size(); i++) {
            attrValues.add(new UMAttrValueImpl(openDS, (UMAttrValueDTO) attrValueDTOs.get(i)));
        }
        return attrValues;
    }

    public static List convertAttrDTOList2AttrList(OpenDSSAO openDS, List attrDTOs) {
        List attrs = new ArrayList();
        for (int i = 0; attrDTOs != null && i < attrDTOs.size(); i++) {
            attrs.add(new UMAttributeImpl(openDS, (UMAttributeDTO) attrDTOs.get(i)));
        }
        return attrs;
    }
}
