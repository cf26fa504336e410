/*
 * Describes one tag entry that Gson builds from JSON, with every field, including id and the
 * challenge, resource and lab entries, bound as a String to its snake_case key. The getters and
 * setters only read and write the fields, with no parsing or validation.
 */
package com.zaltefen.prepr.newmodel.ProfileModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllTagsResponse {

    /**
     * Unlike the Integer id in the recommendation Resource, this id is declared as a String, so
     * Gson reads a numeric JSON id into its text form and comparing the two needs a conversion.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("challenge")
    @Expose
    private String challenge;
    @SerializedName("tag_image")
    @Expose
    private String tagImage;
    @SerializedName("resource")
    @Expose
    private String resource;
    @SerializedName("lab")
    @Expose
    private String lab;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

}
