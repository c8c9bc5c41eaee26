/*
 * Body for DeptService.getDefaultDept; service selects the server call.
 */
package modulebase.net.manager.dept;

import modulebase.net.req.MBaseReq;

/*默认科室*/
public class DeptReq extends MBaseReq {
    public String service;
    //科室名称，为空时取默认科室
    public String deptName;
}
