/*
 * Validates phone and password input and handles related EditText behaviour. Country phone codes
 * map to indices 0–6 through countryCodeToIndex, and getPhoneCode maps them back; the index
 * chooses the phone rules and the input length limit. The error-flag methods return bit flags,
 * which checkPhone and checkPassword read to show a toast and return pass or fail.
 */
package com.qualera.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qualera.activity.R;

/**
 *  输入文本的验证
 */

public class InputValidator {

    /**
     * Empty input and unknown codes both give 0, the same index as "86". The first switch compares
     * hash codes and then confirms with equals; a miss sets -1, which the second switch's default
     * turns into 0. For example, "+44" normalizes to "44", whose hash 1664 gives index 1.
     */
    private static int countryCodeToIndex(@NonNull String countryPhoneCode) {
        if (TextUtils.isEmpty(countryPhoneCode)) {
            return 0;
        } else {
            countryPhoneCode = normalizePhoneCode(countryPhoneCode);
            int index;
            switch (countryPhoneCode.hashCode()) {
                case 49:
                    if (countryPhoneCode.equals("1")) {
                        index = 5;
                        break;
                    }

                default:
                    index = -1;
                    break;
                case 1664:
                    if (countryPhoneCode.equals("44")) {
                        index = 1;
                        break;
                    }

                    index = -1;
                    break;
                case 1722:
                    if (countryPhoneCode.equals("60")) {
                        index = 6;
                        break;
                    }

                    index = -1;
                    break;
                case 1723:
                    if (countryPhoneCode.equals("61")) {
                        index = 2;
                        break;
                    }

                    index = -1;
                    break;
                case 1726:
                    if (countryPhoneCode.equals("64")) {
                        index = 3;
                        break;
                    }

                    index = -1;
                    break;
                case 1790:
                    if (countryPhoneCode.equals("86")) {
                        index = 0;
                        break;
                    }

                    index = -1;
                    break;
                case 55509:
                    if (countryPhoneCode.equals("852")) {
                        index = 4;
                        break;
                    }

                    index = -1;
            }

            switch (index) {
                case 0:
                default:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
            }
        }
    }

    /**
     * Empty input returns "86". A '+' is removed, and when both parentheses are present only the
     * text between the first "(" and the first ")" is kept, so "China(+86)" becomes "86". If that
     * ")" comes before the "(", the method returns "86".
     */
    public static String normalizePhoneCode(@NonNull String countryPhoneCode) {
        if (TextUtils.isEmpty(countryPhoneCode)) {
            return "86";
        } else {
            String code = countryPhoneCode.replace("+", "");
            if (code.contains("(") && code.contains(")")) {
                int startIndex = code.indexOf("(");
                int endIndex = code.indexOf(")");
                if (endIndex - startIndex < 0) {
                    return "86";
                } else {
                    code = code.substring(startIndex + 1, endIndex);
                }
            }

            return code;
        }
    }

    /**
     * The isLength helpers return false for null or empty input; otherwise they compare only the
     * character count, not whether the characters are digits.
     */
    public static boolean isLength10(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.length() == 10;
    }

    public static boolean isLength10Code(String code) {
        return TextUtils.isEmpty(code) ? false : code.length() == 10;
    }

    /**
     * True only for exactly 11 characters starting with "1": "13800000000" passes and
     * "23800000000" does not.
     */
    public static boolean isMobileNumber(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.startsWith("1") && phone.length() == 11;
    }

    public static boolean isLength11(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.length() == 11;
    }

    public static boolean isLength8(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.length() == 8;
    }

    public static boolean isLength9(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.length() == 9;
    }

    public static boolean isLength7To9(String phone) {
        return TextUtils.isEmpty(phone) ? false : phone.length() >= 7 && phone.length() <= 9;
    }

