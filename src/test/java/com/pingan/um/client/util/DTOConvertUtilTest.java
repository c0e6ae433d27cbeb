/*
 * Parses a fixed privilege XML with DTOConvertUtil and checks the principals it yields. Each
 * attribute value becomes one principal, and the company-and-unit overload keeps only the
 * attributes whose companycode and unitcode both match. Also checks UMSubject's any-of test, and
 * that a UMUserInfo comes back unchanged from BeanUtil's XML, except for the field its converter
 * leaves out.
 */
package com.pingan.um.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMSubject;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.dto.UMUserInfo;
import com.pingan.um.client.xml.BeanUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class DTOConvertUtilTest {

    /**
     * DEPT has values D1 and D2 in company C1, unit N1. ROLE has ADMIN in C1, unit N2. The
     * filtering tests below rely on this split.
     */
    private static final String XML = "<user><baseinfo><uid>U1</uid><name>User One</name><type>STAFF</type></baseinfo>"
            + "<attributes>"
            + "<attribute><attrcode>DEPT</attrcode><attrtype>UM_PAFADEPTREF</attrtype><companycode>C1</companycode>"
            + "<unitcode>N1</unitcode><attrvalues><attrvalue>D1</attrvalue><attrvalue>D2</attrvalue></attrvalues></attribute>"
            + "<attribute><attrcode>ROLE</attrcode><attrtype>ROLE</attrtype><companycode>C1</companycode>"
            + "<unitcode>N2</unitcode><attrvalues><attrvalue>ADMIN</attrvalue></attrvalues></attribute>"
            + "</attributes>"
            + "<extendinfos><extendinfo><key>K</key><values><value>V</value></values></extendinfo></extendinfos></user>";

    private static final UMPrincipal D1 = new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D1");

    private static final UMPrincipal ADMIN = new UMPrincipal("ROLE", "ROLE", "ADMIN");

    @Test
    public void convertsAllPrincipalsOfThePrivilegeXml() {
        UMUserDTO user = DTOConvertUtil.convertXMLToUserDTO(XML);
        assertEquals("U1", user.getUid());
        assertEquals("User One", user.getName());
        // Two DEPT values plus one ROLE value give three principals. Attribute values, not
        // attributes, are counted.
        assertEquals(3, user.getSubject().getUMPrincipals().size());
        assertTrue(user.getSubject().containUMPrincipal(new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D2")));
        assertTrue(user.getSubject().containUMPrincipal(ADMIN));
    }

    @Test
    public void keepsOnlyTheCompanyAndUnitGiven() {
        UMSubject subject = DTOConvertUtil.convertXMLToUserDTO(XML, "C1", "N2").getSubject();
        // Only the ROLE attribute is in unit N2, so ADMIN alone remains.
        assertEquals(Arrays.asList(ADMIN), subject.getUMPrincipals());
        // Company C2 matches neither attribute, so an unmatched company yields an empty subject
        // rather than an error.
        assertTrue(DTOConvertUtil.convertXMLToUserDTO(XML, "C2", "N2").getSubject().getUMPrincipals().isEmpty());
    }

    @Test
    public void subjectHoldsAnyOneOfTheList() {
        // C1 and N1 keep only the DEPT attribute, so the subject holds D1 and D2 but not ADMIN.
        UMSubject subject = DTOConvertUtil.convertXMLToUserDTO(XML, "C1", "N1").getSubject();
        UMPrincipal other = new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D9");
        // One held entry is enough: D9 is absent, but D1 is present.
        assertTrue(subject.contailUMPrincipals(Arrays.asList(other, D1)));
        // ADMIN was filtered out with unit N2, so neither entry is held.
        assertFalse(subject.contailUMPrincipals(Arrays.asList(other, ADMIN)));
    }

    @Test
    public void userInfoGoesThroughXmlWithItsConverter() {
        UMUserInfo info = new UMUserInfo();
        info.setSid("S1");
        info.setUserId("U1");
        info.setName("User One");
        info.setUserType("STAFF");
        info.setDeptId("D1");
        info.setValid("Y");
        Map dynamicData = new HashMap();
        // dynamicData maps a key to a set of values. The round trip below must rebuild it as an
        // equal map.
        dynamicData.put("email", new HashSet(Collections.singleton("u1@example.com")));
        info.setDynamicData(dynamicData);

        String xml = BeanUtil.beanToXml(info);
        // UmUserInfoConverter writes its own nodes only: valid, set from the privilege file, stays out
        assertTrue(xml, xml.contains("<sid>S1</sid>") && xml.contains("<userId>U1</userId>")
                && xml.contains("<dynamicData>") && !xml.contains("<valid>"));
        UMUserInfo back = (UMUserInfo) BeanUtil.xmlToBean(xml);
        assertEquals("S1", back.getSid());
        assertEquals("U1", back.getUserId());
        assertEquals("User One", back.getName());
        assertEquals("STAFF", back.getUserType());
        assertEquals("D1", back.getDeptId());
        // Map and Set equality compare contents, so this passes whatever map and set classes the
        // converter builds, as long as the entries match.
        assertEquals(dynamicData, back.getDynamicData());
    }
}
