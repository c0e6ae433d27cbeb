package com.pingan.um.client.dto;

/**
 * uid and name come from the privilege user info, and subject holds the user's principals.
 * toString leaves out the subject.
 */
public class UMUserDTO {

    private String uid;

    private String name;

    private UMSubject subject;

    public UMUserDTO(String uid, String name, UMSubject subject) {
        this.uid = uid;
        this.name = name;
        this.subject = subject;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public UMSubject getSubject() {
        return subject;
    }

    public String toString() {
        return new StringBuffer().append("UMUserDTO[uid=").append(uid).append(",name=").append(name)
                .append("]").toString();
    }
}
