package com.zaltefen.prepr.newmodel.LoginModule;

/**
 * A fixed choice offered in a picker: the key sent to the server and the value shown to the user
 * (user types and statuses on sign up and in the team matching filter).
 */
public class ModelStatus {

    private String key;
    private String value;

    public ModelStatus(String key, String value) {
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
