/*
 * Mutable holder of four strings and an added flag, each with a plain getter and setter; unlike
 * TempPitch it does not implement Serializable.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

public class TempSocial {
    private String socialType;
    private String link;
    private boolean isAdded;
    private String icon_link;
    private String id;

    /**
     * Parameter order is id, socialType, link, icon_link, isAdded, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public TempSocial(String id,String socialType, String link,String icon_link, boolean isAdded) {
        this.socialType = socialType;
        this.link = link;
        this.isAdded = isAdded;
        this.icon_link=icon_link;
        this.id=id;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * The getter for the isAdded field follows the boolean is-prefix convention and is paired with
     * setAdded.
     */
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }
}
