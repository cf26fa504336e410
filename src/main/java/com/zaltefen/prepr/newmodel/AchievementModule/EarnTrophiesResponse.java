/*
 * Maps the earned trophies reply onto nested plain objects for Gson: the top level carries status,
 * message and one Data object, and Data splits the trophies into five lists, one per kind. The
 * item types share no base type, so each list has its own getters even where fields overlap, such
 * as name, trophy, points and share link. Skill nests a UserPoints object whose keys repeat the
 * skill's own point keys, so a member's progress on one action lines up with the amount that
 * action needs through the same key. No method validates or converts anything; getters return
 * parsed or set values, and missing keys stay null.
 */
package com.zaltefen.prepr.newmodel.AchievementModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the earned trophies request: the trophies of one member, grouped by kind.
 */
public class EarnTrophiesResponse {

    /**
     * Status text as sent. Nothing here checks it, so a reply reporting failure still yields an
     * object, and callers that need to tell the cases apart read this value before using data.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object, not a list as in the medals reply. It is null when the key is absent, so
     * getData() can return null and chained calls on it would throw.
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
     * Earned trophies by kind: challenge wins, challenge participation, skills, imported badges
     * and awarded trophies.
     */
    public class Data {

        /**
         * Each of the five lists is null, not empty, when its key is missing from the reply, so
         * code that iterates over them needs a null check on each one separately.
         */
        @SerializedName("challenge")
        @Expose
        private List<Challenge> challenge;
        /**
         * Gson matches the key challenge_participation through the SerializedName string, so this
         * field can be renamed as long as that string is kept unchanged.
         */
        @SerializedName("challenge_participation")
        @Expose
        private List<ChallengeParticipation> challengeParticipation;
        /**
         * The elements carry both the amounts each action needs and the member's progress toward
         * them, unlike the other lists, which only describe trophies already earned.
         */
        @SerializedName("skill")
        @Expose
        private List<Skill> skill;
        /**
         * Imported items keep their score as text, so no arithmetic is possible on this list
         * without parsing first.
         */
        @SerializedName("imported")
        @Expose
        private List<Imported> imported;
        /**
         * Awarded items carry no points at all, so a points total built from the other lists gets
         * nothing from this one.
         */
        @SerializedName("awarded")
        @Expose
        private List<Awarded> awarded;

        public List<Challenge> getChallenge() {
            return challenge;
        }

        public void setChallenge(List<Challenge> challenge) {
            this.challenge = challenge;
        }

        public List<ChallengeParticipation> getChallengeParticipation() {
            return challengeParticipation;
        }

        public void setChallengeParticipation(List<ChallengeParticipation> challengeParticipation) {
            this.challengeParticipation = challengeParticipation;
        }

        public List<Skill> getSkill() {
            return skill;
        }

        public void setSkill(List<Skill> skill) {
            this.skill = skill;
        }

        public List<Imported> getImported() {
            return imported;
        }

        public void setImported(List<Imported> imported) {
            this.imported = imported;
        }

        public List<Awarded> getAwarded() {
            return awarded;
        }

        public void setAwarded(List<Awarded> awarded) {
            this.awarded = awarded;
        }

        /**
         * A trophy for winning a challenge.
         */
        public class Challenge {

            /**
             * The trophy's own name, held apart from challengeName. Both are plain strings and
             * nothing here relates them.
             */
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("trophy")
            @Expose
            private String trophy;
            /**
             * Boxed Long, so an absent points key gives null instead of zero. A sum such as 30 +
             * null throws on unboxing, so null has to be handled before adding.
             */
            @SerializedName("points")
            @Expose
            private Long points;
            @SerializedName("share_link")
            @Expose
            private String shareLink;
            @SerializedName("challenge_name")
            @Expose
            private String challengeName;
            /**
             * The prize is kept as text rather than a number, so it is passed through exactly as
             * the server wrote it.
             */
            @SerializedName("prize")
            @Expose
            private String prize;
            @SerializedName("project_name")
            @Expose
            private String projectName;
            /**
             * The date is kept as unparsed text, so whatever format the server uses passes through
             * unchanged. Sorting these strings gives date order only if that format happens to
             * sort that way.
             */
            @SerializedName("submission_date")
            @Expose
            private String submissionDate;
            /**
             * Stored as text with no lookup; the class only carries whatever the winner_declare_by
             * key holds.
             */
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

