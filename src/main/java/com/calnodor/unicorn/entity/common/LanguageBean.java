package com.calnodor.unicorn.entity.common;

/**
 * An app language choice: display name, language code and whether it is the checked one.
 */
public class LanguageBean {
    private String name;
    private String code;
    private boolean check;

    public LanguageBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
