/*
 * Plain holder for one question entry, an ID, question text and answer text, filled through the
 * three-argument constructor or the setters.
 */
package com.jalvivel.cs.model.entity;

public class CommonQuestionListViewBean {
    private String ID;
    private String Question;
    private String Answer;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public CommonQuestionListViewBean() {
    }

    public CommonQuestionListViewBean(String ID, String Question, String Answer) {
        this.ID = ID;
        this.Question = Question;
        this.Answer = Answer;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        this.Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }
}
