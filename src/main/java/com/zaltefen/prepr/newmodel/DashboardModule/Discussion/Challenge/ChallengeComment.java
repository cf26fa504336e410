/*
 * Holds one challenge record and the comments attached to it, as plain fields that Gson fills by
 * reflection from a JSON object and writes back under the same keys. Each @SerializedName gives
 * the exact JSON key. @Expose marks the field for a Gson instance built to include only exposed
 * fields. No method does more than read or replace one field, so there is no call order and no
 * checking. Any key the JSON omits, or sends as null, leaves its field null.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson uses to create it.
 * Every field starts null until Gson or a setter assigns it.
 */
public class ChallengeComment {

    /**
     * Boxed Integer, so a missing id stays null. Gson accepts a JSON number or a numeric string
     * such as "12" here, but a value like 4.5 or plain text throws JsonSyntaxException during
     * parsing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Typed String while organisation is Integer. Gson's String adapter keeps a JSON number here
     * as its text, so 42 arrives as "42" and comparisons must use equals rather than ==.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("organisation")
    @Expose
    private Integer organisation;
    /**
     * With Gson's default settings, each Object entry is built from its JSON form: numbers become
     * Double (7 arrives as 7.0), strings String, objects LinkedTreeMap and arrays ArrayList.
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
     * This and the other Object fields hold whatever JSON shape the server sends, decoded as for
     * hostId. Callers must check the runtime type before casting, since a wrong cast throws
     * ClassCastException.
     */
    @SerializedName("challange_skill")
    @Expose
    private Object challangeSkill;
    @SerializedName("challange_tag")
    @Expose
    private Object challangeTag;
    @SerializedName("tags")
    @Expose
    private Object tags;
    /**
     * The keys associat_lab and challange_skill must stay spelled exactly as written. Only the
     * Java field names can change without breaking the mapping.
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
     * This date and the others, such as callDate and createdAt, stay the raw text the JSON sent.
     * Gson parses no date format here, so any date arithmetic has to parse the string itself.
     */
    @SerializedName("deadline")
    @Expose
    private String deadline;
    @SerializedName("submission_deadline_date_desc")
    @Expose
    private Object submissionDeadlineDateDesc;
    @SerializedName("min_ranks")
    @Expose
    private String minRanks;
    @SerializedName("min_points")
    @Expose
    private Object minPoints;
    @SerializedName("additional_info")
    @Expose
    private String additionalInfo;
    @SerializedName("application_deadline")
    @Expose
    private Object applicationDeadline;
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
     * Held as text rather than Boolean, so a JSON true arrives as "true" and a numeric flag 1 as
     * "1". Code that tests completion has to compare strings.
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
     * Whole numbers only: a fractional price in the JSON makes parsing throw, as with id.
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
    /**
     * The key application_dateline_desc differs in spelling from the application_deadline key
     * above. Each must match the server's key character for character.
     */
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
    /**
     * Unlike the other *_desc fields this one is String, so a JSON object or array under this key
     * makes parsing fail with JsonSyntaxException instead of being kept.
     */
    @SerializedName("assessment_date_desc")
    @Expose
    private String assessmentDateDesc;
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
    @SerializedName("p_type")
    @Expose
    private String pType;
    /**
     * The field is named after its key get_comment, which is why its accessors are getGetComment
     * and setGetComment. Entries are built as GetComment objects, and the list is null, not empty,
     * when the key is absent.
     */
    @SerializedName("get_comment")
    @Expose
    private List<GetComment> getComment = null;

    /**
     * Returns null when the JSON had no id, and assigning that to an int unboxes it and throws
     * NullPointerException. Gson sets fields directly, not through these accessors, so logic added
     * to them does not run during parsing.
     */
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
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<Object> getHostId() {
        return hostId;
    }

    /**
     * Stores the caller's list reference, so later changes to that list affect this object;
     * passing null clears the field.
     */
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

    public Object getMinPoints() {
        return minPoints;
    }

    public void setMinPoints(Object minPoints) {
        this.minPoints = minPoints;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Object getApplicationDeadline() {
        return applicationDeadline;
    }

    public void setApplicationDeadline(Object applicationDeadline) {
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

    /**
     * The capital P in getPType and setPType has no effect on JSON, since Gson maps the field
     * pType by its p_type key.
     */
    public String getPType() {
        return pType;
    }

    public void setPType(String pType) {
        this.pType = pType;
    }

    /**
     * Same shared-list rule as getHostId. Check for null before looping.
     */
    public List<GetComment> getGetComment() {
        return getComment;
    }

    public void setGetComment(List<GetComment> getComment) {
        this.getComment = getComment;
    }

}
