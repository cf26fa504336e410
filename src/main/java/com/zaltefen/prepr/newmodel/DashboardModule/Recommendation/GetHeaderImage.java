/*
 * Gson model holding an id and an image string for a resource header. Both are mapped from keys of
 * the same name and stored unchanged.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The header image of a recommended resource.
 */
public class GetHeaderImage {

    /**
     * Boxed, so null when the id key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
