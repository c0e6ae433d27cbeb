/*
 * Declares three lookups of a UMUserDTO by user ID, each throwing UMException; one also takes a
 * unit.
 */
package com.pingan.um.client.sao;

import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.exception.UMException;

public interface NasSAO {
    
    public UMUserDTO queryUserByIDWithCompletePrivalege(String uid)throws UMException ;

    
    public UMUserDTO queryUserByIDWithUnit(String uid, String unit)throws UMException ;

    
    public UMUserDTO queryUserByIDWithPrivalegeFilter(String uid)throws UMException ;

}
