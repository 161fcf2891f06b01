/*
 * Keeps the session token and user name in the default preference store reached through
 * SpDelegate, and wraps the user API's login, register and logout calls. init must run first so
 * SpDelegate can set up that store. While the store is null, the getters return empty strings and
 * the writes do nothing. login saves the token and name from a successful reply. logout clears
 * them locally whatever the server answers.
 */
package com.alteto.common.auth

import android.content.Context
import com.alteto.common.network.ApiResult
import com.alteto.common.network.RetrofitProvider
import com.alteto.common.network.api.loginByPhone
import com.alteto.common.network.api.logoutByToken
import com.alteto.common.network.api.register
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.network.dto.resp.LoginData
import com.alteto.common.storage.SpDelegate
import com.alteto.common.storage.getStringOrEmpty

/**
 * 统一登录态管理。
 *
 * 使用前必须先调用：[init]。
 */
object LoginManager {

    private const val KEY_APP_SSO_TOKEN = "app_sso_token"
    private const val KEY_USER_NAME = "login_user_name"

    @JvmStatic
    fun init(context: Context) {
        // Later calls return without initialising SpDelegate again.
        if (inited) return
        SpDelegate.init(context)
        inited = true
    }

    @JvmStatic
    fun getToken(): String {
        return SpDelegate.defaultOrNull?.getStringOrEmpty(KEY_APP_SSO_TOKEN)
            ?: ""
    }

    /**
     * Logged in only means a non-empty token is stored locally; the server is not asked.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    @JvmStatic
    fun updateToken(token: String) {
        SpDelegate.defaultOrNull?.edit()?.putString(KEY_APP_SSO_TOKEN, token)?.apply()
    }

    @JvmStatic
    fun updateUserName(userName: String?) {
        // A null name is saved as an empty string, which getUserName returns the same way as a
        // missing name.
        SpDelegate.defaultOrNull?.edit()?.putString(KEY_USER_NAME, userName.orEmpty())?.apply()
    }

    @JvmStatic
    fun getUserName(): String {
        return SpDelegate.defaultOrNull?.getStringOrEmpty(KEY_USER_NAME) ?: ""
    }

    @JvmStatic
    fun clearToken() {
        // Removes token and name in one edit, after which isLoggedIn is false.
        SpDelegate.defaultOrNull?.edit()
            ?.remove(KEY_APP_SSO_TOKEN)
            ?.remove(KEY_USER_NAME)
            ?.apply()
    }

    @JvmStatic
    suspend fun login(
        appCode: String,
        phonenumber: String,
        password: String,
        isEncrypt: String = "1",
    ): ApiResult<LoginData> {
        val res = RetrofitProvider.userApi.loginByPhone(
            appCode = appCode,
            phonenumber = phonenumber,
            password = password,
            isEncrypt = isEncrypt,
        )
        if (res.isSuccess()) {
            val data = res.data
            // Each field is written only when present, so a success reply without a token keeps
            // any earlier token.
            data?.appSsoToken?.let { updateToken(it) }
            data?.userName?.let { updateUserName(it) }
        }
        return res
    }

    @JvmStatic
    suspend fun register(
        appCode: String,
        channelAbbreviation: String,
        phonenumber: String,
        password: String,
        repassword: String,
        deviceUniqueCode: String,
        isEncrypt: String = "1",
        oaid: String? = null,
    ): ApiResult<EmptyData> {
        return RetrofitProvider.userApi.register(
            appCode = appCode,
            channelAbbreviation = channelAbbreviation,
            phonenumber = phonenumber,
            password = password,
            repassword = repassword,
            deviceUniqueCode = deviceUniqueCode,
            isEncrypt = isEncrypt,
            oaid = oaid,
        )
    }

    @JvmStatic
    suspend fun logout(): ApiResult<EmptyData> {
        val token = getToken()
        // With no stored token there is nothing to revoke, so a local code 200 result is returned
        // without a network call.
        val res = if (token.isEmpty()) {
            ApiResult(code = 200, msg = "ok", data = EmptyData())
        } else {
            RetrofitProvider.userApi.logoutByToken(token)
        }

        // 不论服务端是否成功，都清理本地 token
        clearToken()
        return res
    }

    /**
     * Volatile, so a value written by one thread is visible to init calls on other threads.
     */
    @Volatile
    private var inited: Boolean = false
}
