/*
 * Holds the parsed reply of a profile request and lets it be passed between screens through Java
 * serialization. Gson fills a status, a message and one Data object. Data holds the member's
 * identity fields, point and challenge counters, a personal section, an enrolment section and
 * lists of experience, education, certificates, patents, skills, challenge skills, challenges,
 * projects, friends, followers and files. All nested classes are non-static inner classes that
 * implement Serializable, and any enclosing object an inner instance refers to is serialized along
 * with it. Missing keys leave object fields null and the four boolean flags false.
 */
package com.zaltefen.prepr.newmodel.ProfileModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the profile detail request: the profile of one member with every profile section.
 * Serializable because the friend and follower lists are passed between screens as extras.
 */
public class ProfileResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A reply without a data object still parses, with this left null, so check it before reading
     * any profile field.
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
     * The member and all profile sections. Counters are numbers, flags the server sends as
     * text ("0"/"1"/"2") stay String.
     */
    public class Data implements Serializable {

        /**
         * A boxed Long: unboxing a missing id throws NullPointerException. Compare ids with
         * equals, because == on Long objects matches only inside the cached range -128 to 127.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * A text flag, not a boolean. Compare with the literal first, as in
         * "1".equals(verification), so a missing key, which leaves null, yields false instead of
         * throwing NullPointerException.
         */
        @SerializedName("verification")
        @Expose
        private String verification;
        /**
         * isRequested and isFollow are separate text flags read straight from the reply. Nothing
         * here keeps them consistent, and each is null when its key is absent.
         */
        @SerializedName("is_requested")
        @Expose
        private String isRequested;
        @SerializedName("is_follow")
        @Expose
        private String isFollow;
        /**
         * Text, so a numeric JSON value is stored as its digits, for example 42 becomes "42". It
         * is null when the key is missing or JSON null.
         */
        @SerializedName("chat_id")
        @Expose
        private String chatId;
        @SerializedName("group_name")
        @Expose
        private String groupName;
        /**
         * The counters are boxed Long values. A missing key leaves null, so unboxing into a long
         * throws NullPointerException, and a fractional value such as 3.5 makes the whole parse
         * fail.
         */
        @SerializedName("total_challenges")
        @Expose
        private Long totalChallenges;
        /**
         * Sent separately from totalChallenges, and nothing here keeps it at or below that count.
         * A win ratio built from the two needs a guard: with 0 challenges, long division throws
         * ArithmeticException.
         */
        @SerializedName("total_win_challenges")
        @Expose
        private Long totalWinChallenges;
        /**
         * preprPoint, rank and point are independent values from the reply. None is computed from
         * another here, so a change to one is not reflected in the others.
         */
        @SerializedName("prepr_point")
        @Expose
        private Long preprPoint;
        @SerializedName("rank")
        @Expose
        private Long rank;
        @SerializedName("point")
        @Expose
        private Long point;
        /**
         * Unlike the neighbouring Long counters this is a String. Arithmetic needs Long.parseLong
         * first, which throws NumberFormatException on text such as "12.5" or "abc".
         */
        @SerializedName("total_points")
        @Expose
        private String totalPoints;
        /**
         * Stored as received. It is not computed here from totalPoints or point, so it can only be
         * as current as the reply it came from.
         */
        @SerializedName("remaining_points")
        @Expose
        private Long remainingPoints;
        /**
         * A boxed Long like the other counters, so it is null rather than zero when the key is
         * absent.
         */
        @SerializedName("earn_trophy")
        @Expose
        private Long earnTrophy;
        /**
         * Null when the reply has no personal object. In that case none of the personal fields,
         * including the four boolean flags, can be read without a NullPointerException.
         */
        @SerializedName("personal")
        @Expose
        private UserPersonal personal;
        @SerializedName("enrolled_details")
        @Expose
        private EnrolledDetails enrolledDetails;
        /**
         * Each profile list is null when its key is missing and empty when the reply sends an
         * empty array. Gson builds an ArrayList, which is Serializable, so the list can travel
         * with this object.
         */
        @SerializedName("experience")
        @Expose
        private List<Experience> experience;
        @SerializedName("education")
        @Expose
        private List<Education> education;
        @SerializedName("certificate")
        @Expose
        private List<Certificate> certificate;
        @SerializedName("patent")
        @Expose
        private List<Patent> patent;
        @SerializedName("skills")
        @Expose
        private List<Skill> skills;
        @SerializedName("challenge_skill")
        @Expose
        private List<ChallengeSkill> challengeSkill;
        @SerializedName("challenges")
        @Expose
        private List<Challenge> challenges;
        @SerializedName("myproject")
        @Expose
        private List<Myproject> myproject;
        /**
         * Friend and Follower have the same fields but are distinct types. A List<Friend> cannot
         * be passed where a List<Follower> is expected, so converting one to the other means
         * copying each field.
         */
        @SerializedName("friend")
        @Expose
        private List<Friend> friend;
        @SerializedName("follower")
        @Expose
        private List<Follower> follower;
        /**
         * publicFiles and allPersonalFiles are two separate lists, each built from its own JSON
         * array. A file present in both arrays becomes two distinct GetFile objects, and changing
         * one leaves the other unchanged.
         */
        @SerializedName("public_files")
        @Expose
        private List<GetFile> publicFiles;
        @SerializedName("all_personal_files")
        @Expose
        private List<GetFile> allPersonalFiles;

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

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public String getIsRequested() {
            return isRequested;
        }

        public void setIsRequested(String isRequested) {
            this.isRequested = isRequested;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Long getTotalChallenges() {
            return totalChallenges;
        }

        public void setTotalChallenges(Long totalChallenges) {
            this.totalChallenges = totalChallenges;
        }

        public Long getTotalWinChallenges() {
            return totalWinChallenges;
        }

        public void setTotalWinChallenges(Long totalWinChallenges) {
            this.totalWinChallenges = totalWinChallenges;
        }

        public Long getPreprPoint() {
            return preprPoint;
        }

        public void setPreprPoint(Long preprPoint) {
            this.preprPoint = preprPoint;
        }

        public Long getRank() {
            return rank;
        }

        public void setRank(Long rank) {
            this.rank = rank;
        }

        public Long getPoint() {
            return point;
        }

        public void setPoint(Long point) {
            this.point = point;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }

        public Long getRemainingPoints() {
            return remainingPoints;
        }

        public void setRemainingPoints(Long remainingPoints) {
            this.remainingPoints = remainingPoints;
        }

        public Long getEarnTrophy() {
            return earnTrophy;
        }

        public void setEarnTrophy(Long earnTrophy) {
            this.earnTrophy = earnTrophy;
        }

        public UserPersonal getPersonal() {
            return personal;
        }

        public void setPersonal(UserPersonal personal) {
            this.personal = personal;
        }

        public EnrolledDetails getEnrolledDetails() {
            return enrolledDetails;
        }

        public void setEnrolledDetails(EnrolledDetails enrolledDetails) {
            this.enrolledDetails = enrolledDetails;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing entries through it
         * changes this profile, including any later serialized copy.
         */
        public List<Experience> getExperience() {
            return experience;
        }

        public void setExperience(List<Experience> experience) {
            this.experience = experience;
        }

        public List<Education> getEducation() {
            return education;
        }

        /**
         * Stores the caller's list reference as given. Later changes the caller makes to that list
         * show up here without another call.
         */
        public void setEducation(List<Education> education) {
            this.education = education;
        }

        public List<Certificate> getCertificate() {
            return certificate;
        }

        public void setCertificate(List<Certificate> certificate) {
            this.certificate = certificate;
        }

        public List<Patent> getPatent() {
            return patent;
        }

        public void setPatent(List<Patent> patent) {
            this.patent = patent;
        }

        public List<Skill> getSkills() {
            return skills;
        }

        public void setSkills(List<Skill> skills) {
            this.skills = skills;
        }

        public List<ChallengeSkill> getChallengeSkill() {
            return challengeSkill;
        }

        public void setChallengeSkill(List<ChallengeSkill> challengeSkill) {
            this.challengeSkill = challengeSkill;
        }

        public List<Challenge> getChallenges() {
            return challenges;
        }

        public void setChallenges(List<Challenge> challenges) {
            this.challenges = challenges;
        }

        public List<Myproject> getMyproject() {
            return myproject;
        }

        public void setMyproject(List<Myproject> myproject) {
            this.myproject = myproject;
        }

        public List<Friend> getFriend() {
            return friend;
        }

        public void setFriend(List<Friend> friend) {
            this.friend = friend;
        }

        public List<Follower> getFollower() {
            return follower;
        }

        public void setFollower(List<Follower> follower) {
            this.follower = follower;
        }

        public List<GetFile> getPublicFiles() {
            return publicFiles;
        }

        public void setPublicFiles(List<GetFile> publicFiles) {
            this.publicFiles = publicFiles;
        }

        public List<GetFile> getAllPersonalFiles() {
            return allPersonalFiles;
        }

        public void setAllPersonalFiles(List<GetFile> allPersonalFiles) {
            this.allPersonalFiles = allPersonalFiles;
        }

        /**
         * Personal section: about text, age, codes for gender, language and status, and the
         * four self-identification flags.
         */
        public class UserPersonal implements Serializable {

            @SerializedName("about")
            @Expose
            private String about;
            /**
             * Age and dob are both plain text from the reply. Nothing here derives one from the
             * other or keeps them in step.
             */
            @SerializedName("age")
            @Expose
            private String age;
            @SerializedName("gender")
            @Expose
            private String gender;
            @SerializedName("dob")
            @Expose
            private String dob;
            @SerializedName("language")
            @Expose
            private String language;
            /**
             * This personal status is separate from ProfileResponse's reply-level status. Both
             * read a JSON key named "status", but at different levels of the reply.
             */
            @SerializedName("status")
            @Expose
            private String status;
            /**
             * The four flags are primitive booleans. A missing key or a JSON null leaves false, so
             * false here cannot tell an unanswered question apart from a "no".
             */
            @SerializedName("recent_immigrant")
            @Expose
            private boolean recentImmigrant;
            @SerializedName("indigenous_group")
            @Expose
            private boolean indigenousGroup;
            @SerializedName("visible_minority")
            @Expose
            private boolean visibleMinority;
            @SerializedName("disability")
            @Expose
            private boolean disability;

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getDob() {
                return dob;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isRecentImmigrant() {
                return recentImmigrant;
            }

            public void setRecentImmigrant(boolean recentImmigrant) {
                this.recentImmigrant = recentImmigrant;
            }

            public boolean isIndigenousGroup() {
                return indigenousGroup;
            }

            public void setIndigenousGroup(boolean indigenousGroup) {
                this.indigenousGroup = indigenousGroup;
            }

            public boolean isVisibleMinority() {
                return visibleMinority;
            }

            public void setVisibleMinority(boolean visibleMinority) {
                this.visibleMinority = visibleMinority;
            }

            public boolean isDisability() {
                return disability;
            }

            public void setDisability(boolean disability) {
                this.disability = disability;
            }
        }

        /**
         * Current enrolment of a student member; absent when the member is not enrolled.
         */
        public class EnrolledDetails implements Serializable {

            /**
             * Every enrolment field is text, including numbers such as the year. Each one is null
             * on its own when its key is absent, even when the section is present.
             */
            @SerializedName("current_institution")
            @Expose
            private String currentInstitution;
            @SerializedName("institution_type")
            @Expose
            private String institutionType;
            @SerializedName("current_program")
            @Expose
            private String currentProgram;
            @SerializedName("current_degree")
            @Expose
            private String currentDegree;
            @SerializedName("enrollment_status")
            @Expose
            private String enrollmentStatus;
            @SerializedName("current_year")
            @Expose
            private String currentYear;
            /**
             * Text, so a JSON string such as "00123" keeps its leading zeros, which a Long would
             * reduce to 123. A JSON number, however, is kept as its digits without any padding.
             */
            @SerializedName("student_number")
            @Expose
            private String studentNumber;

            public String getCurrentInstitution() {
                return currentInstitution;
            }

            public void setCurrentInstitution(String currentInstitution) {
                this.currentInstitution = currentInstitution;
            }

            public String getInstitutionType() {
                return institutionType;
            }

            public void setInstitutionType(String institutionType) {
                this.institutionType = institutionType;
            }

            public String getCurrentProgram() {
                return currentProgram;
            }

            public void setCurrentProgram(String currentProgram) {
                this.currentProgram = currentProgram;
            }

            public String getCurrentDegree() {
                return currentDegree;
            }

            public void setCurrentDegree(String currentDegree) {
                this.currentDegree = currentDegree;
            }

            public String getEnrollmentStatus() {
                return enrollmentStatus;
            }

            public void setEnrollmentStatus(String enrollmentStatus) {
                this.enrollmentStatus = enrollmentStatus;
            }

            public String getCurrentYear() {
                return currentYear;
            }

            public void setCurrentYear(String currentYear) {
                this.currentYear = currentYear;
            }

            public String getStudentNumber() {
                return studentNumber;
            }

            public void setStudentNumber(String studentNumber) {
                this.studentNumber = studentNumber;
            }
        }

        /**
         * One work experience entry. An end date of "0000-00-00" means the job is current.
         */
        public class Experience implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("company")
            @Expose
            private String company;
            @SerializedName("position")
            @Expose
            private String position;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("start_date")
            @Expose
            private String startDate;
            /**
             * Kept as text, so test for the end-date marker with equals before any date parsing. A
             * plain date parser would not treat it as an ongoing job.
             */
            @SerializedName("end_date")
            @Expose
            private String endDate;
            @SerializedName("country")
            @Expose
            private String country;
            @SerializedName("state")
            @Expose
            private String state;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

        /**
         * One education entry. Also built in code for rows added in the education dialog.
         */
        public class Education implements Serializable {

            /**
             * Building an Education in code needs an existing Data, as in profileData.new
             * Education(). Its id stays null until setId is called.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("university")
            @Expose
            private String university;
            @SerializedName("degree")
            @Expose
            private String degree;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("start_date")
            @Expose
            private String startDate;
            @SerializedName("end_date")
            @Expose
            private String endDate;
            @SerializedName("address")
            @Expose
            private String address;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getUniversity() {
                return university;
            }

            public void setUniversity(String university) {
                this.university = university;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One certificate entry.
         */
        public class Certificate implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("company")
            @Expose
            private String company;
            /**
             * Start and end dates are raw text with no parsing or ordering check here. Nothing
             * here ensures that the end date comes after the start date.
             */
            @SerializedName("start_date")
            @Expose
            private String startDate;
            @SerializedName("end_date")
            @Expose
            private String endDate;
            @SerializedName("description")
            @Expose
            private String description;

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

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * One patent entry; name is the patent company.
         */
        public class Patent implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("title")
            @Expose
            private String title;
            /**
             * A single date kept as text. Format it only after parsing it, and expect null when
             * the key is missing.
             */
            @SerializedName("patent_date")
            @Expose
            private String patentDate;
            @SerializedName("description")
            @Expose
            private String description;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPatentDate() {
                return patentDate;
            }

            public void setPatentDate(String patentDate) {
                this.patentDate = patentDate;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * One skill the member added.
         */
        public class Skill implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * The skill text as entered. Nothing here prevents two entries with the same text, so
             * only id tells entries apart.
             */
            @SerializedName("skill")
            @Expose
            private String skill;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }
        }

        /**
         * A skill verified through challenges, with how many challenges verified it.
         */
        public class ChallengeSkill implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("skill")
            @Expose
            private String skill;
            /**
             * Read from the reply, not counted here from the challenges list. It is a boxed Long
             * and is null when absent.
             */
            @SerializedName("count")
            @Expose
            private Long count;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            public Long getCount() {
                return count;
            }

            public void setCount(Long count) {
                this.count = count;
            }
        }

        /**
         * A challenge the member took part in. isWin is "1" for a won challenge.
         */
        public class Challenge implements Serializable {

            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("cover_image")
            @Expose
            private String coverImage;
            /**
             * totalComment and totalLike are boxed Long counts from the reply. Display code has to
             * handle null before unboxing or formatting them.
             */
            @SerializedName("total_comment")
            @Expose
            private Long totalComment;
            @SerializedName("total_like")
            @Expose
            private Long totalLike;
            @SerializedName("is_win")
            @Expose
            private String isWin;
            /**
             * A single object here, while Myproject.trophyPic is a list of the same type. The JSON
             * must send an object for this key and an array for that one, or Gson throws
             * JsonSyntaxException and the whole reply fails to parse.
             */
            @SerializedName("trophy_pic")
            @Expose
            private TrophyPic trophyPic;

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

            public Long getTotalComment() {
                return totalComment;
            }

            public void setTotalComment(Long totalComment) {
                this.totalComment = totalComment;
            }

            public Long getTotalLike() {
                return totalLike;
            }

            public void setTotalLike(Long totalLike) {
                this.totalLike = totalLike;
            }

            public String getIsWin() {
                return isWin;
            }

            public void setIsWin(String isWin) {
                this.isWin = isWin;
            }

            public TrophyPic getTrophyPic() {
                return trophyPic;
            }

            public void setTrophyPic(TrophyPic trophyPic) {
                this.trophyPic = trophyPic;
            }
        }

        /**
         * A project of the member with the trophies it won.
         */
        public class Myproject implements Serializable {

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
             * An array of trophies, unlike the single TrophyPic on Challenge. It is null when
             * absent and empty for a project with no trophies in the reply.
             */
            @SerializedName("trophy_pic")
            @Expose
            private List<TrophyPic> trophyPic;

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

            public List<TrophyPic> getTrophyPic() {
                return trophyPic;
            }

            public void setTrophyPic(List<TrophyPic> trophyPic) {
                this.trophyPic = trophyPic;
            }
        }

        /**
         * A won trophy: its image, its name and the challenge it was won in.
         */
        public class TrophyPic implements Serializable {

            /**
             * The trophy image reference and its name are separate text fields. Either one can be
             * null on its own.
             */
            @SerializedName("trophy")
            @Expose
            private String trophy;
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * TrophyChallenge is an inner class of TrophyPic, which is itself inner to Data.
             * Building one in code therefore takes trophyPic.new TrophyChallenge(), and
             * serializing it also writes any TrophyPic, Data and ProfileResponse it refers to.
             */
            @SerializedName("challenge")
            @Expose
            private TrophyChallenge challenge;

            public String getTrophy() {
                return trophy;
            }

            public void setTrophy(String trophy) {
                this.trophy = trophy;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public TrophyChallenge getChallenge() {
                return challenge;
            }

            public void setChallenge(TrophyChallenge challenge) {
                this.challenge = challenge;
            }

            /**
             * The challenge a trophy was won in.
             */
            public class TrophyChallenge implements Serializable {

                /**
                 * Only the title of the challenge is mapped. Any other keys in this JSON object
                 * are ignored during parsing.
                 */
                @SerializedName("title")
                @Expose
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * A friend of the member.
         */
        public class Friend implements Serializable {

            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            /**
             * A boxed Long, so a friend without points in the reply has null here rather than 0.
             */
            @SerializedName("point")
            @Expose
            private Long point;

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

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public Long getPoint() {
                return point;
            }

            public void setPoint(Long point) {
                this.point = point;
            }
        }

        /**
         * A follower of the member.
         */
        public class Follower implements Serializable {

            /**
             * Same shape as Friend. The id is a boxed Long, so compare ids with equals, not ==.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("point")
            @Expose
            private Long point;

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

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public Long getPoint() {
                return point;
            }

            public void setPoint(Long point) {
                this.point = point;
            }
        }

        /**
         * A personal file: name is the stored file URL, original the uploaded file name, isPublic
         * "1" for a public file.
         */
        public class GetFile implements Serializable {

            /**
             * A boxed Long id. The same id can appear in both file lists, once as a separate
             * object in each.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("original")
            @Expose
            private String original;
            /**
             * A text flag read from the reply. It is not tied to which of the two file lists the
             * object came from, so check the flag itself.
             */
            @SerializedName("is_public")
            @Expose
            private String isPublic;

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

            public String getOriginal() {
                return original;
            }

            public void setOriginal(String original) {
                this.original = original;
            }

            public String getIsPublic() {
                return isPublic;
            }

            public void setIsPublic(String isPublic) {
                this.isPublic = isPublic;
            }
        }
    }
}
