package com.norledor.liveindia.bihar.model;

import com.norledor.liveindia.bihar.common.ValidationHelper;

/**
 * The registered user and the picked theme, shared by every screen.
 */
public class ConstantData {

    public static String userId = "";
    public static String name = "";
    public static String mail = "";
    public static String GCM_REGISTRATION_ID = "";
    /**
     * 0 or 1: light theme, 2: dark theme.
     */
    public static int theme_color = 1;
    public static String login_logout_text = "Log in";
    public static String web_url_link = "";

    public static boolean isValidEmail(CharSequence target) {
        return ValidationHelper.isValidEmail(target);
    }

    /**
     * At least 6 characters, without spaces.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && !password.contains(" ");
    }
}
