/*
 * Wraps four hospital calls behind one request object: a setter builds the body and records a type
 * code, and doRequest picks the matching HosApi call from that code. The same code is handed back
 * as the success code, so onRequestBack sees 801 to 804 and knows which reply arrived. A setter
 * must run before doRequest, and each setter replaces the body and type of the one before.
 */
package mhos.net.manager;

import com.retrofits.net.base.ApiContext;

import mhos.net.req.order.OrderNumberReq;
import mhos.net.req.registered.DeptDocReq;
import mhos.net.req.registered.DocWorkReq;
import mhos.net.req.registered.HospitalRegistrationReq;
import modulebase.net.api.BaseApi;
import modulebase.net.api.ResultCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医院请求：科室医生801，医生排班802，转诊记录803（列表），挂号支付804（支付信息）
 */
public class HosRequest extends BaseApi {
    /**
     * Holds the body from the last setter; doRequest casts it to the class that matches the code
     * in type.
     */
    private MBaseReq req;
    private int type;

    public HosRequest(ApiContext context) {
        super(context);
    }

    @Override
    protected void initRequest() {
    }

    //科室医生
    public void setDeptDocs(String deptId) {
        DeptDocReq req = new DeptDocReq();
        req.deptId = deptId;
        set(801, req);
    }

    //医生排班
    public void setDocWork(String docId) {
        DocWorkReq req = new DocWorkReq();
        req.docId = docId;
        set(802, req);
    }

    //转诊记录
    public void setReferrals(String userId) {
        OrderNumberReq req = new OrderNumberReq();
        req.service = "smarthos.yygh.referral.records.list";
        req.id = userId;
        set(803, req);
    }

    /**
     * 挂号支付
     *
     * @param paymode 1：支付宝，2：微信
     */
    public void setPayment(String orderId, String paymode, String couponNumber) {
        HospitalRegistrationReq req = new HospitalRegistrationReq();
        req.ddid = orderId;
        req.paymode = paymode;
        req.couponnumber = couponNumber;
        set(804, req);
    }

    private void set(int type, MBaseReq req) {
        this.type = type;
        this.req = req;
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String other) {
        HosApi api = retrofit.create(HosApi.class);
        Call call;
        // Any code other than 801 to 803 falls through to the payment call, so 804 needs no case
        // of its own.
        switch (type) {
            case 801:
                call = api.deptDocs(getHeaders(), (DeptDocReq) req);
                break;
            case 802:
                call = api.docWork(getHeaders(), (DocWorkReq) req);
                break;
            case 803:
                call = api.referralList(getHeaders(), (OrderNumberReq) req);
                break;
            default:
                call = api.payment(getHeaders(), (HospitalRegistrationReq) req);
                break;
        }
        // Copied into a final local so the callback reads the code as it was when this call was
        // sent.
        final int code = type;
        call.enqueue(new ResultCallback<MBaseResultObject<Object>>(this, req) {
            @Override
            public Object parseResponse(Response<MBaseResultObject<Object>> response) {
                MBaseResultObject<Object> body = response.body();
                // For 804 the obj field is returned, which the pay screen casts to a String; the
                // other three codes return the list field.
                return code == 804 ? body.obj : body.list;
            }

            @Override
            public int successCode(int c) {
                return super.successCode(code);
            }
        });
    }
}
