/*
 * Holds the parsed reply of the project details request as a tree: a status and message wrapper
 * around one Data object, which holds the project's plain values and lists of nested records. Gson
 * fills each field from the JSON key named in its @SerializedName, and every field also carries
 * @Expose, so it is still read by a Gson set to include only exposed fields. All nested types are
 * inner (non-static) classes, so each instance keeps a hidden reference to the object it was
 * created from, and code builds them in a chain such as response.new Data(), then data.new
 * PitchTemplate(). Because that hidden reference is an ordinary field, Java serialization of any
 * nested object also writes the objects enclosing it, up to the top response. The classes only get
 * and set values, and getters return the stored references themselves, not copies.
 */
package com.zaltefen.prepr.newmodel.ProjectModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /projectDetail: everything the project details screen shows. Serializable with all
 * nested classes, because the whole response and several of its lists travel in intents.
 */
public class ProjectDetailsResponse implements Serializable {

    /**
     * Request outcome as text, separate from the Long status inside Data; within Data's code the
     * name status refers to Data's own field, which hides this one.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Server text that goes with status; like every mapped field here it stays null when the reply
     * lacks the key, because Gson only assigns fields whose keys it finds.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single project object, not a page list as in MyProjectResponse, so there is no total_page
     * here; null when the reply has no data key, so reading through getData() needs a check first.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    /**
     * Setters only assign and check nothing, so code that builds a response by hand must set every
     * field its readers rely on.
     */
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
     * Returns the held Data itself, so changes made through it show up in this response and in
     * anything that later serializes it.
     */
    public Data getData() {
        return data;
    }

    /**
     * A Data created from another response keeps its hidden link to that response, not to this
     * one, and Java serialization then writes that other response along with it.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The project. Non-static like all nested classes here, since callers build a
     * PitchTemplateValue through new ProjectDetailsResponse().new Data()...
     */
    public class Data implements Serializable {

