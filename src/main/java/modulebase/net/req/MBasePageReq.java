package modulebase.net.req;

/**
 * 分页请求的基类
 */
public class MBasePageReq extends MBaseReq {
}
