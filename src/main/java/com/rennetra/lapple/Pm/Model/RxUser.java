/*
 * Holds four user strings given together to the only constructor. With no no-argument constructor,
 * every instance must be built with all four values, and the setters can replace any of them
 * later.
 */
package com.rennetra.lapple.Pm.Model;

public class RxUser {
    private String userName;
    private String sex;
    private String locate;
    private String signature;

    /**
     * Stores each argument as given; null is accepted and later returned unchanged by the matching
     * getter.
     */
    public RxUser(String userName, String sex, String locate, String signature) {
        this.userName = userName;
        this.sex = sex;
        this.locate = locate;
        this.signature = signature;
    }

    public String getLocate() {
        return locate;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserName() {
        return userName;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
