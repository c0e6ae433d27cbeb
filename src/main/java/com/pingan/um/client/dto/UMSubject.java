/*
 * Wraps a user's principal list. Membership checks rely on UMPrincipal.equals, so a newly built
 * principal with the same three fields counts as held.
 */
package com.pingan.um.client.dto;

import java.util.List;

/**
 * 用户持有的principal
 */
public class UMSubject {

    private List umPrincipals;

    public UMSubject(List umPrincipals) {
        this.umPrincipals = umPrincipals;
    }

    public List getUMPrincipals() {
        return umPrincipals;
    }

    public boolean containUMPrincipal(UMPrincipal principal) {
        return umPrincipals.contains(principal);
    }

    /**
     * 持有给定principals中的任意一个时返回true
     */
    public boolean contailUMPrincipals(List principals) {
        // A null or empty argument returns false, and the first principal found ends the scan.
        for (int i = 0; principals != null && i < principals.size(); i++) {
            if (containUMPrincipal((UMPrincipal) principals.get(i))) {
                return true;
            }
        }
        return false;
    }
}
