/*
 * Maps the explore and search JSON answer with Gson: status, message and two page counters form
 * the envelope, and data holds the result rows as the nested Data type. Gson fills fields by their
 * @SerializedName keys, not by getter names, so renaming a getter such as getPType leaves parsing
 * unchanged while changing an annotation string breaks it. Every field is a reference or boxed
 * type, so a key the server omits ends as null rather than as zero or an empty list.
 */
package com.zaltefen.prepr.newmodel.ExplorerModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the explore and global search calls: one page of mixed results (labs, challenges,
 * projects and, in search, users) with the paging counters.
 */
public class AllExplorerResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Number of pages of the explore listing.
     */
    @SerializedName("page")
    @Expose
    private Integer page;
    /**
     * Number of pages of the search results.
     */
    @SerializedName("total_page")
    @Expose
    private Integer totalPage;
    /**
     * Null rather than empty when the data key is missing, so loops over getData() need a null
     * check first; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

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

    /**
     * Both counters are Integer objects; == compares identity and only matches for cached values
     * from -128 to 127, so two separate Integer objects holding 200 compare false with ==. Use
     * equals, or unbox after a null check.
     */
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One result row; pType tells its kind. Static because the list adapters create an empty one
     * as their loading footer.
     */
    public static class Data {

        /**
         * id is a Long while the counts below are Integer; a Data built with new Data() has every
         * field null, so code that unboxes id or a count must skip such rows.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        /**
         * "labs", "challenges", "projects" or "user".
         */
        @SerializedName("p_type")
        @Expose
        private String pType;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * HTML text.
         */
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * This row status is distinct from the envelope status of the outer class; both use the
         * key "status" but sit at different levels of the JSON.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("privacy")
        @Expose
        private String privacy;
        /**
         * createdDate and lastActiveDate are kept as raw strings; no parsing happens here, so any
         * date handling is the caller's work.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        @SerializedName("last_active_date")
        @Expose
        private String lastActiveDate;
        /**
         * "1" when the item is verified.
         */
        @SerializedName("verification")
        @Expose
        private String verification;
        /**
         * Whether a challenge is part of Campus Connect.
         */
        @SerializedName("campus_connect")
        @Expose
        private Boolean campusConnect;
        /**
         * creatorName, creatorUsername and creatorProfileImage come from three separate keys, so
         * any one of them can be null while the others are set.
         */
        @SerializedName("creator_name")
        @Expose
        private String creatorName;
        @SerializedName("creator_username")
        @Expose
        private String creatorUsername;
        @SerializedName("creator_profile_image")
        @Expose
        private String creatorProfileImage;
        /**
         * Set for "user" rows.
         */
        @SerializedName("username")
        @Expose
        private String username;
        /**
         * totalPoint, rank and vote are boxed, so a row without them yields null; treat null as
         * absent before any arithmetic, since unboxing it throws.
         */
        @SerializedName("total_point")
        @Expose
        private Integer totalPoint;
        @SerializedName("rank")
        @Expose
        private Integer rank;
        @SerializedName("vote")
        @Expose
        private Integer vote;
        /**
         * Number of comments.
         */
        @SerializedName("comment")
        @Expose
        private Integer comment;
        /**
         * Number of lab members.
         */
        @SerializedName("member")
        @Expose
        private Integer member;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        /**
         * Compare the returned kind with the literal first, as in "user".equals(getPType()), which
         * yields false instead of throwing when pType is null.
         */
        public String getPType() {
            return pType;
        }

        public void setPType(String pType) {
            this.pType = pType;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getLastActiveDate() {
            return lastActiveDate;
        }

        public void setLastActiveDate(String lastActiveDate) {
            this.lastActiveDate = lastActiveDate;
        }

        /**
         * The flag is text, so a check reads "1".equals(getVerification()); an int 1, a Boolean or
         * null never matches that test.
         */
        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        /**
         * Returns a Boolean that is null when the key is absent;
         * Boolean.TRUE.equals(getCampusConnect()) treats null as false, while using the value
         * directly in an if throws on null.
         */
        public Boolean getCampusConnect() {
            return campusConnect;
        }

        public void setCampusConnect(Boolean campusConnect) {
            this.campusConnect = campusConnect;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorUsername() {
            return creatorUsername;
        }

        public void setCreatorUsername(String creatorUsername) {
            this.creatorUsername = creatorUsername;
        }

        public String getCreatorProfileImage() {
            return creatorProfileImage;
        }

        public void setCreatorProfileImage(String creatorProfileImage) {
            this.creatorProfileImage = creatorProfileImage;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Integer getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(Integer totalPoint) {
            this.totalPoint = totalPoint;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public Integer getVote() {
            return vote;
        }

        public void setVote(Integer vote) {
            this.vote = vote;
        }

        /**
         * The comment count is an Integer and null when its key is missing, so show a number only
         * after a null check.
         */
        public Integer getComment() {
            return comment;
        }

        public void setComment(Integer comment) {
            this.comment = comment;
        }

        public Integer getMember() {
            return member;
        }

        public void setMember(Integer member) {
            this.member = member;
        }
    }
}
