/*
 * Body for calls whose only parameter is the service name.
 */
package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/*只带接口名的请求*/
public class ServiceReq extends MBaseReq {
    public String service;
}
