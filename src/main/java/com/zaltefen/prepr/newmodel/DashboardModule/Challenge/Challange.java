/*
 * Gson data model for one JSON object: each field is bound to a key by @SerializedName and carries
 * @Expose, which only matters when Gson is built to exclude unexposed fields. Gson fills fields
 * directly by reflection, so the getters and setters serve only application code. Keys missing
 * from the JSON leave fields null, including the two lists initialised to null. The class is
 * Serializable with a fixed serialVersionUID, and writing a populated instance requires the nested
 * Member and CreatorInfo objects to be serializable too.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Challange implements Serializable{

    /**
     * Fixed, so that adding or removing fields keeps earlier serialized instances readable within
     * Java serialization's compatibility rules; changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1551496009599337584L;
    /**
     * Integer rather than int, so an absent or null id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Kept as a String while id is an Integer; Gson's String adapter also accepts a bare JSON
     * number here and stores its text.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Gson's Integer adapter also accepts a quoted number such as "12" here, but any other text
     * fails the whole parse.
     */
    @SerializedName("organisation")
    @Expose
    private Integer organisation;
    /**
     * List of Object: each element becomes whatever Gson produces for untyped JSON, such as
     * String, Double for any number, Boolean, a List or a map, so callers must check types before
     * casting.
     */
    @SerializedName("host_id")
    @Expose
    private List<Object> hostId = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("verification")
    @Expose
    private String verification;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("sourcelink")
    @Expose
    private String sourcelink;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Declared as Object, so it can receive any JSON shape for this key; an object arrives as a
     * map, an array as a list, and JSON null or a missing key leaves null.
     */
    @SerializedName("challange_skill")
    @Expose
    private Object challangeSkill;
    @SerializedName("challange_tag")
    @Expose
    private Object challangeTag;
    /**
     * Also untyped and separate from challange_tag; both are stored as received with no
     * conversion.
     */
    @SerializedName("tags")
    @Expose
    private Object tags;
    /**
     * Typed as List<String>, so Gson expects a JSON array here; a non-array value fails parsing of
     * the whole object with a JsonSyntaxException.
     */
    @SerializedName("associat_lab")
    @Expose
    private List<String> associatLab = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("project_privacy")
    @Expose
    private String projectPrivacy;
    /**
     * Date-like values here and below are kept as the raw text from the JSON; no parsing or
     * time-zone handling happens in this class.
     */
    @SerializedName("deadline")
    @Expose
    private String deadline;
    /**
     * The *_desc companions are Object, except assessment_date_desc, which is a String, so their
     * contents are usable only after a type check.
     */
    @SerializedName("submission_deadline_date_desc")
    @Expose
    private Object submissionDeadlineDateDesc;
    /**
     * Stored as a String; any numeric use requires parsing by the caller, which must handle null
     * and non-numeric text.
     */
    @SerializedName("min_ranks")
    @Expose
    private String minRanks;
    @SerializedName("min_points")
    @Expose
    private String minPoints;
    @SerializedName("additional_info")
    @Expose
    private String additionalInfo;
    @SerializedName("application_deadline")
    @Expose
    private String applicationDeadline;
    /**
     * Boxed Integer; a non-integer JSON value such as 2.5 makes Gson throw a JsonSyntaxException
     * that fails the whole parse.
     */
    @SerializedName("length")
    @Expose
    private Integer length;
    @SerializedName("last_registration_date")
    @Expose
    private String lastRegistrationDate;
    @SerializedName("call_date")
    @Expose
    private String callDate;
    @SerializedName("cover_image")
    @Expose
    private String coverImage;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("total_share")
    @Expose
    private String totalShare;
    /**
     * Kept as a String, not a boolean, so comparisons must use the exact text received;
     * getIsCompleted returns it unchanged.
     */
    @SerializedName("is_completed")
    @Expose
    private String isCompleted;
    @SerializedName("agreement")
    @Expose
    private String agreement;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Integer, so unboxing it into an int when the key is missing throws NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("subject_line")
    @Expose
    private String subjectLine;
    @SerializedName("email_message")
    @Expose
    private String emailMessage;
    @SerializedName("application_dateline_desc")
    @Expose
    private Object applicationDatelineDesc;
    @SerializedName("call_date_desc")
    @Expose
    private Object callDateDesc;
    @SerializedName("last_registration_date_desc")
    @Expose
    private Object lastRegistrationDateDesc;
    @SerializedName("assessment_date")
    @Expose
    private String assessmentDate;
    @SerializedName("assessment_date_desc")
    @Expose
    private String assessmentDateDesc;
    /**
     * created_at, updated_at and deleted_at are raw strings; deleted_at is null whenever the JSON
     * sends null or omits it.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("published")
    @Expose
    private String published;
    /**
     * Field pType maps to key p_type; its accessors are named getPType/setPType, which Gson
     * ignores because it binds fields, not methods.
     */
    @SerializedName("p_type")
    @Expose
    private String pType;
    /**
     * Gson uses the generic element type Member to build each entry; an absent key leaves the list
     * null rather than empty.
     */
    @SerializedName("member")
    @Expose
    private List<Member> member = null;


    /**
     * These accessors appear before the creatorInfo field; declaration order has no effect on Java
     * or on Gson's binding.
     */
    public CreatorInfo getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(CreatorInfo creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    /**
     * Nested object under creator_info, built by Gson with CreatorInfo's own mapping; null when
     * the key is absent or JSON null.
     */
    @SerializedName("creator_info")
    @Expose
    private CreatorInfo creatorInfo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getOrganisation() {
        return organisation;
    }

    public void setOrganisation(Integer organisation) {
        this.organisation = organisation;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Object> getHostId() {
        return hostId;
    }

    public void setHostId(List<Object> hostId) {
        this.hostId = hostId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSourcelink() {
        return sourcelink;
    }

    public void setSourcelink(String sourcelink) {
        this.sourcelink = sourcelink;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getChallangeSkill() {
        return challangeSkill;
    }

    public void setChallangeSkill(Object challangeSkill) {
        this.challangeSkill = challangeSkill;
    }

    public Object getChallangeTag() {
        return challangeTag;
    }

    public void setChallangeTag(Object challangeTag) {
        this.challangeTag = challangeTag;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public List<String> getAssociatLab() {
        return associatLab;
    }

    public void setAssociatLab(List<String> associatLab) {
        this.associatLab = associatLab;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public Object getSubmissionDeadlineDateDesc() {
        return submissionDeadlineDateDesc;
    }

    public void setSubmissionDeadlineDateDesc(Object submissionDeadlineDateDesc) {
        this.submissionDeadlineDateDesc = submissionDeadlineDateDesc;
    }

    public String getMinRanks() {
        return minRanks;
    }

    public void setMinRanks(String minRanks) {
        this.minRanks = minRanks;
    }

    public String getMinPoints() {
        return minPoints;
    }

    public void setMinPoints(String minPoints) {
        this.minPoints = minPoints;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getApplicationDeadline() {
        return applicationDeadline;
    }

    public void setApplicationDeadline(String applicationDeadline) {
        this.applicationDeadline = applicationDeadline;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getLastRegistrationDate() {
        return lastRegistrationDate;
    }

    public void setLastRegistrationDate(String lastRegistrationDate) {
        this.lastRegistrationDate = lastRegistrationDate;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(String totalShare) {
        this.totalShare = totalShare;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubjectLine() {
        return subjectLine;
    }

    public void setSubjectLine(String subjectLine) {
        this.subjectLine = subjectLine;
    }

    public String getEmailMessage() {
        return emailMessage;
    }

    public void setEmailMessage(String emailMessage) {
        this.emailMessage = emailMessage;
    }

    public Object getApplicationDatelineDesc() {
        return applicationDatelineDesc;
    }

    public void setApplicationDatelineDesc(Object applicationDatelineDesc) {
        this.applicationDatelineDesc = applicationDatelineDesc;
    }

    public Object getCallDateDesc() {
        return callDateDesc;
    }

    public void setCallDateDesc(Object callDateDesc) {
        this.callDateDesc = callDateDesc;
    }

    public Object getLastRegistrationDateDesc() {
        return lastRegistrationDateDesc;
    }

    public void setLastRegistrationDateDesc(Object lastRegistrationDateDesc) {
        this.lastRegistrationDateDesc = lastRegistrationDateDesc;
    }

    public String getAssessmentDate() {
        return assessmentDate;
    }

    public void setAssessmentDate(String assessmentDate) {
        this.assessmentDate = assessmentDate;
    }

    public String getAssessmentDateDesc() {
        return assessmentDateDesc;
    }

    public void setAssessmentDateDesc(String assessmentDateDesc) {
        this.assessmentDateDesc = assessmentDateDesc;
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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getPType() {
        return pType;
    }

    public void setPType(String pType) {
        this.pType = pType;
    }

    /**
     * Returns the live list, which may be null, so callers must check for null before iterating.
     */
    public List<Member> getMember() {
        return member;
    }

    public void setMember(List<Member> member) {
        this.member = member;
    }

}