        /**
         * Boxed project id; null when the key is absent, and auto-unboxing null to long throws
         * NullPointerException, so passing it to a long parameter needs a check first.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        /**
         * Id of the owner as text; the screen compares it with the stored user id turned into a
         * String.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * Title kept exactly as received; Gson does no trimming, so surrounding whitespace reaches
         * the caller unchanged.
         */
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Description text; null when the key is missing, so calling string methods on it needs a
         * guard.
         */
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Cover image URL; an empty string means no cover.
         */
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Start date of the project.
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * "public" or "private".
         */
        @SerializedName("privacy")
        @Expose
        private String privacy;
        /**
         * "public" lets everyone open the project files.
         */
        @SerializedName("file_download_privacy")
        @Expose
        private String fileDownloadPrivacy;
        /**
         * Kept exactly as received; this class neither builds nor checks the link.
         */
        @SerializedName("share_link")
        @Expose
        private String shareLink;
        /**
         * Category id; categoryName below holds its display text under a separate key, and nothing
         * here keeps the pair in step when one of them is changed through a setter.
         */
        @SerializedName("category")
        @Expose
        private Long category;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        /**
         * Stage id with stageName as its label; the same id-plus-name layout repeats for status,
         * type, industry and verticals.
         */
        @SerializedName("stage")
        @Expose
        private Long stage;
        @SerializedName("stage_name")
        @Expose
        private String stageName;
        /**
         * Id of the project status (not the response status).
         */
        @SerializedName("status")
        @Expose
        private Long status;
        /**
         * Label for the project status id; inside Data, getStatus() yields that project status id,
         * never the response outcome string.
         */
        @SerializedName("status_name")
        @Expose
        private String statusName;
        @SerializedName("type")
        @Expose
        private Long type;
        @SerializedName("type_name")
        @Expose
        private String typeName;
        /**
         * Industry id; because it is a Long object, compare two ids with equals, since == only
         * matches reliably inside the cached range of -128 to 127, so two Longs holding 200
         * compare false with ==.
         */
        @SerializedName("industry")
        @Expose
        private Long industry;
        @SerializedName("industry_name")
        @Expose
        private String industryName;
        /**
         * Verticals id, a single Long despite the plural name; one value is mapped, not a list.
         */
        @SerializedName("verticals")
        @Expose
        private Long verticals;
        @SerializedName("verticals_name")
        @Expose
        private String verticalsName;
        /**
         * 0 when the project is not part of a challenge.
         */
        @SerializedName("challenge_id")
        @Expose
        private Long challengeID;
        /**
         * The challenge fields come flat on the project instead of in a nested object, so each is
         * read straight from Data.
         */
        @SerializedName("challenge_name")
        @Expose
        private String challengeName;
        /**
         * "open" while the challenge takes submissions.
         */
        @SerializedName("challenge_status")
        @Expose
        private String challengeStatus;
        /**
         * HTML agreement text; empty when the challenge has none.
         */
        @SerializedName("challenge_agreement")
        @Expose
        private String challengeAgreement;
        @SerializedName("challenge_description")
        @Expose
        private String challengeDescription;
        /**
         * Cover image URL of the challenge, held apart from the project's own image field.
         */
        @SerializedName("challenge_cover_image")
        @Expose
        private String challengeCoverImage;
        /**
         * "0" started, "1" ready to submit, "2" submitted.
         */
        @SerializedName("submit_project")
        @Expose
        private String submitProject;
        /**
         * An Integer, unlike submitProject and voteStatus, which are Strings; a test such as
         * recruiting_status == 1 unboxes and throws NullPointerException when the key was absent.
         */
        @SerializedName("recruiting_status")
        @Expose
        private Integer recruiting_status;
        /**
         * Team member names separated by commas.
         */
        @SerializedName("team")
        @Expose
        private String team;
        /**
         * "0" while the user has not voted for the project.
         */
        @SerializedName("vote_status")
        @Expose
        private String voteStatus;
        /**
         * "1" when the user marked the project as favourite, otherwise "0".
         */
        @SerializedName("is_favorite")
        @Expose
        private String isFavorite;
        /**
         * Vote count as a boxed Long; a local increment such as setTotalVote(getTotalVote() + 1)
         * unboxes first and fails with NullPointerException if the count was never sent.
         */
        @SerializedName("total_vote")
        @Expose
        private Long totalVote;
        /**
         * Comment count as sent by the server; it is not derived from getComments().size(), so
         * changing one leaves the other as it was.
         */
        @SerializedName("total_comment")
        @Expose
        private Long totalComment;
        @SerializedName("total_share")
        @Expose
        private Long totalShare;
        @SerializedName("total_view")
        @Expose
        private Long totalView;
        /**
         * Favourite count; setIsFavorite does not touch it, so flipping the flag locally needs a
         * matching change here to keep the two consistent.
         */
        @SerializedName("total_favorite")
        @Expose
        private Long totalFavorite;
        /**
         * Likes count, a separate key from total_vote and total_favorite; none of the counters in
         * this class is computed from another.
         */
        @SerializedName("total_likes")
        @Expose
        private Long totalLikes;
        /**
         * Id of the pitch template the project uses.
         */
        @SerializedName("selected_template_id")
        @Expose
        private Long selectedTemplateId;
        /**
         * Whether the user may open the project assessment.
         */
        @SerializedName("view_assessment")
        @Expose
        private boolean view_assessment;
        /**
         * Whether the contact-team button is offered.
         */
        @SerializedName("contact_team_button")
        @Expose
        private boolean contact_team_button;
        /**
         * Id, as text, of the member who answers contact requests.
         */
        @SerializedName("contact_team_user")
        @Expose
        private String contact_team_user;
        /**
         * Existing chat with that member, or an empty string when there is none.
         */
        @SerializedName("contact_team_chat_id")
        @Expose
        private String contact_team_chat_id;
        /**
         * Only the creator's id is mapped; it is a Long while userId above is a String, so
         * comparing them needs a conversion such as String.valueOf(creator.getId()), which yields
         * "null" when the id is null.
         */
        @SerializedName("creator")
        @Expose
        private Creator creator;
        /**
         * Team users with ids and pictures; null, not empty, when the key is missing, while an
         * empty JSON array gives an empty list.
         */
        @SerializedName("members")
        @Expose
        private List<Member> members = null;
        /**
         * Role entries for the team; they carry no id, so the only fields they share with Member
         * are username and email.
         */
        @SerializedName("project_member")
        @Expose
        private List<ProjectMember> projectMember = null;
        /**
         * Each entry maps just an id; no skill name is read from the reply.
         */
        @SerializedName("skills")
        @Expose
        private List<Skill> skills = null;
        /**
         * Links together with their network's icon object; the icon object of any entry may itself
         * be null.
         */
        @SerializedName("social_links")
        @Expose
        private List<SocialLink> socialLinks = null;
        /**
         * Ids of the associated labs.
         */
        @SerializedName("associate_lab")
        @Expose
        private List<String> associateLab = null;
        /**
         * Gallery entries; each entry's type string is the only marker of image versus video.
         */
        @SerializedName("gallery")
        @Expose
        private List<Gallery> gallery = null;
        /**
         * Files of every section sit in one list, told apart only by each entry's type string.
         */
        @SerializedName("get_files")
        @Expose
        private List<GetFile> getFiles = null;
        /**
         * Filled pitch sections in the order of the JSON array, since Gson builds the list in
         * array order.
         */
        @SerializedName("get_pitch")
        @Expose
        private List<GetPitch> getPitch = null;
        /**
         * Comments in the order of the JSON array; nothing here sorts them.
         */
        @SerializedName("get_comments")
        @Expose
        private List<GetComment> getComments = null;
        /**
         * Templates offered to the project; the one in use is the entry whose id equals
         * selectedTemplateId, compared with equals because both are Long objects.
         */
        @SerializedName("pitch_template")
        @Expose
        private List<PitchTemplate> pitchTemplate = null;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getFileDownloadPrivacy() {
            return fileDownloadPrivacy;
        }

