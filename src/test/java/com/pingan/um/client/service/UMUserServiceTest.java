/*
 * Runs UMUserService queries through UMTestServer.MANAGER against the server started on
 * UMServerStub, and checks which principals each path returns. queryUserById keeps only company
 * PA01 and unit U01. The NAS queries return all principals, or those of the unit given, and OpenDS
 * and Lucene users load their principals from the NAS. Other tests cover refused principal lists,
 * name search, authentication, any-of principal checks and repeat lookups answered from the cache.
 * Every test shares one manager and one server, so a cached user or a renamed one stays that way
 * for the tests that follow.
 */
package com.pingan.um.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.sao.NasSAO;
import com.pingan.um.client.service.impl.UMUserImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UMUserServiceTest {

    /**
     * These constants are compared by equality with the principals the service returns. COMPANY
     * and DEPT have a UM_ first argument; the others do not.
     */
    static final UMPrincipal COMPANY = new UMPrincipal("UM_PAFADEPTCOMPANYCODE", "COMPANY", "PA01");

    static final UMPrincipal DEPT = new UMPrincipal("UM_PAFADEPTREF", "DEPT", "D0101");

    static final UMPrincipal ADMIN = new UMPrincipal("ROLE", "ROLE", "ADMIN");

    static final UMPrincipal AUDITOR = new UMPrincipal("ROLE", "ROLE", "AUDITOR");

    static final UMPrincipal CAR = new UMPrincipal("PRODUCT", "PRODUCT", "CAR");

    private UMUserService users() throws UMException {
        return UMTestServer.MANAGER.getUMUserService();
    }

    /**
     * Each element is cast to UMUser, and the order is kept, so the assertions below also check
     * the order in which the service lists the users.
     */
    private static List uids(List users) {
        List uids = new ArrayList();
        for (int i = 0; i < users.size(); i++) {
            uids.add(((UMUser) users.get(i)).getUID());
        }
        return uids;
    }

    @Test
    public void queryUserByIdKeepsOnlyTheClientsCompanyAndUnit() throws Exception {
        // The lower-case id still finds the user and comes back as ZHANGSAN.
        UMUser user = users().queryUserById("zhangsan");
        assertEquals("ZHANGSAN", user.getUID());
        assertEquals("Zhang San", user.getUserName());
        // CAR is missing here because it belongs to unit U02 (see the next test), while the client
        // is configured for U01.
        assertEquals(Arrays.asList(COMPANY, DEPT, ADMIN), user.getUMSubject().getUMPrincipals());
        try {
            // UMServerStub answers an unknown NAS user with return code 1, which reaches the
            // caller as a UMException naming the action.
            users().queryUserById("NOBODY");
            fail();
        } catch (UMException e) {
            assertTrue(e.getMessage().contains("nas.queryUserByID"));
        }
    }

    @Test
    public void nasQueriesGiveAllPrincipalsOrThoseOfTheUnitGiven() throws Exception {
        assertEquals(Arrays.asList(COMPANY, DEPT, ADMIN, CAR),
                users().queryUserByIdFromNas("ZHANGSAN").getUMSubject().getUMPrincipals());
        // With unit U02, only CAR is left of ZHANGSAN's four principals.
        assertEquals(Arrays.asList(CAR), users().queryUserByIDWithUnit("ZHANGSAN", "U02").getSubject().getUMPrincipals());
    }

    @Test
    public void openDSAndLuceneUsersLoadTheirPrincipalsFromTheNas() throws Exception {
        UMUser lisi = users().queryUserByIdFromOpenDS("lisi");
        assertEquals("Li Si", lisi.getUserName());
        assertTrue(lisi.hasUMPrincipal(AUDITOR));
        UMUser zhangsan = users().queryUserByIdFromLucene("zhangsan", "U01", "PA01");
        assertEquals("Zhang San", zhangsan.getUserName());
        assertTrue(zhangsan.hasUMPrincipal(CAR));
        // LISI holds nothing in unit U02 of PA01, so the Lucene query yields no user and the
        // method returns null.
        assertNull(users().queryUserByIdFromLucene("LISI", "U02", "PA01"));
    }

    @Test
    public void aUserTheNasDoesNotKnowFailsToLoadItsPrincipalsButKeepsItsId() throws Exception {
        // A NAS that answers null to every user query, so any principal lookup through it finds no
        // user.
        NasSAO noUsers = new NasSAO() {
            public UMUserDTO queryUserByIDWithCompletePrivalege(String uid) { return null; }
            public UMUserDTO queryUserByIDWithUnit(String uid, String unit) { return null; }
            public UMUserDTO queryUserByIDWithPrivalegeFilter(String uid) { return null; }
        };
        UMUser user = new UMUserImpl(false, noUsers, new UMUserDTO("QIANQI", "Qian Qi", null));
        try {
            // Asking for a principal makes the user load its principals from noUsers. The null
            // answer must surface as a UMException that names the user.
            user.hasUMPrincipal(ADMIN);
            fail();
        } catch (UMException e) {
            assertTrue(e.getMessage().contains("QIANQI"));
        }
        // The id still comes from the DTO the user was built with, so it survives the failed load.
        assertEquals("QIANQI", user.getUID());
    }

    @Test
    public void principalsGoToOpenDSOnlyWhenAllAreUMOnes() throws Exception {
        // Both users hold the company and department principals. Adding ADMIN narrows the result
        // to ZHANGSAN.
        assertEquals(Arrays.asList("ZHANGSAN", "ZHAOLIU"), uids(users().queryUserByUMPrincipals(Arrays.asList(COMPANY, DEPT))));
        // OpenDS holds no ROLE principal: only Lucene finds this user
        assertEquals(Arrays.asList("ZHANGSAN"), uids(users().queryUserByUMPrincipals(Arrays.asList(COMPANY, DEPT, ADMIN))));
    }

    @Test
    public void incompletePrincipalListsAreRefused() throws Exception {
        // Three refused lists: an empty one, six copies of the company principal, and a department
        // and role with no company principal.
        List[] refused = { Collections.EMPTY_LIST, Collections.nCopies(6, COMPANY), Arrays.asList(DEPT, ADMIN) };
        for (int i = 0; i < refused.length; i++) {
            try {
                users().queryUserByUMPrincipals(refused[i]);
                fail();
            } catch (UMException expected) {
            }
        }
    }

    @Test
    public void queryUserByTypeAndName() throws Exception {
        // The match is a substring of the user name, so "Zh" finds both Zhang San and Zhao Liu.
        assertEquals(Arrays.asList("ZHANGSAN", "ZHAOLIU"), uids(users().queryUserByTypeAndName("STAFF", "Zh")));
        try {
            // UMServerStub's name match would accept a space, since both names contain one, so
            // this refusal has to come from the client before any request.
            users().queryUserByTypeAndName("STAFF", " ");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void authenticate() throws Exception {
        assertTrue(users().authenticate("zhangsan", "zs-pass"));
        assertFalse(users().authenticate("zhangsan", "wrong"));
        try {
            // The server would simply answer false for a wrong password, so the exception for an
            // empty one has to come from the client.
            users().authenticate("zhangsan", "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void userHoldsAPrincipalOrAnyOneOfAList() throws Exception {
        UMUser user = users().queryUserById("ZHANGSAN");
        assertTrue(user.hasUMPrincipal(ADMIN));
        assertFalse(user.hasUMPrincipal(CAR));
        // Any one match is enough: ADMIN is held, even though AUDITOR is not.
        assertTrue(user.hasUMPrincipals(Arrays.asList(AUDITOR, ADMIN)));
        // Neither is held: AUDITOR was never granted, and CAR sits in unit U02.
        assertFalse(user.hasUMPrincipals(Arrays.asList(AUDITOR, CAR)));
    }

    @Test
    public void cachedUserIsAnsweredWithoutTheServer() throws Exception {
        // This first lookup puts ZHAOLIU into the user cache, which holds up to 10 users as
        // UMTestServer configured it.
        assertEquals("Zhao Liu", users().queryUserById("ZHAOLIU").getUserName());
        Map para = new HashMap();
        para.put("userID", "ZHAOLIU");
        para.put("userName", "Zhao Liu Renamed");
        // The admin action rewrites the name in the server's privilege XML. The rename lasts for
        // the rest of the run, and the "Zh" name search still matches it.
        assertEquals(0, UMTestServer.MANAGER.getUMAdminService().execute("admin.updateUserName", para).getReturnCode());
        // The cached user keeps the old name, so no request reached the server.
        assertEquals("Zhao Liu", users().queryUserById("ZHAOLIU").getUserName());
        // The NAS query skips the cache and sees the rename.
        assertEquals("Zhao Liu Renamed", users().queryUserByIdFromNas("ZHAOLIU").getUserName());
    }
}
