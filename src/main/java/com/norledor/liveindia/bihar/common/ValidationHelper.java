/*
 * Static checks that decide whether typed text is an email, a phone number, letters only or digits
 * only; each returns false for empty or blank input before any pattern is tried.
 */
package com.norledor.liveindia.bihar.common;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationHelper {

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Length must be 10 to 13 characters inclusive before the platform PHONE pattern is tried, so
     * "98765" fails on length alone and "9876543210" goes on to the pattern.
     */
    public static final boolean isValidPhoneNumber(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else if (target.length() >= 10 && target.length() <= 13) {
            return android.util.Patterns.PHONE.matcher(target).matches();
        } else {
            return false;
        }
    }

    /**
     * Only ASCII letters and spaces pass, so "Ram Kumar" is true and "Ram2" is false; an all-space
     * string is already rejected by the blank check.
     */
    public static final boolean isValidText(CharSequence target) {
        if (isNullOrBlank(target.toString())) {
            return false;
        } else {
            return target.toString().matches("[a-zA-Z ]+");
        }
    }

    /**
     * Digits only with no sign or decimal point, so "007" is true and "-7" is false.
     */
    public static final boolean isValidNumber(CharSequence target) {
        if (isNullOrBlank(target.toString())) {
            return false;
        } else {
            return target.toString().matches("[0-9]+");
        }
    }

    /**
     * A string of only whitespace counts as blank, because it is trimmed before the length test.
     */
    public static final boolean isNullOrBlank(String param) {
        return isNull(param) || param.trim().length() == 0;
    }

    static boolean isNull(String str) {
        return str == null ? true : false;
    }
}
