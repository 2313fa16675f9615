/*
 * Checks that text is a mobile number.
 */
package net.dravator.temp.common;

import java.util.regex.Pattern;

public class ValidateInputUtil {
    /** A mainland mobile number: 11 digits, 1 then 3 to 9 first. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean checkMobile(String mobile) {
        // matches() needs the whole text to fit, so spaces or a country prefix fail, and a null
        // text throws.
        return MOBILE.matcher(mobile).matches();
    }
}
