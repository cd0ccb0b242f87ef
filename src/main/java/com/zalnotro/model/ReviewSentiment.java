package com.zalnotro.model;

/**
 * Review filter: its value is the feedback_type sent to the API and the "review_type" extra.
 */
public enum ReviewSentiment {
    positive("positive"),
    critical("critical");

    private final String value;

    ReviewSentiment(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ReviewSentiment fromValue(String value) {
        for (ReviewSentiment sentiment : values()) {
            if (sentiment.value.equals(value)) {
                return sentiment;
            }
        }
        return null;
    }
}
