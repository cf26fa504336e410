/*
 * Models the resource detail answer as a status, a message and one Data object. Data holds six
 * lists, each for one kind of content: the resource text and tags, header images, documents,
 * audio, video and quizzes. Audio and video entries wrap their file in the shared ResourceFile
 * type, so title, slug and URL are read the same way for both. All nested types are non-static
 * inner classes, so code outside can create one with new only through an enclosing instance. Every
 * list stays null when its key is absent.
 */
package com.zaltefen.prepr.newmodel.ResourceModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the resource detail call: the resource with its header images, documents, audio, video
 * and quizzes.
 */
public class ResourceDetailsResponse {

    /**
     * Raw status text from the server; nothing here interprets it.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * One object, not a list: a JSON array under data fails the parse, and a missing key leaves
     * getData() null.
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
     * Groups the six content lists. Each list is filled on its own, so one can be null or empty
     * while the others hold entries.
     */
    public class Data {

        /**
         * Declared as a list although it describes the resource itself. Nothing here guarantees an
         * entry, so check for null and size 0 before reading element 0.
         */
        @SerializedName("resource_data")
        @Expose
        private List<ResourceDatum> resourceData = null;
        /**
         * May hold entries whose URL is empty, so a non-empty list does not by itself mean an
         * image can be loaded.
         */
        @SerializedName("resource_header_img")
        @Expose
        private List<ResourceHeaderImg> resourceHeaderImg = null;
        /**
         * Document entries carry their own title and URL directly, unlike audio and video, which
         * nest theirs in a ResourceFile.
         */
        @SerializedName("resource_documents")
        @Expose
        private List<ResourceDocument> resourceDocuments = null;
        /**
         * Each entry pairs a duration string with a nested ResourceFile, so the track URL is
         * getAudioFile().getResGuid(), and getAudioFile() returns null if audio_file is missing.
         */
        @SerializedName("resource_audio")
        @Expose
        private List<ResourceAudio> resourceAudio = null;
        /**
         * Each entry has only a nested ResourceFile, read as getVideoFile().getResGuid().
         */
        @SerializedName("resource_video")
        @Expose
        private List<ResourceVideo> resourceVideo = null;
        /**
         * Quizzes with per-user state; the key is resource_quiz_names even though each entry also
         * carries an id and a result.
         */
        @SerializedName("resource_quiz_names")
        @Expose
        private List<ResourceQuizName> resourceQuizNames = null;

        public List<ResourceDatum> getResourceData() {
            return resourceData;
        }

        public void setResourceData(List<ResourceDatum> resourceData) {
            this.resourceData = resourceData;
        }

        public List<ResourceHeaderImg> getResourceHeaderImg() {
            return resourceHeaderImg;
        }

        public void setResourceHeaderImg(List<ResourceHeaderImg> resourceHeaderImg) {
            this.resourceHeaderImg = resourceHeaderImg;
        }

        public List<ResourceDocument> getResourceDocuments() {
            return resourceDocuments;
        }

        public void setResourceDocuments(List<ResourceDocument> resourceDocuments) {
            this.resourceDocuments = resourceDocuments;
        }

        public List<ResourceAudio> getResourceAudio() {
            return resourceAudio;
        }

        public void setResourceAudio(List<ResourceAudio> resourceAudio) {
            this.resourceAudio = resourceAudio;
        }

        public List<ResourceVideo> getResourceVideo() {
            return resourceVideo;
        }

        public void setResourceVideo(List<ResourceVideo> resourceVideo) {
            this.resourceVideo = resourceVideo;
        }

        public List<ResourceQuizName> getResourceQuizNames() {
            return resourceQuizNames;
        }

        public void setResourceQuizNames(List<ResourceQuizName> resourceQuizNames) {
            this.resourceQuizNames = resourceQuizNames;
        }

        /**
         * The resource itself with its tags.
         */
        public class ResourceDatum {

            @SerializedName("res_title")
            @Expose
            private String resTitle;
            @SerializedName("res_desc")
            @Expose
            private String resDesc;
            /**
             * Boxed Double, null when absent; a JSON 4 or 4.5 reads as 4.0 or 4.5.
             */
            @SerializedName("avg_rating")
            @Expose
            private Double avgRating;
            /**
             * Tags as id and label pairs; null when the key is missing.
             */
            @SerializedName("res_tag")
            @Expose
            private List<ResTag> resTag = null;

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

            public Double getAvgRating() {
                return avgRating;
            }

