/*
 * Holds the JSON body of a resource's quiz call: a status and message at the top, and under data a
 * list of entries, each pairing a question title with option titles and one option marked as the
 * answer. Gson fills the fields by their serialized names, and the classes add no logic, since
 * every getter returns the stored reference as is. So any list or nested object stays null when
 * its key is absent from the JSON.
 */
package com.zaltefen.prepr.newmodel.ResourceModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the quiz call of a resource: the questions, each with four options and the right
 * answer.
 */
public class ResourceQuizResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Here data is a single object, not a list; the questions sit one level below it under
     * quiz_questions_options.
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

    public class Data {

        @SerializedName("quiz_questions_options")
        @Expose
        private List<QuizQuestionsOption> quizQuestionsOptions = null;

        public List<QuizQuestionsOption> getQuizQuestionsOptions() {
            return quizQuestionsOptions;
        }

        public void setQuizQuestionsOptions(List<QuizQuestionsOption> quizQuestionsOptions) {
            this.quizQuestionsOptions = quizQuestionsOptions;
        }

        /**
         * One question with its options; answer is the option that is right.
         */
        public class QuizQuestionsOption {

            @SerializedName("question")
            @Expose
            private Question question;
            @SerializedName("options")
            @Expose
            private List<Option> options = null;
            /**
             * The answer is its own Option object, not an index into options. Option does not
             * override equals, so matching it to a list entry means comparing getTitle() values;
             * equals or == on the objects compares identity only.
             */
            @SerializedName("answer")
            @Expose
            private Option answer;

            public Question getQuestion() {
                return question;
            }

            public void setQuestion(Question question) {
                this.question = question;
            }

            public List<Option> getOptions() {
                return options;
            }

            public void setOptions(List<Option> options) {
                this.options = options;
            }

            public Option getAnswer() {
                return answer;
            }

            public void setAnswer(Option answer) {
                this.answer = answer;
            }

            /**
             * A question carries nothing but its title text.
             */
            public class Question {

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

            public class Option {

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
    }
}
