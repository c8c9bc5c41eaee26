package modulebase.ui.event;

import modulebase.db.entity.DbRecord;

/**
 * 数据库的pojo
 */
public class DbEvent extends BaseEvent {
    /**
     * 操作类型
     */
    public int dbType;
    /**
     * 数据库记录对象
     */
    public DbRecord dbRecord;
}
