/*
 * Gson model of one inbox chat, with scalar fields, a list of member image strings and a nested
 * Lastmessage object. The getters return the stored objects themselves and the setters replace
 * them.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Inbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chat in the dashboard inbox: its name, members' pictures and last message.
 */
public class Inbox {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * The chat status stays raw text; the shown code gives its values no meaning.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when member_images is absent, while an empty JSON array gives an empty list, so callers
     * must handle both cases.
     */
    @SerializedName("member_images")
    @Expose
    private List<String> memberImages = null;
    /**
     * The JSON key lastmessage has no underscore, unlike the other keys. A chat without it leaves
     * this field null.
     */
    @SerializedName("lastmessage")
    @Expose
    private Lastmessage lastmessage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getMemberImages() {
        return memberImages;
    }

    public void setMemberImages(List<String> memberImages) {
        this.memberImages = memberImages;
    }

    public Lastmessage getLastmessage() {
        return lastmessage;
    }

    public void setLastmessage(Lastmessage lastmessage) {
        this.lastmessage = lastmessage;
    }
}
