/*
 * Models the parsed trophy list reply as a tree of nested classes. The top level holds status,
 * message and data, and data splits into four groups, each with a list of trophy objects and a
 * count. Gson builds the tree from the JSON keys named in the annotations, and callers walk down
 * it through the getters, checking each level for null because any absent key leaves its field
 * null. Every class in the tree implements Serializable, and the nested types are inner rather
 * than static classes, so each instance also carries a hidden reference to the object that
 * encloses it.
 */
package com.zaltefen.prepr.newmodel.AchievementModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the trophy list request: the trophies of the signed-in member by kind, each
 * with its count. Serializable because a SkillTrophy is passed to the trophy screen as an extra.
 */
public class UnlockTrophieResponse implements Serializable {

    /**
     * status and message are kept as raw strings and nothing in this class interprets them, so the
     * values that mean success are decided by the code that reads them.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data key; the four trophy groups are reached only through this
     * field.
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
     * Trophies by kind: skills, challenge wins, participation and awarded trophies.
     */
    public class Data implements Serializable {

        /**
         * Each of the four groups is its own object, so a reply may carry some groups and leave
         * out others; check each getter for null before reading its list or count.
         */
        @SerializedName("skill")
        @Expose
        private Skill skill;
        /**
         * Gson matches the key challange exactly as written, so changing its spelling here leaves
         * the field null unless the reply changes too.
         */
        @SerializedName("challange")
        @Expose
        private Challange challange;
        @SerializedName("participant")
        @Expose
        private Participant participant;
        @SerializedName("awarded")
        @Expose
        private Awarded awarded;

        public Skill getSkill() {
            return skill;
        }

        public void setSkill(Skill skill) {
            this.skill = skill;
        }

        public Challange getChallange() {
            return challange;
        }

        public void setChallange(Challange challange) {
            this.challange = challange;
        }

        public Participant getParticipant() {
            return participant;
        }

        public void setParticipant(Participant participant) {
            this.participant = participant;
        }

        public Awarded getAwarded() {
            return awarded;
        }

        public void setAwarded(Awarded awarded) {
            this.awarded = awarded;
        }

        /**
         * Skill trophies and their count.
         */
        public class Skill implements Serializable {

            /**
             * The list and the count come from separate keys, and nothing in this class ties the
             * count to the list size or checks that they agree.
             */
            @SerializedName("skill_trophy")
            @Expose
            private List<SkillTrophy> skillTrophy;
            /**
             * Boxed Long, so an absent count stays null instead of 0; unboxing it without a check
             * throws a NullPointerException.
             */
            @SerializedName("skill_trophy_count")
            @Expose
            private Long skillTrophyCount;

            /**
             * Returns the stored list itself, not a copy, so a change made through it is seen by
             * every holder of this object.
             */
            public List<SkillTrophy> getSkillTrophy() {
                return skillTrophy;
            }

            public void setSkillTrophy(List<SkillTrophy> skillTrophy) {
                this.skillTrophy = skillTrophy;
            }

            public Long getSkillTrophyCount() {
                return skillTrophyCount;
            }

            public void setSkillTrophyCount(Long skillTrophyCount) {
                this.skillTrophyCount = skillTrophyCount;
            }
        }

        /**
         * Challenge win trophies and their count.
         */
        public class Challange implements Serializable {

            /**
             * Elements are ChallengeWinTrophy objects, which add the challenge, project, prize and
             * share link to the trophy name.
             */
            @SerializedName("challenge_win_trophy")
            @Expose
            private List<ChallengeWinTrophy> challengeWinTrophy;
            /**
             * Like the other group counts, this is read from its own key and is not computed from
             * challengeWinTrophy.
             */
            @SerializedName("challenge_win_trophy_count")
            @Expose
            private Long challengeWinTrophyCount;

            public List<ChallengeWinTrophy> getChallengeWinTrophy() {
                return challengeWinTrophy;
            }

