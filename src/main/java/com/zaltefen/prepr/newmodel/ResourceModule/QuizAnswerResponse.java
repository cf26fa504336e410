/*
 * Holds the result of one quiz question: the question text, a true and a false answer string,
 * whether an answer was given and whether it was correct, and the positions of the correct and
 * given answers. The constructor takes all seven values, and each has a plain getter and setter,
 * with nothing tying the two flags to the two positions.
 */
package com.zaltefen.prepr.newmodel.ResourceModule;

import java.io.Serializable;

/**
 * It implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class shape, and adding or renaming fields stops older serialized copies from being read
 * back.
 */
public class QuizAnswerResponse implements Serializable {

	private String question;
	private boolean isGivenAnswer;
	private String trueAnswer;
	private String falseAnswer;
	private boolean isGivenCorrectAnswer;
	private int correctAnserPos;
	private int givenAnswerPos;

	public QuizAnswerResponse(String question, boolean isGivenAnswer, String trueAnswer, String falseAnswer, boolean isGivenCorrectAnswer, int correctAnserPos, int givenAnswerPos) {
		this.question = question;
		this.isGivenAnswer = isGivenAnswer;
		this.trueAnswer = trueAnswer;
		this.falseAnswer = falseAnswer;
		this.isGivenCorrectAnswer = isGivenCorrectAnswer;
		this.correctAnserPos = correctAnserPos;
		this.givenAnswerPos = givenAnswerPos;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public boolean isGivenAnswer() {
		return isGivenAnswer;
	}

	public void setGivenAnswer(boolean givenAnswer) {
		isGivenAnswer = givenAnswer;
	}

	public String getTrueAnswer() {
		return trueAnswer;
	}

	public void setTrueAnswer(String trueAnswer) {
		this.trueAnswer = trueAnswer;
	}

	public String getFalseAnswer() {
		return falseAnswer;
	}

	public void setFalseAnswer(String falseAnswer) {
		this.falseAnswer = falseAnswer;
	}

	public boolean isGivenCorrectAnswer() {
		return isGivenCorrectAnswer;
	}

	public void setGivenCorrectAnswer(boolean givenCorrectAnswer) {
		isGivenCorrectAnswer = givenCorrectAnswer;
	}

	public int getCorrectAnserPos() {
		return correctAnserPos;
	}

	public void setCorrectAnserPos(int correctAnserPos) {
		this.correctAnserPos = correctAnserPos;
	}

	public int getGivenAnswerPos() {
		return givenAnswerPos;
	}

	public void setGivenAnswerPos(int givenAnswerPos) {
		this.givenAnswerPos = givenAnswerPos;
	}
}
