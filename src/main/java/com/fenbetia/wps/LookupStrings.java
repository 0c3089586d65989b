/*
 * Holds one static string, built once at class load by XORing each character of a literal with one
 * of five masks chosen by index mod 5, so index 7 uses mask 67; getString returns that interned
 * value.
 */
package com.fenbetia.wps;

final class LookupStrings
{
    static String getString()
    {
        return s;
    }

    private static final String s;

    // decodes the obfuscated string
    static
    {
        char[] chars = ""
                .toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 44;
                break;
            case 1:
                mask = 26;
                break;
            case 2:
                mask = 67;
                break;
            case 3:
                mask = 119;
                break;
            default:
                mask = 55;
                break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        s = new String(chars).intern();
    }
}
