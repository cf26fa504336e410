package com.zaltefen.prepr.newmodel.CommonModule;

import java.io.Serializable;

/**
 * A chat recipient shown as a chip in the new-chat token field: the user id (empty for text typed
 * in by hand), the display name and the email. Serializable so the token view can keep its chips
 * across a saved instance state.
 */
public class PersonNew implements Serializable {
    private String id;
    private String name;
    private String email;

    public PersonNew(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The chip text, which is the display name.
     */
    @Override
    public String toString() {
        return name;
    }
}
