package com.dralanor.scratch.core;

/**
 * Helper to manage Strings.
 */
public class Strings {


    /**
     * Same as String but with a default value if passed string is empty/null.
     *
     * @param value        the string to check if null or empty
     * @param defaultValue the default value to use if null or empty
     * @return the string or its default if string is empty or null
     */
    public static String orDefault(String value, final String defaultValue) {
        // Only null and "" count as empty; "  " is returned as is.
        if (isEmpty(value)) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Checks if String is null or empty.
     *
     * @param value the string to check
     * @return true if string is null or empty
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Replaces a null string by an empty one, do nothing otherwise.
     *
     * @param value the string to check if null
     * @return the string or empty if string is null
     */
    public static String nullToEmpty(String value) {
        // Also maps "" to "", so the result is never null.
        return orDefault(value, "");
    }

    public static String capitalize(String string) {
      if (string != null) {
        final int strLen = string.length();
        // Uppercases only the first char, e.g. "abc" becomes "Abc". A string that already starts
        // uppercase or with a non-letter comes back as the same instance.
        if (0 != strLen) {
          final char firstCharacter = string.charAt(0);
          final char firstCharacterUppercase = Character.toUpperCase(firstCharacter);
          if (firstCharacter != firstCharacterUppercase) {
            final char[] chars = new char[strLen];
            chars[0] = firstCharacterUppercase;
            string.getChars(1, strLen, chars, 1);
            string = String.valueOf(chars);
          }
        }
      }
      return string;
    }

  public static boolean isBlank(String copy) {
    // trim strips chars at or below space, so "\t " counts as blank.
    return copy == null || copy.trim().isEmpty();
  }

  public static boolean notBlank(String language) {
    return !isBlank(language);
  }
}
