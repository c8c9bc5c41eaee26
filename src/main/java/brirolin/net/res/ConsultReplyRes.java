/*
 * Wraps one chat message with whoever sent it. It takes the name, avatar and gender icon from the
 * doctor when userDocVo is set, and otherwise from the patient.
 */
package brirolin.net.res;

import android.text.Spanned;

import java.io.Serializable;

import brirolin.ui.adapter.ConsultChatAdapter;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.pat.UserPat;
import modulebase.utils.other.GenderIcons;

/*会话回复*/
public class ConsultReplyRes implements Serializable {
    public ConsultMessage consultMessage;
    /*医生回复时的医生*/
    public DocRes userDocVo;
    /*代患者发送时的就诊人*/
    public UserPat userPat;

    /*是否是患者自己发的*/
    public boolean isSentByPatient(UserPat pat) {
        // Decided by the message's replierType alone, and a null consultMessage throws
        // NullPointerException.
        return "PAT".equals(consultMessage.replierType);
    }

    public Spanned getReplyName() {
        if (userDocVo == null) {
            // With neither a doctor nor a patient, an empty name is formatted with an empty title
            // and department.
            return ConsultChatAdapter.formatTitleHtml(userPat == null ? "" : userPat.patName, "", "");
        }
        return ConsultChatAdapter.formatTitleHtml(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
    }

    public String getReplyHead() {
        if (userDocVo == null) {
            return userPat == null ? "" : userPat.patAvatar;
        }
        return userDocVo.docAvatar;
    }

    public Integer getIcon() {
        return GenderIcons.getGenderIcon(userDocVo == null ? (userPat == null ? "" : userPat.patGender) : userDocVo.docGender);
    }
}
