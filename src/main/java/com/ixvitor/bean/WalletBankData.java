/*
 * Wrapper around a list of WalletBank entries; the list stays null unless set.
 */
package com.ixvitor.bean;

import java.util.List;

public class WalletBankData {
    private List<WalletBank> list;

    public List<WalletBank> getList() {
        return list;
    }

    public void setList(List<WalletBank> list) {
        this.list = list;
    }
}
