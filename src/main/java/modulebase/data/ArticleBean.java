/*
 * Holds one article's id, title and author. getArticle renders a dark title over a smaller grey
 * author line, inserting both strings into the HTML without escaping.
 */
package modulebase.data;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

/**
 * 科普文章
 */
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    /*标题, 下面小字作者*/
    public static Spanned getArticle(String title, String author) {
        return Html.fromHtml("<font color=#333333>" + title + "</font><br><small><font color=#999999>" + author + "</font></small>");
    }
}