            public void setChallengeWinTrophy(List<ChallengeWinTrophy> challengeWinTrophy) {
                this.challengeWinTrophy = challengeWinTrophy;
            }

            public Long getChallengeWinTrophyCount() {
                return challengeWinTrophyCount;
            }

            public void setChallengeWinTrophyCount(Long challengeWinTrophyCount) {
                this.challengeWinTrophyCount = challengeWinTrophyCount;
            }
        }

        /**
         * Participation trophies and their count.
         */
        public class Participant implements Serializable {

            /**
             * Same shape as the challenge group, but its elements are ParticipantWinTrophy, which
             * carries a submission date and has no nested challenge object.
             */
            @SerializedName("participant_win_trophy")
            @Expose
            private List<ParticipantWinTrophy> participantWinTrophy;
            @SerializedName("participant_win_trophy_count")
            @Expose
            private Long participantWinTrophyCount;

            public List<ParticipantWinTrophy> getParticipantWinTrophy() {
                return participantWinTrophy;
            }

            public void setParticipantWinTrophy(List<ParticipantWinTrophy> participantWinTrophy) {
                this.participantWinTrophy = participantWinTrophy;
            }

            public Long getParticipantWinTrophyCount() {
                return participantWinTrophyCount;
            }

            public void setParticipantWinTrophyCount(Long participantWinTrophyCount) {
                this.participantWinTrophyCount = participantWinTrophyCount;
            }
        }

        /**
         * Awarded trophies and their count.
         */
        public class Awarded implements Serializable {

            /**
             * Elements are AwardedWinTrophy, which holds only a name, image and description, with
             * no points and no share link.
             */
            @SerializedName("awarded_win_trophy")
            @Expose
            private List<AwardedWinTrophy> awardedWinTrophy;
            @SerializedName("awarded_win_trophy_count")
            @Expose
            private Long awardedWinTrophyCount;

            public List<AwardedWinTrophy> getAwardedWinTrophy() {
                return awardedWinTrophy;
            }

            public void setAwardedWinTrophy(List<AwardedWinTrophy> awardedWinTrophy) {
                this.awardedWinTrophy = awardedWinTrophy;
            }

            public Long getAwardedWinTrophyCount() {
                return awardedWinTrophyCount;
            }

            public void setAwardedWinTrophyCount(Long awardedWinTrophyCount) {
                this.awardedWinTrophyCount = awardedWinTrophyCount;
            }
        }
    }

    /**
     * A skill trophy. The point fields give the points each action needs for it.
     */
    public class SkillTrophy implements Serializable {

        /**
         * Serializing a SkillTrophy also writes its hidden reference to the enclosing
         * UnlockTrophieResponse, so whatever that reference holds is written too and must stay
         * Serializable, or writing the object throws NotSerializableException.
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Read from the image key; ChallengeWinTrophy and ParticipantWinTrophy read a trophy key
         * instead, so code shared across trophy kinds must pick the getter per class.
         */
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Held as a String while every per-action point below is a Long; Gson accepts a JSON
         * number here and keeps its text, so arithmetic on it needs parsing first.
         */
        @SerializedName("points")
        @Expose
        private String points;
        /**
         * Each per-action point field is a boxed Long read from its own key and is null when the
         * reply leaves that key out, so adding a new action needs a new field with its exact key.
         */
        @SerializedName("fb_point")
        @Expose
        private Long fbPoint;
        @SerializedName("google_point")
        @Expose
        private Long googlePoint;
        @SerializedName("linked_point")
        @Expose
        private Long linkedPoint;
        @SerializedName("login_point")
        @Expose
        private Long loginPoint;
        @SerializedName("create_project_point")
        @Expose
        private Long createProjectPoint;
        @SerializedName("join_lab_point")
        @Expose
        private Long joinLabPoint;
        @SerializedName("submit_project_point")
        @Expose
        private Long submitProjectPoint;
        /**
         * Read from a separate key from submitProjectPoint; neither value is computed from the
         * other in this class.
         */
        @SerializedName("success_submit_project_point")
        @Expose
        private Long successSubmitProjectPoint;
        @SerializedName("add_member_point")
        @Expose
        private Long addMemberPoint;
        @SerializedName("vote_project_point")
        @Expose
        private Long voteProjectPoint;
        @SerializedName("reply_chat_point")
        @Expose
        private Long replyChatPoint;
        /**
         * createChatPoint and replyChatPoint are independent fields, each null on its own when its
         * key is absent.
         */
        @SerializedName("create_chat_point")
        @Expose
        private Long createChatPoint;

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

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public Long getFbPoint() {
            return fbPoint;
        }

