/*
 * Retrofit interface for the home-nursing calls. Every method posts to "./", which Retrofit
 * resolves against the base url, so the url path is the same for all of them; each call also takes
 * the header map its task builds with getHeaders. Several calls share one request class and differ
 * only in the service name the task writes into it. The reply type declared here is what the Gson
 * converter of the creating Retrofit parses the body into, and the NurseTask listeners receive
 * that object unchanged.
 */
package dranodor.net.disease;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.PneumoniaRes;
import dranodor.net.req.nurse.AddAddressReq;
import dranodor.net.req.nurse.AddPatientReq;
import dranodor.net.req.nurse.AddressReq;
import dranodor.net.req.nurse.DeleteOrderReq;
import dranodor.net.req.nurse.GetOrderListReq;
import dranodor.net.req.nurse.GetToolsReq;
import dranodor.net.req.nurse.MarkReq;
import dranodor.net.req.nurse.MoneyReq;
import dranodor.net.req.nurse.OrderAgainReq;
import dranodor.net.req.nurse.OrderReq;
import dranodor.net.req.nurse.SaveOrderListReq;
import dranodor.net.req.nurse.ServiceCountReq;
import dranodor.net.req.nurse.ServiceEvaluationReq;
import dranodor.net.res.nurse.AcceptServiceTimeRes;
import dranodor.net.res.nurse.AddressListRes;
import dranodor.net.res.nurse.DiseaseControllerRes;
import dranodor.net.res.nurse.DiseaseQsSwitchRes;
import dranodor.net.res.nurse.GetOrderDetailsRes;
import dranodor.net.res.nurse.GetOrderListRes;
import dranodor.net.res.nurse.GetToolsRes;
import dranodor.net.res.nurse.MoneyRes;
import dranodor.net.res.nurse.NurseChooseableRes;
import dranodor.net.res.nurse.NurseEvaluateMarkerRes;
import dranodor.net.res.nurse.NurseServiceTypeRes;
import dranodor.net.res.nurse.PersonRes;
import dranodor.net.res.nurse.RelationshipRes;
import dranodor.net.res.nurse.SaveOrderRes;
import dranodor.net.res.nurse.ServiceCountRes;
import dranodor.net.res.nurse.ServiceEvaluationRes;
import dranodor.net.res.nurse.ServiceTipRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 居家护理接口：都 POST 到基础地址，由请求体的 service 区分
 */
public interface NurseApi {
    /**
     * Shares AddressReq with getPersons; only the service name in the body tells the two apart.
     */
    @POST("./")
    Call<AddressListRes> getAddressList(@HeaderMap Map<String, String> map, @Body AddressReq req);

    @POST("./")
    Call<AddressListRes> editAddress(@HeaderMap Map<String, String> map, @Body AddAddressReq req);

    /**
     * ServiceCountReq serves this call and seven others here, so its service field is all that
     * sets them apart.
     */
    @POST("./")
    Call<DiseaseControllerRes> getEpidemicInfo(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    @POST("./")
    Call<NurseEvaluateMarkerRes> getEvaluateTags(@HeaderMap Map<String, String> map, @Body MarkReq req);

    @POST("./")
    Call<MoneyRes> getMoney(@HeaderMap Map<String, String> map, @Body MoneyReq req);

    @POST("./")
    Call<GetOrderDetailsRes> deleteOrder(@HeaderMap Map<String, String> map, @Body DeleteOrderReq req);

    @POST("./")
    Call<RelationshipRes> editPatient(@HeaderMap Map<String, String> map, @Body AddPatientReq req);

    @POST("./")
    Call<DiseaseQsSwitchRes> getDiseaseSwitch(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    /**
     * ServiceProtocolApi calls this with its own ServiceCountReq and listener.
     */
    @POST("./")
    Call<ServiceTipRes> getServiceTip(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    @POST("./")
    Call<NurseServiceTypeRes> getServiceTypes(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    @POST("./")
    Call<NurseChooseableRes> getAreas(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    @POST("./")
    Call<AcceptServiceTimeRes> getServiceTimes(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    @POST("./")
    Call<PersonRes> getPersons(@HeaderMap Map<String, String> map, @Body AddressReq req);

    /**
     * Called by ServiceCountTask with the meal-list service name.
     */
    @POST("./")
    Call<ServiceCountRes> getServiceCounts(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    /**
     * Called by GetToolsTask.
     */
    @POST("./")
    Call<GetToolsRes> getTools(@HeaderMap Map<String, String> map, @Body GetToolsReq req);

    /**
     * Called by SaveOrderTask with a SaveOrderListReq.
     */
    @POST("./")
    Call<SaveOrderRes> saveOrder(@HeaderMap Map<String, String> map, @Body SaveOrderListReq req);

    @POST("./")
    Call<ServiceEvaluationRes> getEvaluations(@HeaderMap Map<String, String> map, @Body ServiceEvaluationReq req);

    @POST("./")
    Call<AddressListRes> orderAgain(@HeaderMap Map<String, String> map, @Body OrderAgainReq req);

    /**
     * Called by OrderListTask.
     */
    @POST("./")
    Call<GetOrderListRes> getOrders(@HeaderMap Map<String, String> map, @Body GetOrderListReq req);

    /**
     * Called by EvaluateSaveTask; it takes the same MarkReq type as getEvaluateTags.
     */
    @POST("./")
    Call<RelationshipRes> saveEvaluate(@HeaderMap Map<String, String> map, @Body MarkReq req);

    /**
     * The reply is an MBaseResultObject whose payload is a PneumoniaRes.PneumoniaObj;
     * QuestionListTask passes the whole wrapper on.
     */
    @POST("./")
    Call<MBaseResultObject<PneumoniaRes.PneumoniaObj>> getQuestions(@HeaderMap Map<String, String> map, @Body ServiceCountReq req);

    /**
     * Called by OrderPayTask; the wrapper's payload is a String.
     */
    @POST("./")
    Call<MBaseResultObject<String>> payOrder(@HeaderMap Map<String, String> map, @Body OrderReq req);
}
