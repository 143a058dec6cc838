/*
 * Rewrites every img tag in an HTML string so the image fills the page width at its natural aspect
 * ratio.
 */
package com.rallelix.dushu.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Prepares server HTML for a WebView: images are scaled to the page width.
 */
public class HtmlFormat {

    public static String getNewContent(String htmltext) {
        // Null is parsed as an empty document, so the result is still a full HTML page.
        Document doc = Jsoup.parse(htmltext == null ? "" : htmltext);
        for (Element img : doc.getElementsByTag("img")) {
            // Any width or height already on the tag is replaced.
            img.attr("width", "100%").attr("height", "auto");
        }
        // The whole parsed document is returned, including the html, head and body wrappers that
        // Jsoup adds.
        return doc.toString();
    }
}
