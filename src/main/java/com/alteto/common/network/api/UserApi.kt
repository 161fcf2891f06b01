package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.network.dto.resp.LoginData
import com.alteto.common.network.dto.resp.MemberInfo
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 用户中心API客户端
 * 
 * 封装用户中心相关的所有接口
 */
interface UserApi {
    
    /**
     * 用户登录
     */
    @Multipart
    @POST("app/sso/login")
    suspend fun login(
        @Part("appCode") appCode: RequestBody,
        @Part("phonenumber") phonenumber: RequestBody,
        @Part("password") password: RequestBody,
        @Part("isEncrypt") isEncrypt: RequestBody
    ): ApiResult<LoginData>
    
    /**
     * 用户登出
     */
    @Multipart
    @POST("app/sso/logout")
    suspend fun logout(
        @Part("app_sso_token") appSsoToken: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 获取用户信息
     */
    @Multipart
    @POST("app/member/getMemberInfo")
    suspend fun getMemberInfo(
        @Part("app_sso_token") appSsoToken: RequestBody
    ): ApiResult<MemberInfo>
    
    /**
     * 用户注册
     */
    @Multipart
    @POST("app/sso/registered")
    suspend fun register(
        @Part("appCode") appCode: RequestBody,
        @Part("channelAbbreviation") channelAbbreviation: RequestBody,
        @Part("phonenumber") phonenumber: RequestBody,
        @Part("password") password: RequestBody,
        @Part("repassword") repassword: RequestBody,
        @Part("deviceUniqueCode") deviceUniqueCode: RequestBody,
        @Part("isEncrypt") isEncrypt: RequestBody,
        @Part("oaid") oaid: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 检查用户登录状态
     */
    @Multipart
    @POST("app/sso/check")
    suspend fun checkLogin(
        @Part("app_sso_token") appSsoToken: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 注销账号
     */
    @Multipart
    @POST("app/member/cancelAccount")
    suspend fun cancelAccount(
        @Part("app_sso_token") appSsoToken: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 短信验证码注册
     */
    @Multipart
    @POST("app/member/registerByCode")
    suspend fun registerByCode(
        @Part("appCode") appCode: RequestBody,
        @Part("phonenumber") phonenumber: RequestBody,
        @Part("code") code: RequestBody,
        @Part("password") password: RequestBody?,
        @Part("deviceUniqueCode") deviceUniqueCode: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 微信登录
     */
    @Multipart
    @POST("app/sso/wechatLogin")
    suspend fun wechatLogin(
        @Part("appCode") appCode: RequestBody,
        @Part("code") code: RequestBody
    ): ApiResult<LoginData>
    
    /**
     * QQ登录
     */
    @Multipart
    @POST("app/sso/qqLogin")
    suspend fun qqLogin(
        @Part("appCode") appCode: RequestBody,
        @Part("accessToken") accessToken: RequestBody,
        @Part("openId") openId: RequestBody
    ): ApiResult<LoginData>
    
    /**
     * 游客登录
     */
    @Multipart
    @POST("app/sso/anonymousLogin")
    suspend fun anonymousLogin(
        @Part("appCode") appCode: RequestBody
    ): ApiResult<LoginData>
    
    /**
     * 修改密码
     */
    @Multipart
    @POST("app/member/updatePassword")
    suspend fun updatePassword(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("oldPassword") oldPassword: RequestBody,
        @Part("newPassword") newPassword: RequestBody,
        @Part("isEncrypt") isEncrypt: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 忘记密码
     */
    @Multipart
    @POST("app/member/forgetPassword")
    suspend fun forgetPassword(
        @Part("appCode") appCode: RequestBody,
        @Part("phonenumber") phonenumber: RequestBody,
        @Part("code") code: RequestBody,
        @Part("newPassword") newPassword: RequestBody,
        @Part("isEncrypt") isEncrypt: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 设置密码
     */
    @Multipart
    @POST("app/member/setPassword")
    suspend fun setPassword(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("password") password: RequestBody,
        @Part("isEncrypt") isEncrypt: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 绑定微信
     */
    @Multipart
    @POST("app/member/bindWechat")
    suspend fun bindWechat(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody,
        @Part("code") code: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 绑定手机号
     */
    @Multipart
    @POST("app/member/bindPhone")
    suspend fun bindPhone(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody,
        @Part("phonenumber") phonenumber: RequestBody,
        @Part("code") code: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 提交反馈
     */
    @Multipart
    @POST("app/feedback/add")
    suspend fun feedback(
        @Part("app_sso_token") appSsoToken: RequestBody?,
        @Part("appCode") appCode: RequestBody,
        @Part("problemDescription") problemDescription: RequestBody,
        @Part("contactEmail") contactEmail: RequestBody,
        @Part("problemScreenshot") problemScreenshot: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 消费次数（扣费）
     */
    @Multipart
    @POST("app/member/consumeCount")
    suspend fun consumeCount(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody,
        @Part("count") count: RequestBody?
    ): ApiResult<EmptyData>
    
    /**
     * 获取每日密钥
     */
    @Multipart
    @POST("app/member/getDailySecret")
    suspend fun getDailySecret(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody
    ): ApiResult<EmptyData>
    
    /**
     * 扣除次数（需要secret验证）
     */
    @Multipart
    @POST("app/member/deductCount")
    suspend fun deductCount(
        @Part("app_sso_token") appSsoToken: RequestBody,
        @Part("appCode") appCode: RequestBody,
        @Part("count") count: RequestBody,
        @Part("secret") secret: RequestBody
    ): ApiResult<EmptyData>
}
