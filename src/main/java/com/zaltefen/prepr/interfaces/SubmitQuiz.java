/*
 * Callback with one no-argument handler that triggers submitting a quiz.
 */
package com.zaltefen.prepr.interfaces;

public interface SubmitQuiz {
    void submitQuiz();
}
