package com.landarix.utils;

import android.content.Context;

/**
 * The signed-in user's preferences: the name of the "misbaha" file's Prefs, plus the e-mail, the
 * photo URL and the sign-in method. An unset value reads as "".
 */
public class Prefs extends com.landarix.NotificationScheduler.Prefs {

    public static final String USER_EMAIL = "user_email";
    public static final String PHOTO_URL = "photo_url";
    public static final String SIGN_IN_EMAIL_PASSWORD = "sign_in_email_password";

    public Prefs(Context context) {
        super(context);
    }

    public String getEmail() {
        return getString(USER_EMAIL);
    }

    public void setEmail(String email) {
        setString(USER_EMAIL, email);
    }

    public String getPhotoUrl() {
        return getString(PHOTO_URL);
    }

    public void setSignInEmailPassword(boolean signInEmailPassword) {
        setString(SIGN_IN_EMAIL_PASSWORD, String.valueOf(signInEmailPassword));
    }
}
