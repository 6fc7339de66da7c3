/*
 * Adapts a TransactionRecord to the SectionEntity type, so a list can mix header rows with record
 * rows.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TransactionRecordSection extends SectionEntity<TransactionRecord>{

    /**
     * Builds a row that carries only header text and no record.
     */
    public TransactionRecordSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds a record row. The library's SectionEntity marks it as not a header.
     */
    public TransactionRecordSection(TransactionRecord t) {
        super(t);
    }
}
