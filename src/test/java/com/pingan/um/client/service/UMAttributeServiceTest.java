/*
 * Tests attribute lookups against the shared test server's data. It covers lookup by code, by
 * company, by extension filters and by type, full value lists per principal, and navigation of an
 * attribute value tree. The codes helper reduces mixed result lists to strings, so each assertion
 * compares a plain list.
 */
package com.pingan.um.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.pingan.um.client.dto.UMExtendDTO;
import com.pingan.um.client.dto.UMFullAttrValueDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.service.impl.UMAttributeImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UMAttributeServiceTest {

    /**
     * A single extension filter, scope=internal, that queries combine with further filters to
     * narrow results.
     */
    private static final UMExtendDTO INTERNAL = new UMExtendDTO("scope", "internal");

    private UMAttributeService attrs() throws UMException {
        return UMTestServer.MANAGER.getUMAttributeService();
    }

    /** the attribute codes with their DNs, or the attribute value codes */
    private static List codes(List items) {
        List codes = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Attributes become code@DN so that same-code attributes of different companies stay
            // apart, e.g. DEPT@attr=DEPT,company=PA01,o=um. Any element that is neither an
            // attribute nor a value is cast to UMFullAttrValueDTO.
            if (item instanceof UMAttribute) {
                codes.add(((UMAttribute) item).getAttributeCode() + "@" + ((UMAttributeImpl) item).getAttributeDN());
            } else if (item instanceof UMAttrValue) {
                codes.add(((UMAttrValue) item).getAttrValueCode());
            } else {
                codes.add(((UMFullAttrValueDTO) item).getAttrValueCode());
            }
        }
        return codes;
    }

    @Test
    public void queryAttributesByCodeCompanyExtendsAndType() throws Exception {
        assertEquals("DEPT@attr=DEPT,company=PA01,o=um", codes(Arrays.asList(attrs().queryAttributeByCode("DEPT"))).get(0));
        // The value code 200001 is expected to resolve to the PA02 DEPT attribute, not the PA01
        // one that plain lookup by code returns.
        assertEquals("DEPT@attr=DEPT,company=PA02,o=um",
                codes(Arrays.asList(attrs().queryUltimateAttributeByCode("200001"))).get(0));
        assertEquals("DEPT@attr=DEPT,company=PA02,o=um",
                codes(Arrays.asList(attrs().queryAttributeByCodeAndCompanyCode("DEPT", "PA02"))).get(0));
        // scope=internal alone matches three attributes in unit U01; adding system=um narrows the
        // result to ROLE alone, so every filter given must match.
        assertEquals(3, attrs().queryAttributeByExtendsInfo("U01", Arrays.asList(INTERNAL)).size());
        assertEquals(Arrays.asList("ROLE@attr=ROLE,company=PA01,o=um"),
                codes(attrs().queryAttributeByExtendsInfo("U01", Arrays.asList(INTERNAL, new UMExtendDTO("system", "um")))));
        assertEquals(Arrays.asList("DEPT@attr=DEPT,company=PA01,o=um"), codes(attrs().queryAttributeByType("ORG", "U01", "PA01")));
        try {
            // Four copies of the same filter are rejected with IllegalArgumentException.
            attrs().queryAttributeByExtendsInfo("U01", Collections.nCopies(4, INTERNAL));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void queryFullAttrValuesGivesAListForEachPrincipal() throws Exception {
        // The result holds one list per principal, in input order, so index 0 belongs to DEPT and
        // index 1 to ADMIN.
        List full = attrs().queryFullAttrValues(
                Arrays.asList(UMUserServiceTest.DEPT, UMUserServiceTest.ADMIN));
        assertEquals(Arrays.asList("D0101", "D010101"), codes((List) full.get(0)));
        assertEquals(Arrays.asList("ADMIN"), codes((List) full.get(1)));
        // For D01 the list holds D01 itself followed by D0101, D010101 and D0102, the same values
        // that LEVEL_SUB lists below it.
        assertEquals(Arrays.asList("D01", "D0101", "D010101", "D0102"),
                codes(attrs().queryFullAttrValue(new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D01"))));
    }

    @Test
    public void attributeValuesByCodeExtendsAndRef() throws Exception {
        UMAttribute dept = attrs().queryAttributeByCode("DEPT");
        // Only top-level values appear here; children such as D0101 and D0102 are left out.
        assertEquals(Arrays.asList("D01", "D02"), codes(dept.getAttrValue()));
        assertEquals("Service Team", dept.queryAttrValueByCode("D0102").getAttrValueName());
        // The city=Shenzhen filter matches values at any depth: here a child, D0102, and a
        // top-level value, D02.
        assertEquals(Arrays.asList("D0102", "D02"),
                codes(dept.queryAttrValueByExtendsInfo(Arrays.asList(new UMExtendDTO("city", "Shenzhen")))));
        assertNull(dept.getAttrRef());
        // attrRef comes back as a UMPrincipal and is compared by value through UMPrincipal.equals,
        // while DEPT has no reference at all.
        assertEquals(new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D01"), attrs().queryAttributeByCode("PRODUCT").getAttrRef());
    }

    @Test
    public void attributeValueTree() throws Exception {
        UMAttrValue d01 = attrs().queryAttributeByCode("DEPT").queryAttrValueByCode("D01");
        assertEquals(Arrays.asList("D0101", "D0102"), codes(d01.getSubAttrValue(UMAttrValue.LEVEL_ONE)));
        // LEVEL_ONE gives direct children only; LEVEL_SUB gives all descendants in the order
        // D0101, its child D010101, then D0102.
        assertEquals(Arrays.asList("D0101", "D010101", "D0102"), codes(d01.getSubAttrValue(UMAttrValue.LEVEL_SUB)));
        assertEquals("D01", ((UMAttrValue) d01.getSubAttrValue(UMAttrValue.LEVEL_ONE).get(0)).getParentAttrValue().getAttrValueCode());
        // A top-level value such as D01 has no parent, so getParentAttrValue returns null.
        assertNull(d01.getParentAttrValue());
        try {
            // An unsupported level number fails with IllegalArgumentException instead of returning
            // a list.
            d01.getSubAttrValue(3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