            public void setAvgRating(Double avgRating) {
                this.avgRating = avgRating;
            }

            public List<ResTag> getResTag() {
                return resTag;
            }

            public void setResTag(List<ResTag> resTag) {
                this.resTag = resTag;
            }

            /**
             * A tag of the resource.
             */
            public class ResTag {

                /**
                 * Boxed, so a tag without tag_id reads as null.
                 */
                @SerializedName("tag_id")
                @Expose
                private Long tagId;
                @SerializedName("tag")
                @Expose
                private String tag;

                public Long getTagId() {
                    return tagId;
                }

                public void setTagId(Long tagId) {
                    this.tagId = tagId;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }

        /**
         * A header image; resGuid is its URL, empty when there is none.
         */
        public class ResourceHeaderImg {

            @SerializedName("res_guid")
            @Expose
            private String resGuid;

            /**
             * Can return null when res_guid is missing, or an empty string when the server sends
             * no image, so check both before loading.
             */
            public String getResGuid() {
                return resGuid;
            }

            public void setResGuid(String resGuid) {
                this.resGuid = resGuid;
            }
        }

        /**
         * A PDF document; resGuid is its URL.
         */
        public class ResourceDocument {

            /**
             * Title of the document, kept apart from its URL in resGuid.
             */
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            @SerializedName("res_guid")
            @Expose
            private String resGuid;

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            public String getResGuid() {
                return resGuid;
            }

            public void setResGuid(String resGuid) {
                this.resGuid = resGuid;
            }
        }

        /**
         * An audio track with its duration text (for example "03:25").
         */
        public class ResourceAudio {

            /**
             * Plain text, not a number; nothing here converts it to seconds.
             */
            @SerializedName("audio_file_duration")
            @Expose
            private String audioFileDuration;
            /**
             * A nested object with title, slug and URL; null when audio_file is absent.
             */
            @SerializedName("audio_file")
            @Expose
            private ResourceFile audioFile;

            public String getAudioFileDuration() {
                return audioFileDuration;
            }

            public void setAudioFileDuration(String audioFileDuration) {
                this.audioFileDuration = audioFileDuration;
            }

            public ResourceFile getAudioFile() {
                return audioFile;
            }

            public void setAudioFile(ResourceFile audioFile) {
                this.audioFile = audioFile;
            }
        }

        /**
         * A video.
         */
        public class ResourceVideo {

            /**
             * Null when video_file is missing or JSON null, so check before reading its URL.
             */
            @SerializedName("video_file")
            @Expose
            private ResourceFile videoFile;

            public ResourceFile getVideoFile() {
                return videoFile;
            }

            public void setVideoFile(ResourceFile videoFile) {
                this.videoFile = videoFile;
            }
        }

        /**
         * A quiz of the resource and the user's last result.
         */
        public class ResourceQuizName {

            /**
             * Boxed Long; a missing id stays null, and unboxing it then throws.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            /**
             * "1" when the user has already taken the quiz.
             */
            @SerializedName("is_already")
            @Expose
            private String isAlready;
            /**
             * Score of the last attempt, shown followed by " %".
             */
            @SerializedName("percentage")
            @Expose
            private String percentage;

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

            /**
             * Returns the raw text. Gson reads a JSON number 1 here as the string "1", so a text
             * comparison works for either form.
             */
            public String getIsAlready() {
                return isAlready;
            }

            public void setIsAlready(String isAlready) {
                this.isAlready = isAlready;
            }

            /**
             * Returned as text; a JSON number 80 is read as "80", giving "80 %" once the suffix is
             * added.
             */
            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }

        /**
         * A media file: resGuid is its URL and resTitleSlug names the downloaded copy.
         */
        public class ResourceFile {

            @SerializedName("res_title")
            @Expose
            private String resTitle;
            /**
             * Used as is; nothing here strips or checks characters before the slug becomes a file
             * name.
             */
            @SerializedName("res_title_slug")
            @Expose
            private String resTitleSlug;
            /**
             * The file's URL, read the same way for audio and video through this shared type.
             */
            @SerializedName("res_guid")
            @Expose
            private String resGuid;

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            public String getResTitleSlug() {
                return resTitleSlug;
            }

            public void setResTitleSlug(String resTitleSlug) {
                this.resTitleSlug = resTitleSlug;
            }

            public String getResGuid() {
                return resGuid;
            }

            public void setResGuid(String resGuid) {
                this.resGuid = resGuid;
            }
        }
    }
}
