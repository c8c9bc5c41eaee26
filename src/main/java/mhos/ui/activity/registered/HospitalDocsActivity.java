/*
 * Reuses the department doctor list with arguments ordered {department id, department name,
 * hospital id}, and titles the screen with the department name from arg1.
 */
package mhos.ui.activity.registered;

/**
 * 医院科室的医生（转诊挂号）；参数 {科室id, 科室名称, 医院id}
 */
public class HospitalDocsActivity extends HosRegisterDeptActivity {

    @Override
    protected String getBarTitle() {
        return getStringArg("arg1");
    }

    @Override
    protected String getOrgId() {
        return getStringArg("arg2");
    }

    @Override
    protected String getDeptId() {
        return getStringArg("arg0");
    }
}
