package com.brarizo.sejasaapp.helper;

public class TextUtil {
    /**
     * Gives "" for null, otherwise the text unchanged.
     */
    public static String checkNull(String text) {
        return text == null ? "" : text;
    }
}
