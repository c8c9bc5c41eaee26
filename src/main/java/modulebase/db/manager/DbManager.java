/*
 * All counts live in one preferences file under "service", "message" and "notice". The setters
 * write there and then post a navigation event, and the DbStats getters read the values back with
 * 0 as the default. AppApplication.appContext must be set before any call.
 */
package modulebase.db.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import modulebase.data.MsgNew;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.event.NavigateEvent;

/**
 * Keeps the badge counts on the device: the service count and the unread counts of the last home
 * answer (messages = consult + outpatient, notices = the rest). Each save refreshes the main
 * screen's badges.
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
        // For example, a total of 10 with consult 3 and outpatient 4 saves message 7 and notice 3;
        // if the parts exceed the total, notice is clamped to 0.
        int messages = msg.noReadCConsultMessage + msg.noReadOutpatientMessage;
        getInstance().prefs().edit().putInt("message", messages)
                .putInt("notice", Math.max(0, msg.countUnReadMessage - messages)).apply();
        changed();
    }

    public void setServiceCount(int count) {
        prefs().edit().putInt("service", count).apply();
        changed();
    }

    /** Has the main screen show the counts as they are saved. */
    private static void changed() {
        NavigateEvent event = new NavigateEvent();
        event.tabIndex = 0;
        event.setClassNames("com.jalmevo.wanjiarui.ui.activity.MainActivity");
        EventBus.getDefault().post(event);
    }

    @Override
    public int getServiceCount() {
        // apply has already updated the in-memory copy, so a read right after a save sees the new
        // value.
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
