/*
 * Holds the parsed reply of an organization detail request. Gson reads a status, a message and one
 * Data object. Data carries the organization's text fields, a follow flag, website details and
 * three lists: SocialLink rows with a nested GetIcon, Lab rows and Challange rows. A SocialLink
 * can also be built in code through its constructor, which leaves its getIcon null. Each field
 * maps to the JSON key in its @SerializedName, and a key missing from the reply leaves that field
 * null.
 */
package com.zaltefen.prepr.newmodel.OrganizationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the organization detail call: the organization with its social links, labs and
 * challenges.
 */
public class OrgDetailsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data object, so check it before reading any organization field.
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
     * The organization. Static, like SocialLink, because the detail screen builds a website link
     * row itself.
     */
    public static class Data {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("cover_image")
        @Expose
        private String coverImage;
        /**
         * "1" when the user follows the organization, "0" otherwise.
         */
        @SerializedName("is_follow")
        @Expose
        private String isFollow;
        /**
         * Kept as the text the reply sends, with no check of its format or presence, so code that
         * opens it has to handle null and malformed values.
         */
        @SerializedName("website")
        @Expose
        private String website;
        @SerializedName("website_icon")
        @Expose
        private String websiteIcon;
        /**
         * The explicit null is the same as the default. A missing key gives null, and an empty
         * JSON array gives an empty list built by Gson.
         */
        @SerializedName("social_links")
        @Expose
        private List<SocialLink> socialLinks = null;
        @SerializedName("labs")
        @Expose
        private List<Lab> labs = null;
        /**
         * Parsing follows the annotation's key string, not the field name. Renaming the field or
         * its accessors leaves parsing as it is, but changing the key would leave this list null.
         */
        @SerializedName("challanges")
        @Expose
        private List<Challange> challanges = null;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getWebsiteIcon() {
            return websiteIcon;
        }

        public void setWebsiteIcon(String websiteIcon) {
            this.websiteIcon = websiteIcon;
        }

        public List<SocialLink> getSocialLinks() {
            return socialLinks;
        }

        public void setSocialLinks(List<SocialLink> socialLinks) {
            this.socialLinks = socialLinks;
        }

        public List<Lab> getLabs() {
            return labs;
        }

        public void setLabs(List<Lab> labs) {
            this.labs = labs;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this Data.
         */
        public List<Challange> getChallanges() {
            return challanges;
        }

        public void setChallanges(List<Challange> challanges) {
            this.challanges = challanges;
        }

        /**
         * A lab run by the organization.
         */
        public class Lab {

            /**
             * Lab is a non-static inner class of Data, so creating one in code needs an enclosing
             * instance, as in data.new Lab(). The id is a boxed Long and stays null when the key
             * is missing.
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
             * Raw text as received. No date parsing happens here, so sorting or formatting by date
             * has to parse it first.
             */
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            /**
             * Only the size of this list is read.
             */
            @SerializedName("member")
            @Expose
            private List<Object> member = null;
            /**
             * Read directly from the reply and not derived from member, so nothing here keeps it
             * equal to that list's size. It is an Integer, so a count above 2147483647 makes the
             * parse fail.
             */
            @SerializedName("membercount")
            @Expose
            private Integer membercount;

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

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            /**
             * The elements are what Gson builds for untyped JSON: maps for objects, Double for
             * numbers and String for text. Reading any detail of a member therefore needs a cast.
             */
            public List<Object> getMember() {
                return member;
            }

            public void setMember(List<Object> member) {
                this.member = member;
            }

            public Integer getMembercount() {
                return membercount;
            }

            public void setMembercount(Integer membercount) {
                this.membercount = membercount;
            }
        }

        /**
         * A challenge run by the organization.
         */
        public class Challange {

            /**
             * Also a non-static inner class of Data, so a Challange built in code needs an
             * existing Data, as in data.new Challange().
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
            /**
             * This is the challenge's own cover image. It uses the same key name as the
             * organization's coverImage but sits one level deeper in the JSON.
             */
            @SerializedName("cover_image")
            @Expose
            private String coverImage;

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

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }
        }

        /**
         * One social link of the organization. The server gives the icon in getIcon; a link built
         * on the device (the website) has an empty socialLinkId and carries its icon URL in
         * getIconString.
         */
        public static class SocialLink {

            /**
             * The three ids here are Strings, unlike the Long ids of Lab and Challange. A numeric
             * JSON id is kept as its text, so 12 becomes "12", and it must be compared as text.
             */
            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("organization_id")
            @Expose
            private String organizationId;
            @SerializedName("social_link_id")
            @Expose
            private String socialLinkId;
            @SerializedName("link_url")
            @Expose
            private String linkUrl;
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            @SerializedName("updated_at")
            @Expose
            private String updatedAt;
            /**
             * The field name starts with "get", so its accessors read getGetIconString and
             * setGetIconString. For parsed rows it stays null when the reply has no
             * get_icon_string key.
             */
            @SerializedName("get_icon_string")
            @Expose
            private String getIconString;
            /**
             * The constructor has no parameter for this field, so it is null on rows built in
             * code. On parsed rows it is null when the reply has no get_icon object.
             */
            @SerializedName("get_icon")
            @Expose
            private GetIcon getIcon;

            /**
             * SocialLink declares only this constructor, so Gson cannot call a no-arg one and
             * creates parsed rows without running any constructor. Only rows built in code pass
             * through here. Each argument is stored as given with no checks, so a null argument
             * leaves that field null.
             */
            public SocialLink(String id, String organizationId, String socialLinkId, String linkUrl,
                              String createdAt, String updatedAt, String getIconString) {
                this.id = id;
                this.organizationId = organizationId;
                this.socialLinkId = socialLinkId;
                this.linkUrl = linkUrl;
                this.createdAt = createdAt;
                this.updatedAt = updatedAt;
                this.getIconString = getIconString;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrganizationId() {
                return organizationId;
            }

            public void setOrganizationId(String organizationId) {
                this.organizationId = organizationId;
            }

            public String getSocialLinkId() {
                return socialLinkId;
            }

            public void setSocialLinkId(String socialLinkId) {
                this.socialLinkId = socialLinkId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public String getGetIconString() {
                return getIconString;
            }

            public void setGetIconString(String getIconString) {
                this.getIconString = getIconString;
            }

            /**
             * For a row built with the constructor this returns null, so
             * getGetIcon().getLinkIcon() throws NullPointerException unless the result is checked
             * first.
             */
            public GetIcon getGetIcon() {
                return getIcon;
            }

            public void setGetIcon(GetIcon getIcon) {
                this.getIcon = getIcon;
            }

            /**
             * The icon of a social network.
             */
            public static class GetIcon {

                /**
                 * GetIcon is static nested, so one can be created without a SocialLink. The URL
                 * text is stored exactly as received.
                 */
                @SerializedName("link_icon")
                @Expose
                private String linkIcon;

                public String getLinkIcon() {
                    return linkIcon;
                }

                public void setLinkIcon(String linkIcon) {
                    this.linkIcon = linkIcon;
                }
            }
        }
    }
}
