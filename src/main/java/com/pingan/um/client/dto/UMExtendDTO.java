/*
 * Immutable key-value pair used as extension info and as a filter in attribute and value queries.
 */
package com.pingan.um.client.dto;

/**
 * 一条扩展信息:key-value
 */
public class UMExtendDTO {

    private String key;

    private String value;

    public UMExtendDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
