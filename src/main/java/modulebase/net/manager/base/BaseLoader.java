/*
 * Abstract pair of hooks with no state of its own; subclasses supply both bodies.
 */
package modulebase.net.manager.base;

/**
 * 界面的加载：load() 开始加载，finishLoad() 结束加载状态
 */
public abstract class BaseLoader {

    public abstract void load();

    public abstract void finishLoad();
}
