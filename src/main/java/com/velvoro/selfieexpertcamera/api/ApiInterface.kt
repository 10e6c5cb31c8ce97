/*
 * Declares the app's server endpoints for Retrofit, which turns each method into an HTTP call.
 * Gson parses each reply, either into the typed notification model or into a loose JsonObject that
 * callers read by key. The POST methods send form-encoded fields.
 */
package com.velvoro.selfieexpertcamera.api

import com.google.gson.JsonObject
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper
import com.velvoro.selfieexpertcamera.relation.model.NotiResponce
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's server calls made through Retrofit (paths relative to AppHelper.serverUrl).
 */
interface ApiInterface {

    @GET("api/notifications")
    fun getNotifications(): Call<NotiResponce>

    /** {"success": true, "userId", "token", "referralCode"} or {"success": false, "message"}. */
    @FormUrlEncoded
    @POST("api/login")
    fun login(@Field("username") username: String, @Field("password") password: String): Call<JsonObject>

    /** {"points": n} */
    @FormUrlEncoded
    @POST("api/wallet")
    fun getWallet(@Field("uid") uid: String): Call<JsonObject>

    /** {"groupList": [text, ...]} */
    @FormUrlEncoded
    @POST("api/groupList")
    fun getGroupList(@Field("uid") uid: String): Call<JsonObject>

    /** {"historyList": [text, ...]} */
    @FormUrlEncoded
    @POST("api/historyList")
    fun getHistoryList(@Field("uid") uid: String): Call<JsonObject>

    companion object {
        // Builds a new Retrofit client on every call and reads AppHelper.serverUrl at that moment,
        // so a changed address applies to later calls. Retrofit rejects a base url that does not
        // end in "/".
        fun create(): ApiInterface = Retrofit.Builder().baseUrl(AppHelper.serverUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    }
}
