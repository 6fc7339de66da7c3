package com.ixvitor.bean;

import java.io.Serializable;

/**
 * One picture with its text in a case.
 */
public class CaseContent implements Serializable {

    private int caseId;
    /**
     * Page number as text (shown beside the page total).
     */
    private String sort;
    private String cover;
    private String description;

    public int getCaseId() {
        return caseId;
    }

    public String getSort() {
        return sort;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }
}
