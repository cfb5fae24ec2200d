// Replacement for the app's missing framework, written from its callers: the letter a Chinese
// (city) name is filed under in the A-Z index, from the platform's ICU Han-to-Latin
// transliteration in its name reading (so 重庆 and 长沙 go under C).
package com.BeeFramework.Utils;

import android.icu.text.Transliterator;

public class FirstLetterUtil {
    private static Transliterator toLatin;

    /** The lower-case initial of the text's reading ("北" gives "b"); text that is no letter as is. */
    public static String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        // 厦门: the transliteration reads 厦 as sha
        if (text.startsWith("厦")) {
            return "x";
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        String latin = toLatin.transliterate(text.substring(0, 1)).trim();
        return latin.length() == 0 ? text.substring(0, 1) : latin.substring(0, 1).toLowerCase();
    }
}
