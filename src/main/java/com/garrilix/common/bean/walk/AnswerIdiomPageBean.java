package com.garrilix.common.bean.walk;

import java.util.List;

/** The idiom quiz page: the question (an idiom with a blank), its choices, and how many were answered. */
public class AnswerIdiomPageBean {
    private String question_id;
    private String idiom;
    private List<String> options;
    private int answered_count;

    public String getQuestion_id() {
        return question_id;
    }

    public String getIdiom() {
        return idiom;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswered_count() {
        return answered_count;
    }
}
