/*
 * Decides whether a given event name, class or object is one this event targets. isTarget first
 * compares the full name against eventClass and the eventNames list, then retries with only the
 * text after the last dot, so "a.b.FooEvent" matches when eventNames holds "FooEvent".
 * setClassNames and addClasses both append to eventNames.
 */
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

    public boolean acceptsObject(Object object) {
        return isTarget(object.getClass().getName());
    }

    public boolean isTarget(Class<?> clazz) {
        return isTarget(clazz.getName());
    }

    public boolean isTarget(String eventName) {
        // When the runtime name of BaseEvent differs from the literal in baseEventName, every name
        // is accepted.
        if (!(baseEventName.equals(BaseEvent.class.getName()))) {
            return true;
        }
        boolean matches = matchesName(eventName);
        if (matches) return true;
        if (!matches) matches = acceptsSimpleName(eventName);
        return matches;
    }

    private boolean acceptsSimpleName(String name) {
        String[] parts = name.split("\\.");
        // A name made only of dots splits into an empty array and is rejected.
        if (parts == null || parts.length == 0) return false;
        String simpleName = parts[parts.length - 1];
        return matchesName(simpleName);
    }

    /**
     * Null or empty names never match, and eventClass is compared by its full name only.
     */
    private boolean matchesName(String name) {
        if (TextUtils.isEmpty(name)) return false;
        boolean matches = false;
        if (eventClass != null) {
            matches = name.equals(eventClass.getName());
        }
        if (!matches && eventNames != null) {
            matches = eventNames.contains(name);
        }
        return matches;
    }

    public void setClassNames(String... names) {
        if (eventNames == null) eventNames = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            eventNames.add(names[i]);
        }
    }

    public void addClasses(Class<?>... classes) {
        if (eventNames == null) eventNames = new ArrayList<>();
        for (int i = 0; i < classes.length; i++) {
            eventNames.add(classes[i].getName());
        }
    }
}