    /**
     * Flags add up: 1 for an empty phone, plus 2 at index 0 when isMobileNumber fails, plus 8 at
     * indices 1 to 6 regardless of the number; other indices add nothing. An empty phone at index
     * 0 gives 1 + 2 = 3.
     */
    public static int getPhoneErrorFlags(int countryCode, String phone) {
        int errors = TextUtils.isEmpty(phone) ? 1 : 0;
        if (countryCode == 0) {
            if (!isMobileNumber(phone)) {
                errors += 2;
            }
        } else if (countryCode == 1 || countryCode == 2 || countryCode == 3 || countryCode == 4 || countryCode == 5 || countryCode == 6) {
            errors += 8;
        }

        return errors;
    }

    /**
     * Returns exactly one flag, not a sum: 1 for empty, 2 for under 6 characters, 4 for over 16,
     * and 8 for a length of 6 to 16. For example, "abc12" gives 2.
     */
    public static int getPasswordErrorFlags(String password) {
        if (TextUtils.isEmpty(password)) {
            return 1;
        }

        if (password.length() < 6) {
            return 2;
        }

        if (password.length() > 16) {
            return 4;
        }

        return 8;
    }

    /**
     * Flips between the hidden and plain transformation, marks the icon selected while the text is
     * shown, and puts the cursor back at the end. A field with any other transformation method is
     * left unchanged.
     */
    public static void togglePasswordVisibility(EditText mEtInputPassword, ImageView mIvPasswordVisible) {
        if (mEtInputPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            mIvPasswordVisible.setSelected(false);
            mEtInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtInputPassword.setSelection(mEtInputPassword.getText().length());
        } else if (mEtInputPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mIvPasswordVisible.setSelected(true);
            mEtInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtInputPassword.setSelection(mEtInputPassword.getText().length());
        }

    }

    /**
     * Replaces any filters already set on the field: index 0 caps input at 11 characters, and
     * every other index at 20.
     */
    public static void setPhoneMaxLength(EditText etInputPhone, int index) {
        if (0 == index) {
            etInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            etInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

    }

    /**
     * Inverse of countryCodeToIndex for indices 0 to 6; any other index falls back to "86".
     */
    public static String getPhoneCode(int index) {
        String phoneCode = "86";
        switch (index) {
            case 0:
                phoneCode = "86";
                break;
            case 1:
                phoneCode = "44";
                break;
            case 2:
                phoneCode = "61";
                break;
            case 3:
                phoneCode = "64";
                break;
            case 4:
                phoneCode = "852";
                break;
            case 5:
                phoneCode = "1";
                break;
            case 6:
                phoneCode = "60";
                break;
            default:
                phoneCode = "86";
        }

        return phoneCode;
    }

    /**
     * Only the empty flag is acted on: it shows a short toast (duration 0 is Toast.LENGTH_SHORT)
     * and returns false. Any non-empty phone returns true, whatever the other flags are.
     */
    public static boolean checkPhone(Context context, int countryCodeIndex, String phone) {
        int errors = getPhoneErrorFlags(countryCodeIndex, phone);
        if ((errors & 1) != 0) {
            Toast.makeText(context, context.getText(R.string.phone_empty), 0).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The code string is normalized and mapped to an index first, so an unrecognized code is
     * checked as index 0.
     */
    public static boolean checkPhoneWithCode(Context context, String code, String phone) {
        return checkPhone(context, countryCodeToIndex(code), phone);
    }

    /**
     * Flags are tested in the order empty, too short, too long, each with its own toast. The
     * result is true only when flag 8 is set, meaning the length is 6 to 16.
     */
    public static boolean checkPassword(Context context, String password) {
        int errors = getPasswordErrorFlags(password);
        if ((errors & 1) != 0) {
            Toast.makeText(context, context.getText(R.string.empty_password), 0).show();
            return false;
        } else if ((errors >> 1 & 1) != 0) {
            Toast.makeText(context, context.getText(R.string.password_too_short), 0).show();
            return false;
        } else if ((errors >> 2 & 1) != 0) {
            Toast.makeText(context, context.getText(R.string.password_too_long), 0).show();
            return false;
        } else {
            return (errors >> 3 & 1) != 0;
        }
    }
}
