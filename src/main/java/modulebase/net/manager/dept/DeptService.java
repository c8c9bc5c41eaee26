/*
 * Retrofit interface that posts a DeptReq with the caller's headers to the path "./" and gets back
 * a string envelope.
 */
package modulebase.net.manager.dept;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 科室接口
 */
public interface DeptService {
    @POST("./")
    Call<MBaseResultObject<String>> getDefaultDept(@HeaderMap Map<String, String> map, @Body DeptReq req);
}
