/*
 * Pairs a single int code with a list of int codes. The setter stores the given list reference as
 * is; the list starts null and the code starts at 0.
 */
package com.calnodor.unicorn.entity.event;

import java.util.List;

public class UserLimitEvent {
    private List<Integer> codeList;
    private int code;

    public int getCode() {
        return code;
    }

    public List<Integer> getCodeList() {
        return codeList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeList(List<Integer> codeList) {
        this.codeList = codeList;
    }
}