        public void setFileDownloadPrivacy(String fileDownloadPrivacy) {
            this.fileDownloadPrivacy = fileDownloadPrivacy;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public Long getCategory() {
            return category;
        }

        public void setCategory(Long category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Long getStage() {
            return stage;
        }

        public void setStage(Long stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        /**
         * Returns the project status id, a Long, not the outcome string that
         * ProjectDetailsResponse.getStatus() returns.
         */
        public Long getStatus() {
            return status;
        }

        public void setStatus(Long status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Long getType() {
            return type;
        }

        public void setType(Long type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public Long getIndustry() {
            return industry;
        }

        public void setIndustry(Long industry) {
            this.industry = industry;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public Long getVerticals() {
            return verticals;
        }

        public void setVerticals(Long verticals) {
            this.verticals = verticals;
        }

        public String getVerticalsName() {
            return verticalsName;
        }

        public void setVerticalsName(String verticalsName) {
            this.verticalsName = verticalsName;
        }

        /**
         * A missing key leaves null, not 0, so a test for 0 alone misses that case, and unboxing
         * null for the comparison throws.
         */
        public Long getChallengeID() {
            return challengeID;
        }

        public void setChallengeID(Long challengeID) {
            this.challengeID = challengeID;
        }

        public String getChallengeName() {
            return challengeName;
        }

        public void setChallengeName(String challengeName) {
            this.challengeName = challengeName;
        }

        public String getChallengeStatus() {
            return challengeStatus;
        }

        public void setChallengeStatus(String challengeStatus) {
            this.challengeStatus = challengeStatus;
        }

        public String getChallengeAgreement() {
            return challengeAgreement;
        }

        public void setChallengeAgreement(String challengeAgreement) {
            this.challengeAgreement = challengeAgreement;
        }

        public String getChallengeDescription() {
            return challengeDescription;
        }

        public void setChallengeDescription(String challengeDescription) {
            this.challengeDescription = challengeDescription;
        }

        public String getChallengeCoverImage() {
            return challengeCoverImage;
        }

        public void setChallengeCoverImage(String challengeCoverImage) {
            this.challengeCoverImage = challengeCoverImage;
        }

        /**
         * The codes are Strings, so test with "2".equals(getSubmitProject()), which is also false
         * for null instead of throwing.
         */
        public String getSubmitProject() {
            return submitProject;
        }

        public void setSubmitProject(String submitProject) {
            this.submitProject = submitProject;
        }

        public Integer getRecruiting_status() {
            return recruiting_status;
        }

        public void setRecruiting_status(Integer recruiting_status) {
            this.recruiting_status = recruiting_status;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getVoteStatus() {
            return voteStatus;
        }

        public void setVoteStatus(String voteStatus) {
            this.voteStatus = voteStatus;
        }

        /**
         * The flag is text, so setting it locally means passing "1" or "0" as strings, not numbers
         * or booleans.
         */
        public String getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        public Long getTotalVote() {
            return totalVote;
        }

        public void setTotalVote(Long totalVote) {
            this.totalVote = totalVote;
        }

        public Long getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(Long totalComment) {
            this.totalComment = totalComment;
        }

        public Long getTotalShare() {
            return totalShare;
        }

        public void setTotalShare(Long totalShare) {
            this.totalShare = totalShare;
        }

        public Long getTotalView() {
            return totalView;
        }

        public void setTotalView(Long totalView) {
            this.totalView = totalView;
        }

        public Long getTotalFavorite() {
            return totalFavorite;
        }

        public void setTotalFavorite(Long totalFavorite) {
            this.totalFavorite = totalFavorite;
        }

        public Long getTotalLikes() {
            return totalLikes;
        }

        public void setTotalLikes(Long totalLikes) {
            this.totalLikes = totalLikes;
        }

        public Long getSelectedTemplateId() {
            return selectedTemplateId;
        }

        public void setSelectedTemplateId(Long selectedTemplateId) {
            this.selectedTemplateId = selectedTemplateId;
        }

        /**
         * The field is a primitive boolean, so a missing view_assessment key reads as false, never
         * null.
         */
        public boolean isView_assessment() {
            return view_assessment;
        }

        public void setView_assessment(boolean view_assessment) {
            this.view_assessment = view_assessment;
        }

        /**
         * Same primitive default: without contact_team_button in the reply this flag is false.
         */
        public boolean isContact_team_button() {
            return contact_team_button;
        }

        public void setContact_team_button(boolean contact_team_button) {
            this.contact_team_button = contact_team_button;
        }

        public String getContact_team_user() {
            return contact_team_user;
        }

        public void setContact_team_user(String contact_team_user) {
            this.contact_team_user = contact_team_user;
        }

        /**
         * An empty string marks no chat when the key is present, but a missing key still gives
         * null, so a check like value == null || value.isEmpty() covers both.
         */
        public String getContact_team_chat_id() {
            return contact_team_chat_id;
        }

        public void setContact_team_chat_id(String contact_team_chat_id) {
            this.contact_team_chat_id = contact_team_chat_id;
        }

        public Creator getCreator() {
            return creator;
        }

        public void setCreator(Creator creator) {
            this.creator = creator;
        }

        /**
         * Returns the live list, not a copy; adding or removing members through it changes this
         * Data directly.
         */
        public List<Member> getMembers() {
            return members;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
        }

        public List<ProjectMember> getProjectMember() {
            return projectMember;
        }

        public void setProjectMember(List<ProjectMember> projectMember) {
            this.projectMember = projectMember;
        }

        public List<Skill> getSkills() {
            return skills;
        }

        public void setSkills(List<Skill> skills) {
            this.skills = skills;
        }

        public List<SocialLink> getSocialLinks() {
            return socialLinks;
        }

        public void setSocialLinks(List<SocialLink> socialLinks) {
            this.socialLinks = socialLinks;
        }

        /**
         * Lab ids arrive as Strings, unlike most ids in this class, which are Longs.
         */
        public List<String> getAssociateLab() {
            return associateLab;
        }

        public void setAssociateLab(List<String> associateLab) {
            this.associateLab = associateLab;
        }

        public List<Gallery> getGallery() {
            return gallery;
        }

        public void setGallery(List<Gallery> gallery) {
            this.gallery = gallery;
        }

        public List<GetFile> getGetFiles() {
            return getFiles;
        }

        public void setGetFiles(List<GetFile> getFiles) {
            this.getFiles = getFiles;
        }

        public List<GetPitch> getGetPitch() {
            return getPitch;
        }

        public void setGetPitch(List<GetPitch> getPitch) {
            this.getPitch = getPitch;
        }

        public List<GetComment> getGetComments() {
            return getComments;
        }

        public void setGetComments(List<GetComment> getComments) {
            this.getComments = getComments;
        }

        public List<PitchTemplate> getPitchTemplate() {
            return pitchTemplate;
        }

        public void setPitchTemplate(List<PitchTemplate> pitchTemplate) {
            this.pitchTemplate = pitchTemplate;
        }

        /**
         * The user who created the project.
         */
        public class Creator implements Serializable {

            /**
             * Creator id as a boxed Long; Gson ignores every other key of the creator object.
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

        /**
         * A user on the project team.
         */
        public class Member implements Serializable {

            /**
             * Member id as a Long, while contact_team_user holds an id as text, so matching a
             * member to that user needs a conversion.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * Login name; besides email it is the one field this record shares with ProjectMember.
             */
            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("email")
            @Expose
            private String email;
            /**
             * An empty string means the member has no picture.
             */
            @SerializedName("profile_image")
            @Expose
            private String profileImage;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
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

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Besides the empty string, null occurs when the key is missing, so both need checking
             * before the picture is loaded.
             */
            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }
        }

        /**
         * A team entry with the member's role in the project.
         */
        public class ProjectMember implements Serializable {

            @SerializedName("username")
            @Expose
            private String username;
            @SerializedName("email")
            @Expose
            private String email;
            /**
             * Role label as free text; it is independent of isTeamLeader, which alone marks the
             * leader.
             */
            @SerializedName("position")
            @Expose
            private String position;
            /**
             * 1 for the team leader, 0 for other members.
             */
            @SerializedName("is_team_leader")
            @Expose
            private Integer isTeamLeader;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            /**
             * Boxed Integer; Integer.valueOf(1).equals(getIsTeamLeader()) tests for the leader
             * without risking a NullPointerException on a missing value.
             */
            public Integer getIsTeamLeader() {
                return isTeamLeader;
            }

            public void setIsTeamLeader(Integer isTeamLeader) {
                this.isTeamLeader = isTeamLeader;
            }
        }

        /**
         * A skill the project seeks.
         */
        public class Skill implements Serializable {

            /**
             * Only the id is mapped; Gson ignores any other keys in a skill object.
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

        /**
         * A social link of the project.
         */
        public class SocialLink implements Serializable {

            /**
             * Id of the social network (see SocialLinkResponse.Datum).
             */
            @SerializedName("social_link_id")
            @Expose
            private String socialLinkId;
            /**
             * Link as sent; nothing here adds a scheme or checks its format.
             */
            @SerializedName("link_url")
            @Expose
            private String linkUrl;
            /**
             * Nested object; null when get_icon is absent, so getGetIcon().getLinkName() needs a
             * guard first.
             */
            @SerializedName("get_icon")
            @Expose
            private GetIcon getIcon;

            /**
             * Network id as text, though most ids here are Longs; comparing it with a numeric id
             * needs a conversion.
             */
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

            public GetIcon getGetIcon() {
                return getIcon;
            }

            public void setGetIcon(GetIcon getIcon) {
                this.getIcon = getIcon;
            }
        }

        /**
         * Name and icon of the social network a link belongs to.
         */
        public class GetIcon implements Serializable {

            @SerializedName("link_name")
            @Expose
            private String linkName;
            /**
             * Icon URL; an empty string means no icon.
             */
            @SerializedName("link_icon")
            @Expose
            private String linkIcon;

            public String getLinkName() {
                return linkName;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            /**
             * Returns the icon URL; both an empty string and a null leave nothing to load.
             */
            public String getLinkIcon() {
                return linkIcon;
            }

            public void setLinkIcon(String linkIcon) {
                this.linkIcon = linkIcon;
            }
        }

        /**
         * An image or video of the project gallery.
         */
        public class Gallery implements Serializable {

            /**
             * Entry id, separate from projectId below, which is repeated on every entry.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("project_id")
            @Expose
            private Long projectId;
            /**
             * URL of the image or video.
             */
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * "image" or "video".
             */
            @SerializedName("type")
            @Expose
            private String type;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getProjectId() {
                return projectId;
            }

            public void setProjectId(Long projectId) {
                this.projectId = projectId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Compare with "video".equals(getType()), which stays false on null instead of
             * throwing.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * A file uploaded to the project.
         */
        public class GetFile implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("project_id")
            @Expose
            private Long projectId;
            /**
             * URL of the file.
             */
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * Section of the file: "general", "leadership", "innovation", "enterpre" or "pitch".
             */
            @SerializedName("type")
            @Expose
            private String type;
            /**
             * Creation date kept as server text; this class does no parsing or time zone handling.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getProjectId() {
                return projectId;
            }

            public void setProjectId(Long projectId) {
                this.projectId = projectId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Section strings match exactly, so a filter must use each value as it stands,
             * "enterpre" included.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }

        /**
         * A filled-in pitch section of the project.
         */
        public class GetPitch implements Serializable {

            @SerializedName("pitch_id")
            @Expose
            private Long pitchId;
            /**
             * A second id beside pitchId; both are boxed and stay null when their keys are
             * missing.
             */
            @SerializedName("pitch_value_id")
            @Expose
            private Long pitchValueId;
            @SerializedName("pitch_name")
            @Expose
            private String pitchName;
            /**
             * An empty string means the section is not filled in.
             */
            @SerializedName("description")
            @Expose
            private String description;

            public Long getPitchId() {
                return pitchId;
            }

            public void setPitchId(Long pitchId) {
                this.pitchId = pitchId;
            }

            public Long getPitchValueId() {
                return pitchValueId;
            }

            public void setPitchValueId(Long pitchValueId) {
                this.pitchValueId = pitchValueId;
            }

            public String getPitchName() {
                return pitchName;
            }

            public void setPitchName(String pitchName) {
                this.pitchName = pitchName;
            }

            /**
             * An empty string marks an unfilled section; a null from a missing key also occurs,
             * and a check like value == null || value.isEmpty() covers both.
             */
            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * A comment on the project.
         */
        public class GetComment implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * Author id as a Long, whereas Data.userId is a String; String.valueOf(getUserId())
             * gives "57" for 57L but the text "null" for a missing id.
             */
            @SerializedName("user_id")
            @Expose
            private Long userId;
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
             * URL of an attached file or image; may be empty.
             */
            @SerializedName("attachement")
            @Expose
            private String attachement;
            /**
             * "1" liked, "2" disliked, "0" neither, by the current user.
             */
            @SerializedName("is_like")
            @Expose
            private String isLike;
            /**
             * Server date text; no parsing happens here.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;
            /**
             * Replies to the comment; only their number is shown here.
             */
            @SerializedName("replies")
            @Expose
            private List<Object> replies = null;
            /**
             * Likes of the comment; only their number is shown here.
             */
            @SerializedName("u_like")
            @Expose
            private List<Object> uLike = null;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getUserId() {
                return userId;
            }

            public void setUserId(Long userId) {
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

            /**
             * Text codes, so checks use strings, for example "1".equals(getIsLike()) for a liked
             * comment.
             */
            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            /**
             * Elements are typed Object, so Gson turns JSON objects in this array into generic
             * maps; size() works without casting, but reading a reply's fields needs map lookups.
             */
            public List<Object> getReplies() {
                return replies;
            }

            public void setReplies(List<Object> replies) {
                this.replies = replies;
            }

            /**
             * Same Object typing as replies; the list is null when the key is missing, so it needs
             * a check before size() is called.
             */
            public List<Object> getuLike() {
                return uLike;
            }

            public void setuLike(List<Object> uLike) {
                this.uLike = uLike;
            }
        }

        /**
         * A pitch template the project can use.
         */
        public class PitchTemplate implements Serializable {

            /**
             * 0 for the free-form template.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("title")
            @Expose
            private String title;
            /**
             * "pending" or "completed".
             */
            @SerializedName("pitch_status")
            @Expose
            private String pitchStatus;
            /**
             * PitchTemplateValue is an inner class of PitchTemplate, so code creates one with
             * template.new PitchTemplateValue(), after reaching the template through response.new
             * Data() and data.new PitchTemplate().
             */
            @SerializedName("pitch_template_value")
            @Expose
            private List<PitchTemplateValue> pitchTemplateValue = null;

            /**
             * A free-form check written as Long.valueOf(0).equals(getId()) avoids unboxing a null
             * id.
             */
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

            /**
             * Compare with "completed".equals(getPitchStatus()), so a null status reads as not
             * completed.
             */
            public String getPitchStatus() {
                return pitchStatus;
            }

            public void setPitchStatus(String pitchStatus) {
                this.pitchStatus = pitchStatus;
            }

            public List<PitchTemplateValue> getPitchTemplateValue() {
                return pitchTemplateValue;
            }

            public void setPitchTemplateValue(List<PitchTemplateValue> pitchTemplateValue) {
                this.pitchTemplateValue = pitchTemplateValue;
            }

            /**
             * One section of a pitch template with the project's text for it.
             */
            public class PitchTemplateValue implements Serializable {

                /**
                 * 0 for a section not saved yet.
                 */
                @SerializedName("id")
                @Expose
                private Long id;
                /**
                 * 0 for a section the user added to the free-form template.
                 */
                @SerializedName("pitch_template_id")
                @Expose
                private Long pitchTemplateId;
                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("description")
                @Expose
                private String description;

                /**
                 * Telling a new section from a saved one by an id of 0 needs a null guard first,
                 * since unboxing a missing id throws.
                 */
                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public Long getPitchTemplateId() {
                    return pitchTemplateId;
                }

                /**
                 * Setting 0 marks the section as one the user added to the free-form template, the
                 * template whose own id is 0.
                 */
                public void setPitchTemplateId(Long pitchTemplateId) {
                    this.pitchTemplateId = pitchTemplateId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }
}
