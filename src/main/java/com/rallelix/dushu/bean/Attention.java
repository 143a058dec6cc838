/*
 * Holds one row of the follow list and derives a sort key of pinyin initials from the name.
 * setName(String) computes the key through a GB2312 lookup, while setName(String, String) takes a
 * ready key. compareTo orders rows by that key, so a sorted list groups names by first letter.
 */
package com.rallelix.dushu.bean;

import java.nio.charset.Charset;

/**
 * One branch row of the follow-editing index list. Rows sort by pinyin (initial letters of the
 * name), so the index bar can jump to a letter.
 */
public class Attention implements Comparable<Attention> {

    // GB2312 codes where each pinyin initial starts (first-level characters are ordered by pinyin)
    private static final int[] GB_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * One letter per range in GB_STARTS: letter k covers codes from GB_STARTS[k] up to but not
     * including GB_STARTS[k + 1], so the table has one entry more than this string.
     */
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private int id;
    private String name;
    private String pinyin;
    private int istop;//1 = pinned copy of a followed branch
    private int isAttention;//1 = followed
    private String position;//index of the linked copy in the list, "" or null when none

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** Sets the name and works out its pinyin initials. */
    public void setName(String name) {
        this.name = name;
        this.pinyin = initials(name);
    }

    public void setName(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int compareTo(Attention o) {
        // A null key sorts as the empty string, so rows without a key come first.
        String a = pinyin == null ? "" : pinyin;
        String b = o.pinyin == null ? "" : o.pinyin;
        return a.compareTo(b);
    }

    /** Upper-case initial of each character: letters and digits as they are, Chinese by its pinyin, else '#'. */
    private static String initials(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Charset gb = Charset.forName("GB2312");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For ASCII, letters are upper-cased and digits are kept, so "a1" gives "A1"; spaces
            // and punctuation give '#'.
            if (c < 128) {
                sb.append(Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : '#');
                continue;
            }
            // A character that GB2312 cannot encode comes back as a single replacement byte, so
            // the length-2 test sends it to '#'.
            byte[] b = String.valueOf(c).getBytes(gb);
            char letter = '#';
            if (b.length == 2) {
                // Row and cell come from the two bytes, each minus 160: bytes 0xB0 0xA1 give (176
                // - 160) * 100 + (161 - 160) = 1601, the first start, so the letter is 'A'.
                int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
                for (int k = 0; k < GB_LETTERS.length(); k++) {
                    // A code below 1601, or of 5590 and above, matches no range and stays '#'.
                    if (code >= GB_STARTS[k] && code < GB_STARTS[k + 1]) {
                        letter = GB_LETTERS.charAt(k);
                        break;
                    }
                }
            }
            sb.append(letter);
        }
        return sb.toString();
    }
}
