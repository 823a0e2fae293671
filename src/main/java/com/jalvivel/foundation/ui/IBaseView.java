package com.jalvivel.foundation.ui;

/**
 * View side of a presenter request: the request failed with a message, or succeeded.
 */
public interface IBaseView {

    /**
     * error is a message text, not a code.
     */
    void showError(String error);

    void showSuccess();
}
