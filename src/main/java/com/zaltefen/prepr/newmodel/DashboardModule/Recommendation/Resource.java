/*
 * Carries one resource record that Gson fills from JSON, with each field bound to the snake_case
 * key in its @SerializedName and plain getters and setters for reading or changing the values
 * afterwards. Header image data is not a string: Gson builds it as a nested GetHeaderImage object.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Resource {

    @SerializedName("res_title")
    @Expose
    private String resTitle;
    /**
     * The boxed Integer stays null when the "id" key is missing or null in the JSON, so a caller
     * that unboxes it to int can throw a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("res_title_slug")
    @Expose
    private String resTitleSlug;
    @SerializedName("res_desc")
    @Expose
    private String resDesc;
    @SerializedName("resource_image")
    @Expose
    private String resourceImage;
    /**
     * The Double holds fractional ratings and, like id, is null rather than zero when "avg_rating"
     * is absent.
     */
    @SerializedName("avg_rating")
    @Expose
    private Double avgRating;
    @SerializedName("get_header_image")
    @Expose
    private GetHeaderImage getHeaderImage;

    public String getResTitle() {
        return resTitle;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getResTitleSlug() {
        return resTitleSlug;
    }

    public void setResTitleSlug(String resTitleSlug) {
        this.resTitleSlug = resTitleSlug;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    public String getResourceImage() {
        return resourceImage;
    }

    public void setResourceImage(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    public Double getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(Double avgRating) {
        this.avgRating = avgRating;
    }

    public GetHeaderImage getGetHeaderImage() {
        return getHeaderImage;
    }

    public void setGetHeaderImage(GetHeaderImage getHeaderImage) {
        this.getHeaderImage = getHeaderImage;
    }

}
