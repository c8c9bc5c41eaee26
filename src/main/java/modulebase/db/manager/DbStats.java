/*
 * Read side of the badge counts, implemented by DbManager from saved values.
 */
package modulebase.db.manager;

/**
 * Badge counts: consult services and unread messages and notices.
 */
public interface DbStats {
    int getServiceCount();

    int getMessageCount();

    int getNoticeCount();
}
