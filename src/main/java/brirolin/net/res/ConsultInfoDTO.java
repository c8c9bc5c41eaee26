/*
 * Response of the consult-details call, holding the consult, the doctor, the patient, the elapsed
 * minutes and the image addresses. BriroLinDetailsActivity passes it to ConsultChatFragment as a
 * Serializable argument.
 */
package brirolin.net.res;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.net.res.doc.DocRes;
import modulebase.net.res.pat.UserPat;

/*问诊详情*/
public class ConsultInfoDTO implements Serializable {
    public ConsultInfo consultInfo;
    public DocRes userDocVo;
    public UserPat userPat;
    /*距离开始的分钟数*/
    public String betweenConsultTime;
    public ArrayList<String> imageUrls;

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
}