        public void setFbPoint(Long fbPoint) {
            this.fbPoint = fbPoint;
        }

        public Long getGooglePoint() {
            return googlePoint;
        }

        public void setGooglePoint(Long googlePoint) {
            this.googlePoint = googlePoint;
        }

        public Long getLinkedPoint() {
            return linkedPoint;
        }

        public void setLinkedPoint(Long linkedPoint) {
            this.linkedPoint = linkedPoint;
        }

        public Long getLoginPoint() {
            return loginPoint;
        }

        public void setLoginPoint(Long loginPoint) {
            this.loginPoint = loginPoint;
        }

        public Long getCreateProjectPoint() {
            return createProjectPoint;
        }

        public void setCreateProjectPoint(Long createProjectPoint) {
            this.createProjectPoint = createProjectPoint;
        }

        public Long getJoinLabPoint() {
            return joinLabPoint;
        }

        public void setJoinLabPoint(Long joinLabPoint) {
            this.joinLabPoint = joinLabPoint;
        }

        public Long getSubmitProjectPoint() {
            return submitProjectPoint;
        }

        public void setSubmitProjectPoint(Long submitProjectPoint) {
            this.submitProjectPoint = submitProjectPoint;
        }

        public Long getSuccessSubmitProjectPoint() {
            return successSubmitProjectPoint;
        }

        public void setSuccessSubmitProjectPoint(Long successSubmitProjectPoint) {
            this.successSubmitProjectPoint = successSubmitProjectPoint;
        }

        public Long getAddMemberPoint() {
            return addMemberPoint;
        }

        public void setAddMemberPoint(Long addMemberPoint) {
            this.addMemberPoint = addMemberPoint;
        }

        public Long getVoteProjectPoint() {
            return voteProjectPoint;
        }

        public void setVoteProjectPoint(Long voteProjectPoint) {
            this.voteProjectPoint = voteProjectPoint;
        }

        public Long getReplyChatPoint() {
            return replyChatPoint;
        }

        public void setReplyChatPoint(Long replyChatPoint) {
            this.replyChatPoint = replyChatPoint;
        }

        public Long getCreateChatPoint() {
            return createChatPoint;
        }

        public void setCreateChatPoint(Long createChatPoint) {
            this.createChatPoint = createChatPoint;
        }
    }

    /**
     * A trophy for winning a challenge, with the challenge it was won in.
     */
    public class ChallengeWinTrophy implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The trophy key is read as plain text; this class has no image field, unlike SkillTrophy
         * and AwardedWinTrophy.
         */
        @SerializedName("trophy")
        @Expose
        private String trophy;
        /**
         * A boxed Long here while SkillTrophy keeps points as a String, so code that totals points
         * across trophy kinds must convert one of them first.
         */
        @SerializedName("points")
        @Expose
        private Long points;
        /**
         * Kept as the raw string from the reply; this class does not check or build it.
         */
        @SerializedName("share_url")
        @Expose
        private String shareUrl;
        /**
         * The challenge title can arrive twice, flat under challange_title and nested as
         * challenge.title; they come from different keys and nothing here checks that they agree.
         */
        @SerializedName("challange_title")
        @Expose
        private String challangeTitle;
        @SerializedName("prize")
        @Expose
        private String prize;
        @SerializedName("project_name")
        @Expose
        private String projectName;
        /**
         * winner_declare_by is held as raw text, and its format is whatever the reply sends.
         */
        @SerializedName("winner_declare_by")
        @Expose
        private String winnerDeclareBy;
        /**
         * Null when the reply has no challenge key, so check getChallenge() before calling
         * getTitle() or getDeadline() on its result.
         */
        @SerializedName("challenge")
        @Expose
        private Challenge challenge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTrophy() {
            return trophy;
        }

