/*
 * Maps the invited labs JSON with Gson: the envelope carries status, message and a list of
 * InvitedLabData rows, each holding the lab's own fields, a nested GetCategory object and a member
 * list. The member elements reuse MyLabResponse.Datum.Member, so this response depends on that
 * class's field mapping, and changing it changes what is read here as well. InvitedLabData is
 * static and can be created without an enclosing response, while GetCategory is an inner class and
 * needs an InvitedLabData instance to be created with new.
 */
package com.zaltefen.prepr.newmodel.LabsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the labs the user was invited to.
 */
public class InvitedLabResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<InvitedLabData> data = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InvitedLabData> getData() {
        return data;
    }

    public void setData(List<InvitedLabData> data) {
        this.data = data;
    }

    /**
     * One lab the user was invited to. The members are MyLabResponse.Datum.Member, the type the
     * members screen reads back from the Intent.
     */
    public static class InvitedLabData {

        /**
         * id is a Long; comparing two ids with == compares objects and only matches for cached
         * small values, so use equals.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("verification")
        @Expose
        private String verification;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * totalMember comes from its own key and is not computed from the member list, so the two
         * can disagree, for example a total_member of 12 with only 3 members sent.
         */
        @SerializedName("total_member")
        @Expose
        private Integer totalMember;
        /**
         * The JSON key is get_category, so the field is getCategory and its getter reads
         * getGetCategory; a lab without the key yields null, and calling getName on that throws.
         */
        @SerializedName("get_category")
        @Expose
        private GetCategory getCategory;
        /**
         * The element type is spelled out so Gson knows which class to build; with a raw List Gson
         * would produce maps instead of Member objects.
         */
        @SerializedName("member")
        @Expose
        private List<MyLabResponse.Datum.Member> member = null;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public Integer getTotalMember() {
            return totalMember;
        }

        public void setTotalMember(Integer totalMember) {
            this.totalMember = totalMember;
        }

        public GetCategory getGetCategory() {
            return getCategory;
        }

        public void setGetCategory(GetCategory getCategory) {
            this.getCategory = getCategory;
        }

        public List<MyLabResponse.Datum.Member> getMember() {
            return member;
        }

        public void setMember(List<MyLabResponse.Datum.Member> member) {
            this.member = member;
        }

        /**
         * The lab's category.
         */
        public class GetCategory {

            @SerializedName("name")
            @Expose
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
