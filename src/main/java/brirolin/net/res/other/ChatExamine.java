/*
 * An examination message parsed from JSON; getType shows 检查 for CHECK and 检验 for any other type,
 * null included.
 */
package brirolin.net.res.other;

import java.io.Serializable;

/*检验检查*/
public class ChatExamine implements Serializable {
    public String id;
    /*INSPECT 检验, CHECK 检查*/
    public String type;
    public String inspectionTypeName;
    public String inspectionItemName;

    public String getType() {
        return "CHECK".equals(type) ? "检查" : "检验";
    }
}