        public void setTrophy(String trophy) {
            this.trophy = trophy;
        }

        public Long getPoints() {
            return points;
        }

        public void setPoints(Long points) {
            this.points = points;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getChallangeTitle() {
            return challangeTitle;
        }

        public void setChallangeTitle(String challangeTitle) {
            this.challangeTitle = challangeTitle;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getWinnerDeclareBy() {
            return winnerDeclareBy;
        }

        public void setWinnerDeclareBy(String winnerDeclareBy) {
            this.winnerDeclareBy = winnerDeclareBy;
        }

        public Challenge getChallenge() {
            return challenge;
        }

        public void setChallenge(Challenge challenge) {
            this.challenge = challenge;
        }

        /**
         * The challenge the trophy was won in.
         */
        public class Challenge implements Serializable {

            @SerializedName("title")
            @Expose
            private String title;
            /**
             * deadline stays the raw string from the reply, and nothing in this class parses it
             * into a date.
             */
            @SerializedName("deadline")
            @Expose
            private String deadline;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }
        }
    }

    /**
     * A trophy for taking part in a challenge.
     */
    public class ParticipantWinTrophy implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("trophy")
        @Expose
        private String trophy;
        /**
         * Boxed Long, so an absent value stays null and unboxing it without a check throws a
         * NullPointerException.
         */
        @SerializedName("points")
        @Expose
        private Long points;
        @SerializedName("share_url")
        @Expose
        private String shareUrl;
        /**
         * Because this class has no nested challenge object, the flat challangeTitle is the only
         * challenge title it carries.
         */
        @SerializedName("challange_title")
        @Expose
        private String challangeTitle;
        @SerializedName("prize")
        @Expose
        private String prize;
        @SerializedName("project_name")
        @Expose
        private String projectName;
        /**
         * submission_date is kept as raw text; it exists only on participation trophies, not on
         * challenge win trophies.
         */
        @SerializedName("submission_date")
        @Expose
        private String submissionDate;
        @SerializedName("winner_declare_by")
        @Expose
        private String winnerDeclareBy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTrophy() {
            return trophy;
        }

        public void setTrophy(String trophy) {
            this.trophy = trophy;
        }

        public Long getPoints() {
            return points;
        }

        public void setPoints(Long points) {
            this.points = points;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getChallangeTitle() {
            return challangeTitle;
        }

        public void setChallangeTitle(String challangeTitle) {
            this.challangeTitle = challangeTitle;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSubmissionDate() {
            return submissionDate;
        }

        public void setSubmissionDate(String submissionDate) {
            this.submissionDate = submissionDate;
        }

        public String getWinnerDeclareBy() {
            return winnerDeclareBy;
        }

        public void setWinnerDeclareBy(String winnerDeclareBy) {
            this.winnerDeclareBy = winnerDeclareBy;
        }
    }

    /**
     * A trophy awarded to the member, as the seed trophy it was given from.
     */
    public class AwardedWinTrophy implements Serializable {

        /**
         * This class has getters only, so its fields are filled by Gson through reflection during
         * parsing, and callers have no API to change them afterwards.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * description exists only on awarded trophies; the other trophy kinds have no matching
         * field.
         */
        @SerializedName("description")
        @Expose
        private String description;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }
    }
}
