package com.jalvivel.cs.presenter;

import android.content.Context;

import com.jalvivel.cs.model.entity.QuestionData;

/**
 * What the question form asks of customer service; answers come back through IQuestionView.
 */
public interface ICustomerServicePresenter {

    void requestHotQuestion();

    /** The player's servers and roles in the area of questionData. */
    void requestGameServerAndRole(QuestionData questionData);

    void submitQuestion(Context context, QuestionData questionData);
}
