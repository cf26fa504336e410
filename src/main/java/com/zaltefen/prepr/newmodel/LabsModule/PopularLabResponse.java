/*
 * Gson model for a paged list of popular labs, shaped like MyLabResponse. Neither its Datum nor
 * that Datum's nested types implement Serializable, so those objects can't be put into an Intent
 * as they are. Only the member list crosses to the members screen. That list reuses
 * MyLabResponse.Datum.Member, which is Serializable, so the screen reads back one type whichever
 * list it came from. Fields map by the @SerializedName keys, and the accessors are not used by
 * Gson.
 */
package com.zaltefen.prepr.newmodel.LabsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing popular labs, one page at a time.
 */
public class PopularLabResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so a missing key yields null, and unboxing it for page arithmetic would throw.
     */
    @SerializedName("total_page")
    @Expose
    private Integer totalPage;
    /**
     * Null when the key is absent or null, so paging code must check before appending.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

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

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One lab; fields read like MyLabResponse.Datum. The members are MyLabResponse.Datum.Member,
     * the type the members screen reads back from the Intent.
     */
    public static class Datum {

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
        @SerializedName("privacy")
        @Expose
        private String privacy;
        @SerializedName("verification")
        @Expose
        private String verification;
        /**
         * A string code, compared as text like the one in MyLabResponse.Datum.
         */
        @SerializedName("join_status")
        @Expose
        private String joinStatus;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Null rather than 0 when the key is missing.
         */
        @SerializedName("total_member")
        @Expose
        private Integer totalMember;
        /**
         * Null when absent. This GetCategory is a different type from
         * MyLabResponse.Datum.GetCategory and cannot be assigned to it.
         */
        @SerializedName("get_category")
        @Expose
        private GetCategory getCategory;
        /**
         * Null, not empty, when the key is missing.
         */
        @SerializedName("lab_user")
        @Expose
        private List<LabUser> labUser = null;
        /**
         * Declared as MyLabResponse.Datum.Member, not as a local class, so the list holds
         * Serializable objects that the members screen can cast back. Gson fills them from the
         * same "id" and "username" keys. Changing this type to a class here would break that
         * hand-off.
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

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public String getJoinStatus() {
            return joinStatus;
        }

        public void setJoinStatus(String joinStatus) {
            this.joinStatus = joinStatus;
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

        public List<LabUser> getLabUser() {
            return labUser;
        }

        public void setLabUser(List<LabUser> labUser) {
            this.labUser = labUser;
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

            /**
             * The only mapped category field.
             */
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

        /**
         * A user of the lab; only counted.
         */
        public class LabUser {

            /**
             * The only mapped field of a lab user.
             */
            @SerializedName("user_id")
            @Expose
            private Long userId;

            public Long getUserId() {
                return userId;
            }

            public void setUserId(Long userId) {
                this.userId = userId;
            }
        }
    }
}
