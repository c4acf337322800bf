/*
 * Declares the backend's Retrofit endpoints, each a form-encoded POST whose path is appended to
 * ApiClient's base URL and whose first field is token. Fields are sent under the exact names in
 * the @Field annotations, with their spelling and case, so those strings must match what the
 * server reads. A Call made through getClient().create(ApiInterface.class) sends nothing until it
 * is executed or enqueued. Each response body is parsed by the lenient Gson into the named
 * response model.
 */
package com.Lorsazo.Romanticvideostatus.api;

import com.Lorsazo.Romanticvideostatus.model.CategoryResponse;
import com.Lorsazo.Romanticvideostatus.model.HomeVideoResponse;
import com.Lorsazo.Romanticvideostatus.model.IncrementResponse;
import com.Lorsazo.Romanticvideostatus.model.RandomVideoResponse;
import com.Lorsazo.Romanticvideostatus.model.Registration;
import com.Lorsazo.Romanticvideostatus.model.TrendingVideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * The path "UserRegistraton" and the capitalised field name UserCode are sent exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("UserRegistraton")
    Call<Registration>  GetRegistrationResponse(@Field("token")String token,
                                                @Field("UserCode")String UserCode);


    @FormUrlEncoded
    @POST("getSpecialCategoryApi")
    Call<CategoryResponse> GetCategoryResponse(@Field("token")String token);


    /**
     * Home, trending, random, search and category calls all carry app_Id alongside the token.
     */
    @FormUrlEncoded
    @POST("getSearchWithUser")
    Call<HomeVideoResponse> GetHomeVideoResponse(@Field("token")String token,
                                                 @Field("app_Id")String app_Id);

    @FormUrlEncoded
    @POST("trandingVideos")
    Call<TrendingVideoResponse> GetTrendingVideosResponse(@Field("token")String token,
                                                          @Field("app_Id")String app_Id);

    @FormUrlEncoded
    @POST("randVideo")
    Call<RandomVideoResponse> GetRandomVideo(@Field("token")String token,
                                             @Field("app_Id")String app_Id);

    /**
     * Search results reuse HomeVideoResponse, so they parse into the same model as the home feed
     * and the category list.
     */
    @FormUrlEncoded
    @POST("searchVideoApi")
    Call<HomeVideoResponse> GetsearchVideosResponse(@Field("token")String token,
                                                    @Field("tag")String tag,
                                                    @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<HomeVideoResponse> GetCategoryWiseVideo(@Field("token")String token,
                                                    @Field("category_Id")String  category_Id,
                                                 @Field("app_Id")String app_Id);

    /**
     * VideoID is an Integer that Retrofit sends in its string form; a null value leaves the field
     * out of the form.
     */
    @FormUrlEncoded
    @POST("watchHistoryCount")
    Call<IncrementResponse> GetWatchVideoHistory(@Field("token")String token,
                                                 @Field("VideoID") Integer  videoID);

    @FormUrlEncoded
    @POST("downloadVideoCount")
    Call<IncrementResponse> GetDownloadVideoResponse(@Field("token")String token,
                                                     @Field("VideoID") Integer videoID);
}
