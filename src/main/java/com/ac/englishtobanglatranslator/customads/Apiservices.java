/*
 * Declares two Retrofit POST endpoints relative to the client's base URL. Each takes a raw JSON
 * request body and returns an untyped JsonElement call, which the caller must enqueue or execute.
 */
package com.ac.englishtobanglatranslator.customads;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;


import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Apiservices {

    @POST("Application/getAdsSettings")
    @Headers({"Content-Type: application/json"})
    Call<JsonElement> getAdsSettings(@Body RequestBody someData);

    @POST("AP/incrementAppClick")
    @Headers({"Content-Type: application/json"})
    Call<JsonElement> incrementAppClick(@Body RequestBody someData);

}
