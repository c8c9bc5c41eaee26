package modulebase.net.req;

/**
 * 请求体的基类。每个请求类自己声明 service（选择服务端的接口）：Gson 不接受父类和子类各有一个 service 字段
 */
public class MBaseReq {
}
