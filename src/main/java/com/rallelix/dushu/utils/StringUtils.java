package com.rallelix.dushu.utils;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

    /**
     * 构造一个Cache key
     *
     * @param param 参数
     * @return key String
     */
    public static String creatAcacheKey(Object... param) {
        String key = "";
        for (Object p : param) {
            key += "-" + p;
        }
        // Drops the leading separator; with no arguments the key is the empty string. Example: (1,
        // "a") gives "1-a".
        key = key.replaceFirst("-", "");
        return key;
    }

    /**
     * 新闻正文格式化，并添加两个空格
     *
     * @param str 新闻正文
     * @return 格式化后的正文
     */
    public static String formatContent(String str) {
        // All ordinary and no-break spaces are removed, blank lines collapsed, and each line
        // indented with two full-width spaces.
        str = str.replaceAll("[\u00a0]*", "").replaceAll("[ ]*", "")
                .replace("\n\n", "\n").replace("\n", "\n" + getTwoSpaces());

        return getTwoSpaces() + str;
    }

    public static String getTwoSpaces() {
        return "\u3000\u3000";
    }

}
