/*
 * Serializable holder of a single string field, compatRecord, with no other data.
 */
package modulebase.net.res.pat;

import java.io.Serializable;

/**
 * 常用病历号
 */
public class UserCommonPatRecord implements Serializable {
    public String compatRecord;
}
