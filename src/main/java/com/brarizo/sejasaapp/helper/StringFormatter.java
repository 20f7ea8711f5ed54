package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {

    private static final String TAG = "STRING-FORMATTER";

    /**
     * flattenedQA keeps one question per block: the question on the first line, each answer on a
     * line of its own below it, and a blank line between blocks.
     */
    private static final String QA_LINE_SEPARATOR  = "\n";
    private static final String QA_BLOCK_SEPARATOR = "\n\n";

    /**
     * A phone number is a run of at least 8 digits, optionally led by '+', that may be split by
     * spaces or dashes, e.g. "0812 3456 7890" or "+62-812-3456-7890".
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("\\+?\\d(?:[ -]?\\d){7,}");
    private static final int PHONE_VISIBLE_DIGITS = 4;

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Uses the platform e-mail pattern; null gives false.
     */
    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String changesNullWithEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Flattens a question -> answers map into plain text for the local request table, one block
     * per question (see QA_BLOCK_SEPARATOR). For hard-coded requests the question texts come from
     * assets/questions/<quotableType>.txt and are paired by index with the map's values in
     * insertion order; otherwise the map keys are the questions. A null map gives "".
     */
    public static String flattenedQA(Context context, LinkedHashMap<String, String[]> requestAnswers,
                                     Boolean isHardcoded, String quotableType) {
        if (requestAnswers == null || requestAnswers.isEmpty())
            return "";

        List<String> questions;
        List<String[]> answers = new ArrayList<>(requestAnswers.values());
        if (Boolean.TRUE.equals(isHardcoded)) {
            questions = FileUtil.getHardcodedRequestQuestionSet(context, quotableType, TAG);
        } else {
            questions = new ArrayList<>(requestAnswers.keySet());
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            if (builder.length() > 0)
                builder.append(QA_BLOCK_SEPARATOR);
            builder.append(questions.get(i));

            String[] answer = i < answers.size() ? answers.get(i) : null;
            if (answer != null) {
                for (String a : answer) {
                    builder.append(QA_LINE_SEPARATOR).append(a);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Turns flattenedQA text into HTML: each question in bold with its answers below it, and an
     * empty line between questions. The text itself is HTML-escaped.
     */
    public static String convertToFormattedHtml(String flattenedQA) {
        if (isNullOrEmpty(flattenedQA))
            return "";

        StringBuilder html = new StringBuilder();
        for (String block : flattenedQA.split(QA_BLOCK_SEPARATOR)) {
            String[] lines = block.split(QA_LINE_SEPARATOR);
            if (html.length() > 0)
                html.append("<br><br>");
            html.append("<b>").append(TextUtils.htmlEncode(lines[0])).append("</b>");
            for (int i = 1; i < lines.length; i++) {
                html.append("<br>").append(TextUtils.htmlEncode(lines[i]));
            }
        }

        return html.toString();
    }

    /**
     * The file name without its last extension, e.g. "photo.big.jpg" gives "photo.big". A name
     * without a dot is returned as is.
     */
    public static String getBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Digits only, so callers can pass the text to Integer.valueOf, e.g. "150000" is true and
     * "150.000", "-5" or "" are false. null gives false.
     */
    public static boolean isANumber(String text) {
        return text != null && text.matches("0*\\d{1,10}") && Long.parseLong(text) <= Integer.MAX_VALUE;
    }

    /**
     * True when the text holds an emoji or other symbol the backend cannot store: any character
     * outside the Basic Multilingual Plane (surrogate pairs) or of the "other symbol" category
     * (e.g. U+2764 HEAVY BLACK HEART).
     */
    public static boolean isContainEmojiAlpha(String text) {
        if (text == null)
            return false;

        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.charCount(codePoint) > 1
                    || Character.getType(codePoint) == Character.SURROGATE
                    || Character.getType(codePoint) == Character.OTHER_SYMBOL)
                return true;
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Masks every phone number in the text (see PHONE_PATTERN): the first 4 digits stay visible
     * and every later digit becomes 'x', e.g. "hubungi 081234567890" gives "hubungi 0812xxxxxxxx".
     * Separators are kept. null gives null.
     */
    public static String hidePhoneNumber(String text) {
        if (text == null)
            return null;

        Matcher matcher = PHONE_PATTERN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder masked = new StringBuilder();
            int digits = 0;
            for (char c : matcher.group().toCharArray()) {
                if (Character.isDigit(c)) {
                    masked.append(digits < PHONE_VISIBLE_DIGITS ? c : 'x');
                    digits++;
                } else {
                    masked.append(c);
                }
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(masked.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Formats a numeric string as "Rp 150.000": dots as thousands separators, rounded to whole
     * rupiah. A negative amount gives "-Rp 5.000", the same shape as callers that put "-" before
     * the result. The text must parse as a number ("0.0", "-5000", "150000"); null or anything
     * else throws.
     */
    public static String convertToRupiah(String amount) {
        return formatRupiah(Double.parseDouble(amount.trim()));
    }

    /**
     * Same format as convertToRupiah, e.g. 150000 gives "Rp 150.000".
     */
    public static String intToRupiah(int amount) {
        return formatRupiah(amount);
    }

    private static String formatRupiah(double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);

        String sign = amount < 0 ? "-" : "";
        return sign + "Rp " + format.format(Math.abs(amount));
    }

    /**
     * Returns the phone number found in the SMS link text, with spaces and dashes removed (e.g.
     * "SMS ke 0812-3456-7890" gives "081234567890"), or null when the text holds none. The
     * context is not needed for the lookup.
     */
    public static String containsClickableSMSLink(String smsLink, Context context) {
        if (smsLink == null)
            return null;

        Matcher matcher = PHONE_PATTERN.matcher(smsLink);
        if (matcher.find()) {
            return matcher.group().replaceAll("[ -]", "");
        }
        return null;
    }
}
