package com.jalvivel.cs.model.entity;

import java.util.List;

/**
 * The hot question list: its name, the url of the page with all of them and the questions.
 */
public class HotQuestionBean {
    private String name;
    private String more;
    private List<SubHotQuestionBean> data;

    public HotQuestionBean(String name, String more, List<SubHotQuestionBean> data) {
        this.name = name;
        this.more = more;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getMore() {
        return more;
    }

    public List<SubHotQuestionBean> getData() {
        return data;
    }
}
