/*
 * DbManager.save counts consult plus outpatient as messages and the rest of countUnReadMessage as
 * notices.
 */
package modulebase.data;

import java.io.Serializable;

/**
 * Unread counts of the home answer, kept by DbManager.
 */
public class MsgNew implements Serializable {
    public int countUnReadMessage;
    public int noReadCConsultMessage;
    public int noReadOutpatientMessage;
}
