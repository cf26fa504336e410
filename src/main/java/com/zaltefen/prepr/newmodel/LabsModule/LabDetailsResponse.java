/*
 * Maps a lab's detail JSON with Gson into an envelope whose Data holds the lab's own fields, a
 * Setting object and five lists: tags, members, resources, associated challenges and comments.
 * Each list element is an inner class of Data, and the comment type nests its likes and replies
 * one level deeper, so outside code names them as LabDetailsResponse.Data.GetComment.ULike and so
 * on. Fields are filled from their @SerializedName keys and stay null when a key is missing, lists
 * included. Flag-like values such as joinStatus, isNew, isFavorite and isLike arrive as strings,
 * so code compares them with equals against string literals.
 */
package com.zaltefen.prepr.newmodel.LabsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a lab's detail page. Serializable with all its nested types, because the whole
 * response is passed to the image viewer in an Intent.
 */
public class LabDetailsResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the data key is missing, so getData().getId() would throw; check the envelope
     * before reading the lab.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The lab. joinStatus is "0" (not joined), "1" (joined) or "2" (requested); privacy is "public"
     * or "private"; createdAt is a Unix time in seconds.
     */
    public class Data implements Serializable {

        /**
         * id is a Long; == between two Long objects only matches for cached values from -128 to
         * 127, so compare ids with equals.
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
        /**
         * Text, so a private check reads "private".equals(getPrivacy()), which also gives false
         * for null instead of throwing.
         */
        @SerializedName("privacy")
        @Expose
        private String privacy;
        /**
         * Arrives as a String although it holds a digit such as "1"; comparing it with the int 1,
         * or with == against a literal, does not work, so use "1".equals(joinStatus).
         */
        @SerializedName("join_status")
        @Expose
        private String joinStatus;
        /**
         * Kept as the raw digits; turning it into a java.util.Date needs Long.parseLong and a
         * multiplication by 1000, so "1600000000" becomes 1600000000000 ms. Skipping the factor
         * places the date only about 18 days after the epoch.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("complete_address")
        @Expose
        private String completeAddress;
        @SerializedName("share_link")
        @Expose
        private String shareLink;
        /**
         * The field keeps the underscore of its key, so its accessors are getTotal_member and
         * setTotal_member; the count is sent by the server and is not computed from labUser.
         */
        @SerializedName("total_member")
        @Expose
        private Integer total_member;
        /**
         * A nested object that is null when the setting key is missing, so
         * getSetting().getPublic() needs a null check first.
         */
        @SerializedName("setting")
        @Expose
        private Setting setting;
        /**
         * Each list below is null rather than empty when its key is missing, while an empty JSON
         * array yields an empty list.
         */
        @SerializedName("lab_tag")
        @Expose
        private List<LabTag> labTag = null;
        @SerializedName("lab_user")
        @Expose
        private List<LabUser> labUser = null;
        @SerializedName("resources")
        @Expose
        private List<Resource> resources = null;
        /**
         * The annotation string must match the server key character for character, here
         * "associat_challenge"; the Java field name can change freely as long as the annotation
         * stays.
         */
        @SerializedName("associat_challenge")
        @Expose
        private List<AssociatChallenge> associatChallenge = null;
        /**
         * The field is named after its key get_comment, which is why its getter reads
         * getGetComment.
         */
        @SerializedName("get_comment")
        @Expose
        private List<GetComment> getComment = null;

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

        public String getJoinStatus() {
            return joinStatus;
        }

        public void setJoinStatus(String joinStatus) {
            this.joinStatus = joinStatus;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCompleteAddress() {
            return completeAddress;
        }

        public void setCompleteAddress(String completeAddress) {
            this.completeAddress = completeAddress;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public Integer getTotal_member() {
            return total_member;
        }

        public void setTotal_member(Integer total_member) {
            this.total_member = total_member;
        }

        public Setting getSetting() {
            return setting;
        }

        public void setSetting(Setting setting) {
            this.setting = setting;
        }

        public List<LabTag> getLabTag() {
            return labTag;
        }

        public void setLabTag(List<LabTag> labTag) {
            this.labTag = labTag;
        }

        /**
         * Returns the member list as sent; its size need not equal total_member, since the two
         * come from separate keys.
         */
        public List<LabUser> getLabUser() {
            return labUser;
        }

        public void setLabUser(List<LabUser> labUser) {
            this.labUser = labUser;
        }

        public List<Resource> getResources() {
            return resources;
        }

        public void setResources(List<Resource> resources) {
            this.resources = resources;
        }

        public List<AssociatChallenge> getAssociatChallenge() {
            return associatChallenge;
        }

        public void setAssociatChallenge(List<AssociatChallenge> associatChallenge) {
            this.associatChallenge = associatChallenge;
        }

        public List<GetComment> getGetComment() {
            return getComment;
        }

        public void setGetComment(List<GetComment> getComment) {
            this.getComment = getComment;
        }

        /**
         * The lab's settings, passed on to the settings screen as they are.
         */
        public class Setting implements Serializable {

            @SerializedName("challenge")
            @Expose
            private String challenge;
            /**
             * The JSON key "public" is a Java keyword and cannot be a field name, so the field is
             * isPublic and the annotation restores the key; the accessors drop the prefix as
             * getPublic and setPublic.
             */
            @SerializedName("public")
            @Expose
            private String isPublic;
            @SerializedName("location")
            @Expose
            private String location;

            public String getChallenge() {
                return challenge;
            }

            public void setChallenge(String challenge) {
                this.challenge = challenge;
            }

            public String getPublic() {
                return isPublic;
            }

            public void setPublic(String isPublic) {
                this.isPublic = isPublic;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }
        }

        /**
         * A tag of the lab.
         */
        public class LabTag implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("tag")
            @Expose
            private String tag;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * A member of the lab; the person is in user.
         */
        public class LabUser implements Serializable {

            /**
             * Null when a membership arrives without the user key, so getUser().getProfileImage()
             * needs a check first.
             */
            @SerializedName("user")
            @Expose
            private User user;

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }

            /**
             * The person behind a lab membership.
             */
            public class User implements Serializable {

                /**
                 * A Long here, while GetComment keeps its user_id as a String; matching a member
                 * against a comment author needs one side converted, e.g.
                 * Long.valueOf("42").equals(42L) is true.
                 */
                @SerializedName("id")
                @Expose
                private Long id;
                @SerializedName("profile_image")
                @Expose
                private String profileImage;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getProfileImage() {
                    return profileImage;
                }

                public void setProfileImage(String profileImage) {
                    this.profileImage = profileImage;
                }
            }
        }

        /**
         * A resource shared in the lab; resDesc is HTML.
         */
        public class Resource implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            @SerializedName("res_desc")
            @Expose
            private String resDesc;
            @SerializedName("res_image")
            @Expose
            private String resImage;
            /**
             * A Double that is null when the rating is missing; unboxing it to a double before a
             * null check throws.
             */
            @SerializedName("avg_rating")
            @Expose
            private Double avgRating;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            public String getResDesc() {
                return resDesc;
            }

            public void setResDesc(String resDesc) {
                this.resDesc = resDesc;
            }

            public String getResImage() {
                return resImage;
            }

            public void setResImage(String resImage) {
                this.resImage = resImage;
            }

            public Double getAvgRating() {
                return avgRating;
            }

            public void setAvgRating(Double avgRating) {
                this.avgRating = avgRating;
            }
        }

        /**
         * A challenge associated with the lab. isNew and isFavorite are "1" or "0".
         */
        public class AssociatChallenge implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("cover_image")
            @Expose
            private String coverImage;
            @SerializedName("category")
            @Expose
            private String category;
            /**
             * is_new and is_favorite are Strings, so a flag test reads
             * "1".equals(getIsFavorite()); "0", null or any other text all come out false that
             * way.
             */
            @SerializedName("is_new")
            @Expose
            private String isNew;
            @SerializedName("is_favorite")
            @Expose
            private String isFavorite;
            @SerializedName("creator_profile_image")
            @Expose
            private String creatorProfileImage;
            /**
             * The four totals are Integers, each null when its key is missing; an expression such
             * as totalLike + totalShare unboxes both and throws if either is null.
             */
            @SerializedName("total_view")
            @Expose
            private Integer totalView;
            @SerializedName("total_comment")
            @Expose
            private Integer totalComment;
            @SerializedName("total_share")
            @Expose
            private Integer totalShare;
            @SerializedName("total_like")
            @Expose
            private Integer totalLike;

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

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public String getIsFavorite() {
                return isFavorite;
            }

            public void setIsFavorite(String isFavorite) {
                this.isFavorite = isFavorite;
            }

            public String getCreatorProfileImage() {
                return creatorProfileImage;
            }

            public void setCreatorProfileImage(String creatorProfileImage) {
                this.creatorProfileImage = creatorProfileImage;
            }

            public Integer getTotalView() {
                return totalView;
            }

            public void setTotalView(Integer totalView) {
                this.totalView = totalView;
            }

            public Integer getTotalComment() {
                return totalComment;
            }

            public void setTotalComment(Integer totalComment) {
                this.totalComment = totalComment;
            }

            public Integer getTotalShare() {
                return totalShare;
            }

            public void setTotalShare(Integer totalShare) {
                this.totalShare = totalShare;
            }

            public Integer getTotalLike() {
                return totalLike;
            }

            public void setTotalLike(Integer totalLike) {
                this.totalLike = totalLike;
            }
        }

        /**
         * A discussion comment. isLike is "1" (liked), "2" (disliked) or "0"; attachement is a file
         * URL or "".
         */
        public class GetComment implements Serializable {

            /**
             * The comment id is a Long; compare ids with equals, as with the lab id.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * user_id is a String here while ULike.userId is a Long; to find whether a user liked
             * this comment, parse "42" to 42L and test it against each ULike's getUserId() with
             * equals.
             */
            @SerializedName("user_id")
            @Expose
            private String userId;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("comment")
            @Expose
            private String comment;
            /**
             * The field spelling follows the JSON key; an empty string means no file, so check for
             * emptiness as well as null before loading it.
             */
            @SerializedName("attachement")
            @Expose
            private String attachement;
            @SerializedName("created_date")
            @Expose
            private String createdDate;
            /**
             * A three-way flag held in a String; equals against "1" and "2" separates liked from
             * disliked, while "0" or null means neither.
             */
            @SerializedName("is_like")
            @Expose
            private String isLike;
            /**
             * Each element records one liking user, so the list size is the like count, e.g. three
             * ULike entries mean three likes; null when the key is absent.
             */
            @SerializedName("u_like")
            @Expose
            private List<ULike> uLike = null;
            /**
             * Null when the key is absent, so getReplies().size() would throw; check before
             * counting.
             */
            @SerializedName("replies")
            @Expose
            private List<Reply> replies = null;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getAttachement() {
                return attachement;
            }

            public void setAttachement(String attachement) {
                this.attachement = attachement;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public List<ULike> getULike() {
                return uLike;
            }

            public void setULike(List<ULike> uLike) {
                this.uLike = uLike;
            }

            public List<Reply> getReplies() {
                return replies;
            }

            public void setReplies(List<Reply> replies) {
                this.replies = replies;
            }

            /**
             * One like of the comment: who gave it.
             */
            public class ULike implements Serializable {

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

            /**
             * A reply to the comment; only counted here.
             */
            public class Reply implements Serializable {

                /**
                 * Gson fills only declared fields, so any other keys a reply object carries are
                 * ignored.
                 */
                @SerializedName("id")
                @Expose
                private Long id;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }
            }
        }
    }
}
