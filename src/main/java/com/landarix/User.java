/*
 * A plain bean with an empty constructor and a getter and setter for display name, phone and
 * e-mail. The tests read it back from the userprofile map to check what sign-up stored.
 */
package com.landarix;

/**
 * The profile written under "userprofile" when an account is created.
 */
public class User {

    private String userDisplayName;
    private String phone;
    private String email;

    public User() {
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
