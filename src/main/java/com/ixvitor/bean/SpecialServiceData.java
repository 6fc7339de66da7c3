package com.ixvitor.bean;

/**
 * A shop's special service (parsed from the shop's specialService JSON).
 */
public class SpecialServiceData {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
