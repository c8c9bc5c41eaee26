/*
 * One chat message with its content, type, sender, send state and optional prescription. Article
 * and examination messages keep their JSON in replyContent, which getArticle and getExamine parse
 * with Gson on each call.
 */
package brirolin.net.res;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

import brirolin.net.res.other.ChatExamine;
import brirolin.net.res.pre.GetPreHistoryRes;
import modulebase.data.ArticleBean;

/*会话消息*/
public class ConsultMessage implements Serializable {
    /*文本, 或文章/检验检查的json, 或图片/语音的地址*/
    public String replyContent;
    public String localityPath;
    /*语音秒数*/
    public String duration;
    /*TEXT ARTICLE PIC AUDIO INSPECT CHECK PRESCRIPTION*/
    public String replyContentType;
    /*PAT 患者, DOC 医生*/
    public String replierType;
    /*USER 用户消息, SYS 系统消息*/
    public String msgLevel;
    public Date replyTime;
    /*0 已发送, 1 发送中, 2 发送失败*/
    public int sendType;
    public String sendId;
    public boolean is7NError;
    public GetPreHistoryRes prescriptionInfo;

    public String getMsgType() {
        // System messages report SYS whatever their content type, and a null type becomes the
        // string "null" through String.valueOf.
        return "SYS".equals(msgLevel) ? "SYS" : String.valueOf(replyContentType);
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public String getDuration() {
        // Appends a double quote as the seconds mark, so 12 gives 12" and a null duration gives
        // null".
        return duration + "\"";
    }

    public ArticleBean getArticle() {
        return new Gson().fromJson(replyContent, ArticleBean.class);
    }

    public ChatExamine getExamine() {
        return new Gson().fromJson(replyContent, ChatExamine.class);
    }
}
