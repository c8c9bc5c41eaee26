package modulebase.data;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

/**
 * An article shared in a consult message.
 */
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    public static Spanned getArticle(String title, String author) {
        return Html.fromHtml("<b>" + Html.escapeHtml(title == null ? "" : title) + "</b><br/>"
                + Html.escapeHtml(author == null ? "" : author));
    }
}
