/*
 * Gson turns a challenge detail reply into this tree: a status/message envelope whose data is one
 * Data object. Data carries scalar fields, two single nested objects and lists of nested entries,
 * and GetComment nests its own like and reply lists. Nothing here checks or converts values; each
 * field keeps what its key held, or its default when the key is missing. Every class implements
 * Serializable because each nested class is a non-static inner class. Its hidden reference to the
 * enclosing object is written along with it, so an enclosing class that stopped being Serializable
 * could make writing the inner objects fail.
 */
package com.zaltefen.prepr.newmodel.ChallengeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a challenge's detail page. Serializable with all its nested types, because the
 * whole response is passed to the image viewer in an Intent.
 */
public class ChallengeDetailsResponse implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field changes it, and a copy serialized under the old shape would then fail to
     * read back with InvalidClassException.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object here, not an array as in the list replies. It is null when the key is absent
     * or holds JSON null, so check it before calling any nested getter.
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

    /**
     * Returns the stored Data itself, so changes made through it stay on this response object. A
     * copy that went through serialization is a separate object and does not see them.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The challenge. status is "open", "closed" or "completed"; privacy and projectPrivacy are
     * "public" or "private"; isFollow, isJoined and isLike are "1" or "0"; isSubmitted,
     * isRequestJoin and lateSubmissionStatus are "0" to "3". challangeTag and challengeTag are two
     * keys carrying the same tags: the screen checks the first and shows the second.
     */
    public class Data implements Serializable {

        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Stored exactly as received; no trimming, decoding or length check happens here.
         */
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("cover_image")
        @Expose
        private String coverImage;
        /**
         * Free text; no fixed set of values is enforced by this class.
         */
        @SerializedName("category")
        @Expose
        private String category;
        /**
         * Compare in the form "open".equals(getStatus()) so a missing value yields false instead
         * of a NullPointerException.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("privacy")
        @Expose
        private String privacy;
        @SerializedName("project_privacy")
        @Expose
        private String projectPrivacy;
        /**
         * Dates stay plain strings with no format enforced here, so any parsing must cope with
         * whatever the server sends, including null.
         */
        @SerializedName("deadline")
        @Expose
        private String deadline;
        /**
         * A single string field; splitting it into a start and an end, if needed, is up to the
         * reader.
         */
        @SerializedName("start_end_dates")
        @Expose
        private String startEndDates;
        @SerializedName("requirement_additional_info")
        @Expose
        private String requirementAdditionalInfo;
        @SerializedName("agreement")
        @Expose
        private String agreement;
        /**
         * Kept as text rather than a number, so it can be shown as received but must be parsed
         * before any arithmetic.
         */
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * Bound from "sourcelink" with no underscore, unlike "share_link" just below; each
         * annotation must match its own key exactly.
         */
        @SerializedName("sourcelink")
        @Expose
        private String sourcelink;
        @SerializedName("share_link")
        @Expose
        private String shareLink;
        /**
         * Boxed Integer, null when absent, so unboxing it into an int comparison throws
         * NullPointerException.
         */
        @SerializedName("min_points")
        @Expose
        private Integer minPoints;
        @SerializedName("min_ranks")
        @Expose
        private Integer minRanks;
        /**
         * A stored count only. Toggling isLike through its setter does not adjust it, so both need
         * updating together when one changes locally.
         */
        @SerializedName("total_like")
        @Expose
        private Integer totalLike;
        @SerializedName("is_follow")
        @Expose
        private String isFollow;
        /**
         * Compare with "1".equals(...); a null from a missing key then reads as not joined.
         */
        @SerializedName("is_joined")
        @Expose
        private String isJoined;
        @SerializedName("is_like")
        @Expose
        private String isLike;
        /**
         * A string code, not a number: compare it against literals such as "2" with equals, or
         * parse it first.
         */
        @SerializedName("is_submitted")
        @Expose
        private String isSubmitted;
        /**
         * Integer.parseInt("2") gives 2, but Integer.parseInt(null) throws NumberFormatException,
         * so check for null before parsing this or the neighbouring status codes.
         */
        @SerializedName("is_request_join")
        @Expose
        private String isRequestJoin;
        @SerializedName("late_submission_status")
        @Expose
        private String lateSubmissionStatus;
        /**
         * A Boolean object, null when absent; Boolean.TRUE.equals(...) tests it without risking an
         * unboxing NullPointerException. Nothing here ties it to campusConnectData, which can be
         * null on its own.
         */
        @SerializedName("is_campus_connect_challenge")
        @Expose
        private Boolean isCampusConnectChallenge;
        /**
         * Primitive, unlike the other flags: an absent key leaves it false rather than null, so a
         * missing value looks the same as an explicit false.
         */
        @SerializedName("view_assessment")
        @Expose
        private boolean view_assessment;
        /**
         * Primitive int, so a missing key reads as 0, the same as an explicit 0 in the JSON.
         */
        @SerializedName("assessment_project_id")
        @Expose
        private int assessment_project_id;
        /**
         * Also primitive and 0 when missing. A JSON number with a fraction, or one beyond int
         * range, makes Gson fail the whole parse rather than round it.
         */
        @SerializedName("my_project")
        @Expose
        private int my_project;
        /**
         * A single nested object, null when the key is missing, so its getters need a null check
         * on this reference first.
         */
        @SerializedName("campus_connect_data")
        @Expose
        private CampusConnectData campusConnectData;
        /**
         * Single nested object, null when its key is absent.
         */
        @SerializedName("organisation")
        @Expose
        private Organisation organisation;
        /**
         * Entries keep the order of the JSON array. Gson fills List fields with ArrayList, which
         * is Serializable, but a list handed in through a setter must be serializable too, or
         * writing this object throws NotSerializableException.
         */
        @SerializedName("custom_date_time")
        @Expose
        private List<CustomDateTime> customDateTime = null;
        /**
         * Both keys bind to the same ChallengeTag type, so entries from either list are
         * interchangeable; each list is null independently when its key is absent.
         */
        @SerializedName("challange_tag")
        @Expose
        private List<ChallengeTag> challangeTag = null;
        @SerializedName("challenge_tag")
        @Expose
        private List<ChallengeTag> challengeTag = null;
        /**
         * Entries hold only skill text; an absent key leaves the list null, not empty.
         */
        @SerializedName("challenge_skill")
        @Expose
        private List<ChallengeSkill> challengeSkill = null;
        @SerializedName("resources")
        @Expose
        private List<Resource> resources = null;
        /**
         * Prizes in JSON array order; within each entry, points is boxed and may be null.
         */
        @SerializedName("get_incentive")
        @Expose
        private List<GetIncentive> getIncentive = null;
        /**
         * Named after the JSON key "get_comment", which yields the doubled accessor name
         * getGetComment.
         */
        @SerializedName("get_comment")
        @Expose
        private List<GetComment> getComment = null;
        /**
         * A list of Member objects, distinct from Project.member, which is a single comma-joined
         * string.
         */
        @SerializedName("member")
        @Expose
        private List<Member> member = null;
        @SerializedName("projects")
        @Expose
        private List<Project> projects = null;
        /**
         * Shares the Project type with projects; the two lists come from separate keys and may
         * each be null or empty on their own.
         */
        @SerializedName("all_associated_projects")
        @Expose
        private List<Project> allAssociatedProjects = null;
        /**
         * The key string "sponser" must match the server JSON exactly; renaming the Java field is
         * harmless while this annotation stays.
         */
        @SerializedName("sponser")
        @Expose
        private List<Sponser> sponser = null;
        @SerializedName("associate_labs")
        @Expose
        private List<AssociateLab> associateLabs = null;
        /**
         * Each entry carries only an id, title, description and cover image, not a full Data, so
         * it cannot stand in for one.
         */
        @SerializedName("similar_challenge")
        @Expose
        private List<SimilarChallenge> similarChallenge = null;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getProjectPrivacy() {
            return projectPrivacy;
        }

        public void setProjectPrivacy(String projectPrivacy) {
            this.projectPrivacy = projectPrivacy;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getStartEndDates() {
            return startEndDates;
        }

        public void setStartEndDates(String startEndDates) {
            this.startEndDates = startEndDates;
        }

        public String getRequirementAdditionalInfo() {
            return requirementAdditionalInfo;
        }

        public void setRequirementAdditionalInfo(String requirementAdditionalInfo) {
            this.requirementAdditionalInfo = requirementAdditionalInfo;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSourcelink() {
            return sourcelink;
        }

        public void setSourcelink(String sourcelink) {
            this.sourcelink = sourcelink;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public Integer getMinPoints() {
            return minPoints;
        }

        public void setMinPoints(Integer minPoints) {
            this.minPoints = minPoints;
        }

        public Integer getMinRanks() {
            return minRanks;
        }

        public void setMinRanks(Integer minRanks) {
            this.minRanks = minRanks;
        }

        public Integer getTotalLike() {
            return totalLike;
        }

        public void setTotalLike(Integer totalLike) {
            this.totalLike = totalLike;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getIsJoined() {
            return isJoined;
        }

        public void setIsJoined(String isJoined) {
            this.isJoined = isJoined;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsSubmitted() {
            return isSubmitted;
        }

        public void setIsSubmitted(String isSubmitted) {
            this.isSubmitted = isSubmitted;
        }

        public String getIsRequestJoin() {
            return isRequestJoin;
        }

        public void setIsRequestJoin(String isRequestJoin) {
            this.isRequestJoin = isRequestJoin;
        }

        public String getLateSubmissionStatus() {
            return lateSubmissionStatus;
        }

        public void setLateSubmissionStatus(String lateSubmissionStatus) {
            this.lateSubmissionStatus = lateSubmissionStatus;
        }

        public Boolean getIsCampusConnectChallenge() {
            return isCampusConnectChallenge;
        }

        public void setIsCampusConnectChallenge(Boolean isCampusConnectChallenge) {
            this.isCampusConnectChallenge = isCampusConnectChallenge;
        }

        public boolean isView_assessment() {
            return view_assessment;
        }

        public void setView_assessment(boolean view_assessment) {
            this.view_assessment = view_assessment;
        }

        public int getAssessment_project_id() {
            return assessment_project_id;
        }

        public void setAssessment_project_id(int assessment_project_id) {
            this.assessment_project_id = assessment_project_id;
        }

        public int getMy_project() {
            return my_project;
        }

        public void setMy_project(int my_project) {
            this.my_project = my_project;
        }

        public CampusConnectData getCampusConnectData() {
            return campusConnectData;
        }

        public void setCampusConnectData(CampusConnectData campusConnectData) {
            this.campusConnectData = campusConnectData;
        }

        public Organisation getOrganisation() {
            return organisation;
        }

        public void setOrganisation(Organisation organisation) {
            this.organisation = organisation;
        }

        public List<CustomDateTime> getCustomDateTime() {
            return customDateTime;
        }

        public void setCustomDateTime(List<CustomDateTime> customDateTime) {
            this.customDateTime = customDateTime;
        }

        public List<ChallengeTag> getChallangeTag() {
            return challangeTag;
        }

        /**
         * Replaces only this list; challengeTag keeps its old contents, so updating the tags
         * locally means setting both lists.
         */
        public void setChallangeTag(List<ChallengeTag> challangeTag) {
            this.challangeTag = challangeTag;
        }

        public List<ChallengeTag> getChallengeTag() {
            return challengeTag;
        }

        public void setChallengeTag(List<ChallengeTag> challengeTag) {
            this.challengeTag = challengeTag;
        }

        public List<ChallengeSkill> getChallengeSkill() {
            return challengeSkill;
        }

        public void setChallengeSkill(List<ChallengeSkill> challengeSkill) {
            this.challengeSkill = challengeSkill;
        }

        public List<Resource> getResources() {
            return resources;
        }

        public void setResources(List<Resource> resources) {
            this.resources = resources;
        }

        public List<GetIncentive> getGetIncentive() {
            return getIncentive;
        }

        public void setGetIncentive(List<GetIncentive> getIncentive) {
            this.getIncentive = getIncentive;
        }

        public List<GetComment> getGetComment() {
            return getComment;
        }

        public void setGetComment(List<GetComment> getComment) {
            this.getComment = getComment;
        }

        public List<Member> getMember() {
            return member;
        }

        public void setMember(List<Member> member) {
            this.member = member;
        }

        public List<Project> getProjects() {
            return projects;
        }

        public void setProjects(List<Project> projects) {
            this.projects = projects;
        }

        public List<Project> getAllAssociatedProjects() {
            return allAssociatedProjects;
        }

        public void setAllAssociatedProjects(List<Project> allAssociatedProjects) {
            this.allAssociatedProjects = allAssociatedProjects;
        }

        public List<Sponser> getSponser() {
            return sponser;
        }

        public void setSponser(List<Sponser> sponser) {
            this.sponser = sponser;
        }

        public List<AssociateLab> getAssociateLabs() {
            return associateLabs;
        }

        public void setAssociateLabs(List<AssociateLab> associateLabs) {
            this.associateLabs = associateLabs;
        }

        public List<SimilarChallenge> getSimilarChallenge() {
            return similarChallenge;
        }

        public void setSimilarChallenge(List<SimilarChallenge> similarChallenge) {
            this.similarChallenge = similarChallenge;
        }

        /**
         * Job details of a campus-connect challenge.
         */
        public class CampusConnectData implements Serializable {

            @SerializedName("position")
            @Expose
            private String position;
            @SerializedName("campus_job_type")
            @Expose
            private String campusJobType;
            /**
             * Boxed Integer, null when the key is absent; arithmetic on it unboxes and throws in
             * that case.
             */
            @SerializedName("available_position")
            @Expose
            private Integer availablePosition;
            @SerializedName("qualification")
            @Expose
            private String qualification;
            /**
             * Plain strings; nothing here checks that startDate comes before endDate.
             */
            @SerializedName("start_date")
            @Expose
            private String startDate;
            @SerializedName("end_date")
            @Expose
            private String endDate;
            /**
             * A Double, so amounts with cents can carry binary rounding error (0.1 is not exact);
             * format the value before display instead of printing it raw.
             */
            @SerializedName("wage")
            @Expose
            private Double wage;

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getCampusJobType() {
                return campusJobType;
            }

            public void setCampusJobType(String campusJobType) {
                this.campusJobType = campusJobType;
            }

            public Integer getAvailablePosition() {
                return availablePosition;
            }

            public void setAvailablePosition(Integer availablePosition) {
                this.availablePosition = availablePosition;
            }

            public String getQualification() {
                return qualification;
            }

            public void setQualification(String qualification) {
                this.qualification = qualification;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public Double getWage() {
                return wage;
            }

            public void setWage(Double wage) {
                this.wage = wage;
            }
        }

        /**
         * The organisation hosting the challenge.
         */
        public class Organisation implements Serializable {

            /**
             * Organisation ids are Long like challenge ids, unlike Project ids, which are strings.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("about")
            @Expose
            private String about;
            @SerializedName("cover_image")
            @Expose
            private String coverImage;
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

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }
        }

        /**
         * One dated step of the challenge timeline.
         */
        public class CustomDateTime implements Serializable {

            /**
             * Kept as the raw string from the JSON; its format is neither parsed nor validated
             * here.
             */
            @SerializedName("date")
            @Expose
            private String date;
            @SerializedName("title")
            @Expose
            private String title;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A tag of the challenge.
         */
        public class ChallengeTag implements Serializable {

            /**
             * The id travels with the text, so two tags with equal text can still be told apart by
             * id.
             */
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
         * A skill the challenge asks for.
         */
        public class ChallengeSkill implements Serializable {

            /**
             * Only the skill text is bound. With no id field, Gson ignores any other key in a
             * skill entry.
             */
            @SerializedName("skill")
            @Expose
            private String skill;

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }
        }

        /**
         * A supporting resource of the challenge; resDesc is HTML.
         */
        public class Resource implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            /**
             * Set as plain text on a TextView, the markup shows literally; Html.fromHtml or a
             * WebView renders it.
             */
            @SerializedName("res_desc")
            @Expose
            private String resDesc;
            @SerializedName("res_image")
            @Expose
            private String resImage;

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
        }

        /**
         * A prize of the challenge; trophy is an image URL or "".
         */
        public class GetIncentive implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;
            /**
             * The prize is text, so prize amounts cannot be summed without parsing, unlike the
             * numeric points below.
             */
            @SerializedName("prize")
            @Expose
            private String prize;
            /**
             * Boxed Integer; assigning it to an int throws NullPointerException when the key was
             * absent.
             */
            @SerializedName("points")
            @Expose
            private Integer points;
            /**
             * Check both null and isEmpty() before loading an image: the empty string comes from
             * the JSON, while null arises only when the key is absent.
             */
            @SerializedName("trophy")
            @Expose
            private String trophy;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrize() {
                return prize;
            }

            public void setPrize(String prize) {
                this.prize = prize;
            }

            public Integer getPoints() {
                return points;
            }

            public void setPoints(Integer points) {
                this.points = points;
            }

            public String getTrophy() {
                return trophy;
            }

            public void setTrophy(String trophy) {
                this.trophy = trophy;
            }
        }

        /**
         * A discussion comment. isLike is "1" (liked), "2" (disliked) or "0"; attachement is a file
         * URL or "".
         */
        public class GetComment implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * A String here but a Long in ULike.userId, so matching an author against the likes
             * needs a conversion first; "5".equals(5L) is false.
             */
            @SerializedName("user_id")
            @Expose
            private String userId;
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * name and username come from separate keys; nothing here falls back from one to the
             * other when either is empty or null.
             */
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
             * The key "attachement" must stay as the server spells it. isEmpty() separates the
             * no-file case from a real URL, and null means the key was absent.
             */
            @SerializedName("attachement")
            @Expose
            private String attachement;
            /**
             * A raw string; no time zone or format is applied here.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;
            /**
             * Three states in one string, so one boolean test is not enough: check equals("1") and
             * equals("2") separately, and a value of "0" or null matches neither.
             */
            @SerializedName("is_like")
            @Expose
            private String isLike;
            /**
             * One entry per like, so uLike.size() gives the like count when the list is non-null;
             * a missing key leaves it null rather than empty.
             */
            @SerializedName("u_like")
            @Expose
            private List<ULike> uLike = null;
            /**
             * Only ids are bound, so replies.size() works as a count, but reply text is not
             * available from this model.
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

                /**
                 * A Long object: compare two user ids with equals, because == on boxed Longs holds
                 * only for cached values from -128 to 127.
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

            /**
             * A reply to the comment; only counted here.
             */
            public class Reply implements Serializable {

                /**
                 * The only bound key; Gson drops any other reply fields in the JSON.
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

        /**
         * A member of the challenge; isFollowed is "1" or "0".
         */
        public class Member implements Serializable {

            /**
             * A String like GetComment.userId, so those two compare directly with equals; against
             * a Long id, apply String.valueOf first.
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
            /**
             * Compare with "1".equals(...) so a null from a missing key reads as not followed
             * instead of throwing.
             */
            @SerializedName("is_followed")
            @Expose
            private String isFollowed;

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

            public String getIsFollowed() {
                return isFollowed;
            }

            public void setIsFollowed(String isFollowed) {
                this.isFollowed = isFollowed;
            }
        }

        /**
         * A project submitted to (or associated with) the challenge. member holds the member ids
         * joined by commas; isWin is "1" for a winner.
         */
        public class Project implements Serializable {

            /**
             * Unlike most ids in this tree this is a String, and a second id arrives in projectId
             * under its own key; neither is parsed here.
             */
            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("project_id")
            @Expose
            private String projectId;
            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("description")
            @Expose
            private String description;
            /**
             * The image string as received; it may be empty or null.
             */
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Splitting on commas yields the ids: "12,40" becomes ["12", "40"], and "12, 40"
             * leaves " 40" needing a trim. An empty string splits into one empty element, not
             * zero.
             */
            @SerializedName("member")
            @Expose
            private String member;
            /**
             * "1".equals(getIsWin()) treats a null from a missing key as not a winner.
             */
            @SerializedName("is_win")
            @Expose
            private String isWin;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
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

            public String getMember() {
                return member;
            }

            public void setMember(String member) {
                this.member = member;
            }

            public String getIsWin() {
                return isWin;
            }

            public void setIsWin(String isWin) {
                this.isWin = isWin;
            }
        }

        /**
         * A sponsor of the challenge.
         */
        public class Sponser implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Raw link text that may be null or empty, so check it before opening it.
             */
            @SerializedName("link")
            @Expose
            private String link;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * A lab associated with the challenge.
         */
        public class AssociateLab implements Serializable {

            /**
             * A Long, matching the id type of BasicLabResponse.Datum, so a lab here can be matched
             * with one from the lab list using equals.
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
        }

        /**
         * A challenge similar to this one.
         */
        public class SimilarChallenge implements Serializable {

            /**
             * A Long like Data.id, so it can be compared with that id or used wherever that id is.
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
             * Bound from the same "cover_image" key as Data.coverImage, but read one level deeper
             * in the JSON.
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
    }
}
