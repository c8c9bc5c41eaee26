package modulebase.ui.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有事件基类
 *
 */
public class BaseEvent {

    private String baseEventName = "modulebase.ui.event.BaseEvent";

    public List<String> eventNames;
    public Class<?> eventClass;

    /**
     * Matches by the object's runtime class name; a null object throws.
     */
    public boolean acceptsObject(Object object) {
        return isTarget(object.getClass().getName());
    }

    public boolean isTarget(Class<?> lclazz) {
        return isTarget(lclazz.getName());
    }

    public boolean isTarget(String eventName) {
        if (!(baseEventName.equals(BaseEvent.class.getName()))) {
            return true;
        }
        boolean matches = matchesName(eventName);
        if (matches) return true;
        if (!matches) matches = acceptsSimpleName(eventName);
        return matches;
    }

    /**
     * Retries with the text after the last dot, so a.b.Foo matches a registered Foo. A name with
     * no dot is tried whole.
     */
    private boolean acceptsSimpleName(String lname) {
        String[] lnames = lname.split("\\.");
        if (lnames == null || lnames.length == 0) return false;
        String lnameL = lnames[lnames.length - 1];
        return matchesName(lnameL);
    }

    /**
     * Null or empty names never match. The eventClass full name is checked first, then the
     * eventNames list.
     */
    private boolean matchesName(String lname) {
        if (TextUtils.isEmpty(lname)) return false;
        boolean matches = false;
        if (eventClass != null) {
            matches = lname.equals(eventClass.getName());
        }
        if (!matches && eventNames != null) {
            matches = eventNames.contains(lname);
        }
        return matches;
    }

    public void setClassNames(String... lnames) {
        if (eventNames == null) eventNames = new ArrayList<>();
        for (int i = 0; i < lnames.length; i++) {
            eventNames.add(lnames[i]);
        }
    }

    /**
     * Stores full class names in eventNames, not in eventClass. Duplicates are kept.
     */
    public void addClasses(Class<?>... lclazzs) {
        if (eventNames == null) eventNames = new ArrayList<>();
        for (int i = 0; i < lclazzs.length; i++) {
            eventNames.add(lclazzs[i].getName());
        }
    }
}
