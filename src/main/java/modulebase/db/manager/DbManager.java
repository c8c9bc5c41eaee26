package modulebase.db.manager;

import android.content.Context;
import android.content.SharedPreferences;

import modulebase.data.MsgNew;
import modulebase.ui.activity.AppApplication;

/**
 * Keeps the badge counts on the device: the service count and the unread counts of the last home
 * answer (messages = consult + outpatient, notices = the rest).
 */
public class DbManager implements DbStats {
    private static DbManager instance;

    public static DbManager getInstance() {
        if (instance == null) instance = new DbManager();
        return instance;
    }

    private SharedPreferences prefs() {
        return AppApplication.appContext.getSharedPreferences("db_counts", Context.MODE_PRIVATE);
    }

    public static void save(MsgNew msg) {
        int messages = msg.noReadCConsultMessage + msg.noReadOutpatientMessage;
        getInstance().prefs().edit().putInt("message", messages)
                .putInt("notice", Math.max(0, msg.countUnReadMessage - messages)).apply();
    }

    public void setServiceCount(int count) {
        prefs().edit().putInt("service", count).apply();
    }

    @Override
    public int getServiceCount() {
        return prefs().getInt("service", 0);
    }

    @Override
    public int getMessageCount() {
        return prefs().getInt("message", 0);
    }

    @Override
    public int getNoticeCount() {
        return prefs().getInt("notice", 0);
    }
}
