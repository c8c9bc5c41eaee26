/*
 * Request body for saving a chat message; replyContentType holds one of ConsultReplyManager's type
 * names.
 */
package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/*问诊回复: TEXT PIC AUDIO*/
public class ConsultReplyReq extends MBaseReq {
    public String service;
    public String consultId;
    public String replyContentType;
    public String replyContent;
}
