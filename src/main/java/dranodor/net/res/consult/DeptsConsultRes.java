/*
 * Result of IssuePresenter's submission: the new consult and how long payment may wait.
 */
package dranodor.net.res.consult;

import java.io.Serializable;

/*提交问诊的结果*/
public class DeptsConsultRes implements Serializable {
    public ConsultInfo consultInfo;
    /*等待支付的秒数*/
    public int payWaitSeconds;
}
