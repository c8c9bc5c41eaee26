/*
 * Saves a chat message on the server. setReply fills the consult id, content type and content into
 * the request built by initRequest, then doRequest posts it and reports success as action code
 * 801. BriroLinDetailsActivity makes a new instance for every sent message.
 */
package brirolin.net.manager;

import com.retrofits.net.base.ApiContext;

import brirolin.net.req.ConsultReplyReq;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 保存聊天里发出的消息: 成功 801
 */
public class ConsultReplyManager extends BaseApi {
    /**
     * Indexed by the numeric type, so 1 maps to TEXT, 2 to PIC and 3 to AUDIO, and slot 0 gives an
     * empty type.
     */
    private static final String[] TYPES = {"", "TEXT", "PIC", "AUDIO"};
    private ConsultReplyReq req;

    public ConsultReplyManager(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
        req = new ConsultReplyReq();
        req.service = "smarthos.consult.reply.save";
        setRequest(req);
    }

    /**
     * @param type 1 文字, 2 图片, 3 语音
     */
    public void setReply(String consultId, int type, String content) {
        req.consultId = consultId;
        // A type outside 0–3 throws ArrayIndexOutOfBoundsException here.
        req.replyContentType = TYPES[type];
        req.replyContent = content;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        retrofit.create(BriroLinApi.class).reply(getHeaders(), req)
                .enqueue(new ResultCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public Object parseResponse(Response<MBaseResultObject<Object>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int successCode(int code) {
                        return 801;
                    }
                });
    }
}