            public String getShareLink() {
                return shareLink;
            }

            public void setShareLink(String shareLink) {
                this.shareLink = shareLink;
            }

            public String getChallengeName() {
                return challengeName;
            }

            public void setChallengeName(String challengeName) {
                this.challengeName = challengeName;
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
         * A trophy for taking part in a challenge.
         */
        public class ChallengeParticipation {

            /**
             * Uses the same keys as Challenge minus prize and winner_declare_by, so reading those
             * two from a participation entry is not possible through this type.
             */
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("trophy")
            @Expose
            private String trophy;
            /**
             * Boxed like Challenge points, so a missing key gives null; the same null check is
             * needed before any arithmetic.
             */
            @SerializedName("points")
            @Expose
            private Long points;
            @SerializedName("share_link")
            @Expose
            private String shareLink;
            @SerializedName("challenge_name")
            @Expose
            private String challengeName;
            @SerializedName("project_name")
            @Expose
            private String projectName;
            @SerializedName("submission_date")
            @Expose
            private String submissionDate;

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

            public String getShareLink() {
                return shareLink;
            }

            public void setShareLink(String shareLink) {
                this.shareLink = shareLink;
            }

            public String getChallengeName() {
                return challengeName;
            }

            public void setChallengeName(String challengeName) {
                this.challengeName = challengeName;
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
        }

        /**
         * A skill trophy. The point fields give the points each action needs for it; userPoints
         * holds what the member has reached, as text.
         */
        public class Skill {

            /**
             * Boxed numeric id; it is the only identifier among the trophy kinds, and it is null
             * when the key is absent.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Text, unlike the Long points of Challenge and ChallengeParticipation. A value of
             * "50" must go through Long.parseLong before arithmetic, and that call throws
             * NumberFormatException on null or non-numeric text.
             */
            @SerializedName("points")
            @Expose
            private String points;
            /**
             * Kept as text, not as a boolean. Any check has to compare strings, and the class does
             * not define which values mean a win.
             */
            @SerializedName("is_win")
            @Expose
            private String isWin;
            /**
             * Nested object under the user_points key. It is null when the key is absent, so
             * reading getUserPoints().getLoginPoint() needs a null check first.
             */
            @SerializedName("user_points")
            @Expose
            private UserPoints userPoints;
            /**
             * Each Long point field here has a String twin with the same key in UserPoints. For
             * example, a loginPoint of 10 paired with a UserPoints loginPoint of "4" parses to 4
             * reached, leaving 6 to go; both sides need null checks first.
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
            /**
             * Project, lab, chat, vote and member actions follow the same pattern as the sign-in
             * fields above: a Long amount here, matched by a String amount under the same key in
             * UserPoints.
             */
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
             * Success_submit_project_point is a separate key from submit_project_point, so the two
             * amounts are carried and read independently.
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
            @SerializedName("create_chat_point")
            @Expose
            private Long createChatPoint;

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

            public String getIsWin() {
                return isWin;
            }

            public void setIsWin(String isWin) {
                this.isWin = isWin;
            }

            /**
             * Returns the nested object as parsed, or null when the reply had no user_points key.
             */
            public UserPoints getUserPoints() {
                return userPoints;
            }

            public void setUserPoints(UserPoints userPoints) {
                this.userPoints = userPoints;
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

            /**
             * Points the member has reached for each action, as text.
             */
            public class UserPoints {

                /**
                 * All twelve progress values are strings while their Skill counterparts are Longs,
                 * so comparing a pair means parsing this side, and an empty string or null makes
                 * Long.parseLong throw.
                 */
                @SerializedName("fb_point")
                @Expose
                private String fbPoint;
                @SerializedName("google_point")
                @Expose
                private String googlePoint;
                @SerializedName("linked_point")
                @Expose
                private String linkedPoint;
                @SerializedName("login_point")
                @Expose
                private String loginPoint;
                @SerializedName("create_project_point")
                @Expose
                private String createProjectPoint;
                @SerializedName("join_lab_point")
                @Expose
                private String joinLabPoint;
                @SerializedName("submit_project_point")
                @Expose
                private String submitProjectPoint;
                /**
                 * Same key as Skill's successSubmitProjectPoint, which is what lets the reached
                 * amount and the needed amount be paired without any extra mapping.
                 */
                @SerializedName("success_submit_project_point")
                @Expose
                private String successSubmitProjectPoint;
                @SerializedName("add_member_point")
                @Expose
                private String addMemberPoint;
                @SerializedName("vote_project_point")
                @Expose
                private String voteProjectPoint;
                @SerializedName("reply_chat_point")
                @Expose
                private String replyChatPoint;
                @SerializedName("create_chat_point")
                @Expose
                private String createChatPoint;

                public String getFbPoint() {
                    return fbPoint;
                }

                public void setFbPoint(String fbPoint) {
                    this.fbPoint = fbPoint;
                }

                public String getGooglePoint() {
                    return googlePoint;
                }

                public void setGooglePoint(String googlePoint) {
                    this.googlePoint = googlePoint;
                }

                public String getLinkedPoint() {
                    return linkedPoint;
                }

                public void setLinkedPoint(String linkedPoint) {
                    this.linkedPoint = linkedPoint;
                }

                public String getLoginPoint() {
                    return loginPoint;
                }

                public void setLoginPoint(String loginPoint) {
                    this.loginPoint = loginPoint;
                }

                public String getCreateProjectPoint() {
                    return createProjectPoint;
                }

                public void setCreateProjectPoint(String createProjectPoint) {
                    this.createProjectPoint = createProjectPoint;
                }

                public String getJoinLabPoint() {
                    return joinLabPoint;
                }

                public void setJoinLabPoint(String joinLabPoint) {
                    this.joinLabPoint = joinLabPoint;
                }

                public String getSubmitProjectPoint() {
                    return submitProjectPoint;
                }

                public void setSubmitProjectPoint(String submitProjectPoint) {
                    this.submitProjectPoint = submitProjectPoint;
                }

                public String getSuccessSubmitProjectPoint() {
                    return successSubmitProjectPoint;
                }

                public void setSuccessSubmitProjectPoint(String successSubmitProjectPoint) {
                    this.successSubmitProjectPoint = successSubmitProjectPoint;
                }

                public String getAddMemberPoint() {
                    return addMemberPoint;
                }

                public void setAddMemberPoint(String addMemberPoint) {
                    this.addMemberPoint = addMemberPoint;
                }

                public String getVoteProjectPoint() {
                    return voteProjectPoint;
                }

                public void setVoteProjectPoint(String voteProjectPoint) {
                    this.voteProjectPoint = voteProjectPoint;
                }

                public String getReplyChatPoint() {
                    return replyChatPoint;
                }

                public void setReplyChatPoint(String replyChatPoint) {
                    this.replyChatPoint = replyChatPoint;
                }

                public String getCreateChatPoint() {
                    return createChatPoint;
                }

                public void setCreateChatPoint(String createChatPoint) {
                    this.createChatPoint = createChatPoint;
                }
            }
        }

        /**
         * A badge imported from another platform, with its score as shown.
         */
        public class Imported {

            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Score as shown, kept as text; it is not comparable to the numeric points of the
             * challenge lists without parsing.
             */
            @SerializedName("score")
            @Expose
            private String score;
            /**
             * Free text passed through from the reply unchanged.
             */
            @SerializedName("description")
            @Expose
            private String description;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * A trophy awarded to the member.
         */
        public class Awarded {

            /**
             * Carries only name, image and description, so no point total can be read from an
             * awarded trophy.
             */
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Same key and handling as the Imported description; Awarded has no score field.
             */
            @SerializedName("description")
            @Expose
            private String description;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
