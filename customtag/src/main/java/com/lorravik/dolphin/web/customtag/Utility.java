package com.lorravik.dolphin.web.customtag;

/**
 * parse boolean values,
 * Y and true are true
 * N, false, and anything else is false
 * not case sensitive
 */
public class Utility {
  /**
   * value must not be null, or a NullPointerException is thrown.
   */
  public static boolean parseBooleanAttribute (String value) {
    if (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true")) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * process a string symbol,
   * the underscore is a special character replacing
   * all spaces in the string. To include it in the
   * string, use backslash.
   * any backslash and underscore sequence is
   * replaced with the underscore
   */
  public static String processStringSymbol (String value) {
    StringBuffer buf = new StringBuffer();
    for (int i=0; i<value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
      case '\\':
        // Only a backslash directly before an underscore is consumed. A lone or trailing backslash
        // is kept, so "A_B\_C" becomes "A B_C".
        if (i+1<value.length() && value.charAt(i+1)=='_') {
          i++;
          buf.append('_');
        } else {
          buf.append(c);
        }
        break;
      case '_':
        buf.append(' ');
        break;
      default:
        buf.append(c);
        break;
      }
    }
    return buf.toString();
  }
}
