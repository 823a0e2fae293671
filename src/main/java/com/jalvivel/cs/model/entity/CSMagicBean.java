/*
 * Keeps one shared, lazily created holder for a single int position, read and written through its
 * getter and setter and starting at 0.
 */
package com.jalvivel.cs.model.entity;

public final class CSMagicBean {
    private static CSMagicBean INSTANCE;

    /**
     * Same double-checked creation as CSConfig.getInstance: the check inside the lock stops two
     * threads from each creating an instance.
     */
    public static CSMagicBean getInstance() {
        if (null == INSTANCE) {
            synchronized (CSMagicBean.class) {
                if (null == INSTANCE) {
                    INSTANCE = new CSMagicBean();
                }
            }
        }
        return INSTANCE;
    }

    private CSMagicBean() {
    }

    private int myQuestionClickedPosition = 0;

    public int getMyQuestionClickedPosition() {
        return myQuestionClickedPosition;
    }

    public void setMyQuestionClickedPosition(int myQuestionClickedPosition) {
        this.myQuestionClickedPosition = myQuestionClickedPosition;
    }
}
