/*
 * News item carrying only the id and title, listed in DocHomeRes.newsList.
 */
package dranodor.net.res.home;

import java.io.Serializable;

/**
 * A hospital news item of the home page.
 */
public class DocNews implements Serializable {
    public String id;
    public String title;
}
