/*
 * Text helpers: blank tests that count whitespace-only text as empty, masking, URL joining, and
 * case conversion between camel and underscore forms. The Object overloads test the result of
 * toString.
 */
package com.zaltevan.kit;

import java.util.Locale;

public class StringUtils {

    public static String format(String pattern, Object... args) {
        return String.format(Locale.getDefault(), pattern, args);
    }

    public static boolean isEmpty(String str) {
        // Trimming first makes whitespace-only text empty, just like "" and null.
        return str == null || "".equals(str.trim());
    }

    public static boolean isEmpty(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !"".equals(str.trim());
    }

    public static boolean isNotEmpty(Object obj) {
        return obj != null && isNotEmpty(obj.toString());
    }

    /**
     * Whether the text parses as a number: "12.5" does, while blank text, "." and "-" do not.
     */
    public static boolean isNumber(Object obj) {
        try {
            // parseDouble accepts surrounding whitespace and forms such as "1e3"; the text "NaN"
            // parses but is rejected by the NaN check, while "Infinity" counts as a number.
            return obj != null && !Double.isNaN(Double.parseDouble(obj.toString()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A null array gives false, while an empty array gives true because no element fails.
     */
    public static boolean allNotEmpty(String... strs) {
        if (strs != null) {
            for (String str : strs) {
                if (str == null || "".equals(str.trim())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean allNotNull(Object... objs) {
        if (objs != null) {
            for (Object obj : objs) {
                if (obj == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Longer text keeps more of both ends around four asterisks. Over 8 characters keeps 3 and 4,
     * so "12345678901" becomes "123****8901", and 7 or 8 characters keep 2 and 3. From 3 to 6
     * characters keeps 1 and 1, so "abc" becomes "a****c". Blank text or 2 characters or fewer
     * give "****". The length counts untrimmed characters.
     */
    public static String maskString(String source) {
        if (isNotEmpty(source)) {
            int length = source.length();
            String prefixStr;
            String suffixStr;
            if (length > 8) {
                prefixStr = source.substring(0, 3);
                suffixStr = source.substring(source.length() - 4);
                return prefixStr + "****" + suffixStr;
            } else if (length > 6) {
                prefixStr = source.substring(0, 2);
                suffixStr = source.substring(source.length() - 3);
                return prefixStr + "****" + suffixStr;
            } else if (length > 2) {
                prefixStr = source.substring(0, 1);
                suffixStr = source.substring(source.length() - 1);
                return prefixStr + "****" + suffixStr;
            }
        }
        return "****";
    }

    public static String joinUrl(String domain, String uri) {
        if (!isEmpty(uri)) {
            // URIs starting with http are returned unchanged, and so is an empty uri; without a
            // domain the uri stays as it is.
            if (!uri.startsWith("http")) {
                if (isNotEmpty(domain) && isNotEmpty(uri)) {
                    if (!domain.startsWith("http")) {
                        domain = "http://" + domain;
                    }
                    if (!uri.startsWith("/")) {
                        uri = "/" + uri;
                    }
                    uri = domain + uri;
                }
            }
        }
        return uri;
    }

    /**
     * Only ASCII A to Z change, by adding 32, the gap to a to z. The string must be non-null and
     * non-empty, because charAt(0) is read first.
     */
    public static String uncapitalize(String string) {
        if (string.charAt(0) >= 'A' && string.charAt(0) <= 'Z') {
            char[] chars = string.toCharArray();
            chars[0] += 32;
            return new String(chars);
        } else {
            return string;
        }
    }

    /**
     * Works like uncapitalize in the other direction for a to z; non-ASCII letters stay as they
     * are.
     */
    public static String capitalize(String string) {
        if (string.charAt(0) >= 'a' && string.charAt(0) <= 'z') {
            char[] chars = string.toCharArray();
            chars[0] -= 32;
            return new String(chars);
        } else {
            return string;
        }
    }

    public static String toUnderscore(String word) {
        // Example: "userName" becomes "UserName", then "User_Name_", and finally "user_name" once
        // the trailing underscore is cut off. "userID" gives "user_id": no underscore to cut.
        String str = titleCase(word).replaceAll("([A-Z][a-z]+)", "$1_");
        return str.toLowerCase().substring(0, str.endsWith("_") ? str.length() - 1 : str.length());
    }

    public static String toCamel(String word) {
        // split drops trailing empty parts, so "user_name_" gives "userName". The first part keeps
        // its case, and later parts are title-cased.
        String[] words = word.split("_");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0, n = words.length; i < n; i++) {
            String w = words[i];
            if (i == 0) {
                buffer.append(w);
            } else {
                buffer.append(titleCase(w));
            }
        }
        return buffer.toString();
    }

    public static String titleCase(String str) {
        if (str == null) {
            return str;
        }
        int count = str.length();
        if (count == 0) {
            return str;
        }
        // Only the first char goes through Character.toTitleCase; the rest is copied unchanged.
        return new StringBuilder(count).append(Character.toTitleCase(str.charAt(0))).append(str.substring(1)).toString();
    }

}
