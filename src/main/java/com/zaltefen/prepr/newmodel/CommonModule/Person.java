package com.zaltefen.prepr.newmodel.CommonModule;

import java.io.Serializable;

/**
 * A person shown as a chip in the member token fields. Serializable so the token views can keep
 * their chips across a saved instance state.
 */
public class Person implements Serializable {
    private String name;
    private String email;

    public Person(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The chip text. Screens track selected chips by this string and match it to member names, so
     * it is the name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
