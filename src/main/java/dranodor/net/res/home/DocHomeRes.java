/*
 * Home page content for HomeIndexTask: banners, news, recommended and famous doctors, and three
 * separate unread counts.
 */
package dranodor.net.res.home;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.code.SysNews;
import modulebase.net.res.doc.DocRes;

/**
 * The home page content and the user's unread counts.
 */
public class DocHomeRes implements Serializable {
    public List<SysNews> adsettings;
    public List<DocNews> newsList;
    public List<DocRes> docRecommendList;
    public List<DocRes> docFamousList;
    public int countUnReadMessage;
    public int noReadCConsultMessage;
    public int noReadOutpatientMessage;
    /**
     * "yuan&fen" of the picture-and-text consult.
     */
    public String consultPrice;

    /**
     * Splits the price on "&". A null price yields {""} rather than null, and "20&50" yields
     * {"20", "50"}.
     */
    public String[] getConsultPrice() {
        return consultPrice == null ? new String[]{""} : consultPrice.split("&");
    }
}
