/*
 * Builds section-list rows: a header row from its title text, or a content row wrapping a Goods,
 * each with its own selection flag.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GoodsSection extends SectionEntity<Goods> {

    private boolean isSelect=false;

    public GoodsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GoodsSection(Goods t) {
        super(t);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
