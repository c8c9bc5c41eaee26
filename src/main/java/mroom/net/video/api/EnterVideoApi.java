/*
 * Retrofit interface that posts an EnterVideoReq as the body, with headers supplied by the caller,
 * and returns VideoInfo wrapped in MBaseResultObject.
 */
package mroom.net.video.api;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import mroom.net.req.video.EnterVideoReq;
import mroom.net.res.video.VideoInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 进入视频诊室
 */
public interface EnterVideoApi {
    /**
     * "./" resolves against the Retrofit base URL, so this call differs from other calls on that
     * URL only by the body it sends.
     */
    @POST("./")
    Call<MBaseResultObject<VideoInfo>> requestEnterVideo(@HeaderMap Map<String, String> map, @Body EnterVideoReq req);
}
