package modulebase.net.req;

/**
 * 请求体的基类：service 选择服务端的接口
 */
public class MBaseReq {
    public String service;
}
