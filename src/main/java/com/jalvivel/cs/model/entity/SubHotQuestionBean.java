package com.jalvivel.cs.model.entity;

/**
 * One hot question: its title and the url of its page.
 */
public class SubHotQuestionBean {
    private String title;
    private String path;

    public SubHotQuestionBean(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
