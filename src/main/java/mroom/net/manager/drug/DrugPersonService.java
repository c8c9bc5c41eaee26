/*
 * Retrofit interface whose four calls all POST to the base URL itself ("./"). Each call takes
 * headers from the caller and a JSON body, and the body's service value picks the server action,
 * not the path. The three queries share GetDrugPersonListReq as their body, and addDrugPerson gets
 * back the same type as the tips query.
 */
package mroom.net.manager.drug;

import java.util.Map;

import mroom.net.req.drug_person.AddDrugPersonReq;
import mroom.net.req.drug_person.GetDrugPersonListReq;
import mroom.net.res.drug_person.GetDrugPersonListRes;
import mroom.net.res.drug_person.GetDrugPersonTipsRes;
import mroom.net.res.drug_person.GetIsOpenRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 代开药人接口，service字段区分业务
 */
public interface DrugPersonService {

    @POST("./")
    Call<GetDrugPersonListRes> queryDrugPersonList(@HeaderMap() Map<String, String> map,
                                                   @Body GetDrugPersonListReq req);

    @POST("./")
    Call<GetDrugPersonTipsRes> queryDrugPersonTips(@HeaderMap() Map<String, String> map,
                                                   @Body GetDrugPersonListReq req);

    @POST("./")
    Call<GetIsOpenRes> queryIsOpen(@HeaderMap() Map<String, String> map,
                                   @Body GetDrugPersonListReq req);

    @POST("./")
    Call<GetDrugPersonTipsRes> addDrugPerson(@HeaderMap() Map<String, String> map,
                                             @Body AddDrugPersonReq req);
}
