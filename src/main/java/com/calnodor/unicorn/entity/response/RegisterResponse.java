/*
 * Groups what a registration call returns: two int flags, a token string, a list of pending step
 * names, the user's info and a wait-info bean. Every field is set and read through plain accessors
 * with no checks, so any object field stays null when never set.
 */
package com.calnodor.unicorn.entity.response;

import com.calnodor.unicorn.entity.common.WaitInfoBean;

import java.util.List;

public class RegisterResponse {

    private int accountType;
    private int newUser;

    private String token;

    /**
     * The setter stores the list reference as given and the getter returns that same reference, so
     * changes made through either show up here.
     */
    private List<String> pendingProcess;

    private UserInfoResponse userInfo;

    private WaitInfoBean waitInfo;

    public int getAccountType() {
        return accountType;
    }

    public int getNewUser() {
        return newUser;
    }

    public List<String> getPendingProcess() {
        return pendingProcess;
    }

    public String getToken() {
        return token;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public WaitInfoBean getWaitInfo() {
        return waitInfo;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setPendingProcess(List<String> pendingProcess) {
        this.pendingProcess = pendingProcess;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public void setWaitInfo(WaitInfoBean waitInfo) {
        this.waitInfo = waitInfo;
    }

    @Override
    public String toString() {
        // Builds a one-line description from the fields. newUser is not part of it, and null
        // references print as the text null.
        return "RegisterResponse{" +
                "accountType=" + accountType +
                ", token='" + token + '\'' +
                ", pendingProcess=" + pendingProcess +
                ", userInfo=" + userInfo +
                ", waitInfo=" + waitInfo +
                '}';
    }
}
