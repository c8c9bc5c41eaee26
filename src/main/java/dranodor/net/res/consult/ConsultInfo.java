/*
 * Consult created by a submission; payFee is boxed, so it can be null.
 */
package dranodor.net.res.consult;

import java.io.Serializable;

/*新建的问诊*/
public class ConsultInfo implements Serializable {
    public String id;
    /*应付费用, 分*/
    public Integer payFee;
}
