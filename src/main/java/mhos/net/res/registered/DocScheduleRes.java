/*
 * One doctor schedule slot: date, half day, fee and remaining count, all kept as server strings.
 */
package mhos.net.res.registered;

import java.io.Serializable;

/**
 * 医生排班
 */
public class DocScheduleRes implements Serializable {
    public String schid;//排班id
    public String docName;
    public String deptName;
    public String date;//就诊日期
    public String ampm;//1：上午，2：下午
    public String regfee;//挂号费
    public String count;//余号
}
