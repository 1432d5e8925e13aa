/*
 * Describes one quiz question by its order and the resource ids of its question and answer text;
 * note the constructor takes order first, then question id, then answer id.
 */
package com.ixlano.quiz.dn.unofficial;

public class Question {
    private int mQuestionResourceID, mAnswerResourceID, mOrder;

    public Question(int order, int questionID, int answerID) {
        this.mQuestionResourceID = questionID;
        this.mAnswerResourceID = answerID;
        this.mOrder = order;
    }

    public int getQuestionResourceID() {
        return mQuestionResourceID;
    }

    public int getAnswerResourceID() {
        return mAnswerResourceID;
    }

    public int getOrder() {
        return mOrder;
    }
}
