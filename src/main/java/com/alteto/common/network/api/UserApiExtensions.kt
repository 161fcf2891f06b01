/*
 * Adapts each multipart call in UserApi to plain String or Int arguments: every wrapper converts
 * its arguments with toPartBody and forwards them, in the interface's order, to the same-named
 * suspend member, returning its ApiResult unchanged. Optional arguments default to null and go
 * through ?.toPartBody(), so a null stays null and Retrofit leaves that part out of the request.
 * Wrappers that share a member's name do not call themselves, because the inner call passes
 * RequestBody values and so resolves to the interface member.
 */
package com.alteto.common.network.api

import com.alteto.common.network.ApiResult
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.network.dto.resp.LoginData
import com.alteto.common.network.dto.resp.MemberInfo
import com.alteto.common.network.toPartBody

/**
 * UserApi 的扩展函数（便捷方法）
 */

/**
 * 登录的便捷方法
 */
suspend fun UserApi.loginByPhone(
    appCode: String,
    phonenumber: String,
    password: String,
    isEncrypt: String = "1"
): ApiResult<LoginData> {
    // isEncrypt defaults to "1", so unless the caller passes another value this part is sent as
    // "1".
    return login(
        appCode.toPartBody(),
        phonenumber.toPartBody(),
        password.toPartBody(),
        isEncrypt.toPartBody()
    )
}

/**
 * 登出的便捷方法
 */
suspend fun UserApi.logoutByToken(appSsoToken: String): ApiResult<EmptyData> {
    // The token is the only part sent, the same single-part shape used by getMemberInfoByToken,
    // checkLoginByToken and cancelAccountByToken.
    return logout(appSsoToken.toPartBody())
}

/**
 * 获取用户信息的便捷方法
 */
suspend fun UserApi.getMemberInfoByToken(appSsoToken: String): ApiResult<MemberInfo> {
    return getMemberInfo(appSsoToken.toPartBody())
}

/**
 * 注册的便捷方法
 */
suspend fun UserApi.register(
    appCode: String,
    channelAbbreviation: String,
    phonenumber: String,
    password: String,
    repassword: String,
    deviceUniqueCode: String,
    isEncrypt: String = "1",
    oaid: String? = null
): ApiResult<EmptyData> {
    // Every argument here is a RequestBody, so this resolves to the interface member; oaid is the
    // only part that may be left out, when it is null.
    return register(
        appCode.toPartBody(),
        channelAbbreviation.toPartBody(),
        phonenumber.toPartBody(),
        password.toPartBody(),
        repassword.toPartBody(),
        deviceUniqueCode.toPartBody(),
        isEncrypt.toPartBody(),
        oaid?.toPartBody()
    )
}

/**
 * 检查登录状态的便捷方法
 */
suspend fun UserApi.checkLoginByToken(appSsoToken: String): ApiResult<EmptyData> {
    return checkLogin(appSsoToken.toPartBody())
}

/**
 * 注销账号的便捷方法
 */
suspend fun UserApi.cancelAccountByToken(appSsoToken: String): ApiResult<EmptyData> {
    return cancelAccount(appSsoToken.toPartBody())
}

/**
 * 短信验证码注册的便捷方法
 */
suspend fun UserApi.registerByCode(
    appCode: String,
    phonenumber: String,
    code: String,
    password: String? = null,
    deviceUniqueCode: String? = null
): ApiResult<EmptyData> {
    // password and deviceUniqueCode are left out of the request when null, while appCode,
    // phonenumber and code are always sent.
    return registerByCode(
        appCode.toPartBody(),
        phonenumber.toPartBody(),
        code.toPartBody(),
        password?.toPartBody(),
        deviceUniqueCode?.toPartBody()
    )
}

/**
 * 微信登录的便捷方法
 */
suspend fun UserApi.wechatLogin(appCode: String, code: String): ApiResult<LoginData> {
    return wechatLogin(appCode.toPartBody(), code.toPartBody())
}

/**
 * QQ登录的便捷方法
 */
suspend fun UserApi.qqLogin(
    appCode: String,
    accessToken: String,
    openId: String
): ApiResult<LoginData> {
    return qqLogin(
        appCode.toPartBody(),
        accessToken.toPartBody(),
        openId.toPartBody()
    )
}

/**
 * 游客登录的便捷方法
 */
suspend fun UserApi.anonymousLogin(appCode: String): ApiResult<LoginData> {
    return anonymousLogin(appCode.toPartBody())
}

/**
 * 修改密码的便捷方法
 */
suspend fun UserApi.updatePassword(
    appSsoToken: String,
    oldPassword: String,
    newPassword: String,
    isEncrypt: String? = null
): ApiResult<EmptyData> {
    // Unlike loginByPhone, isEncrypt here defaults to null, so by default no isEncrypt part is
    // sent at all.
    return updatePassword(
        appSsoToken.toPartBody(),
        oldPassword.toPartBody(),
        newPassword.toPartBody(),
        isEncrypt?.toPartBody()
    )
}

/**
 * 忘记密码的便捷方法
 */
suspend fun UserApi.forgetPassword(
    appCode: String,
    phonenumber: String,
    code: String,
    newPassword: String,
    isEncrypt: String? = null
): ApiResult<EmptyData> {
    return forgetPassword(
        appCode.toPartBody(),
        phonenumber.toPartBody(),
        code.toPartBody(),
        newPassword.toPartBody(),
        isEncrypt?.toPartBody()
    )
}

/**
 * 设置密码的便捷方法
 */
suspend fun UserApi.setPassword(
    appSsoToken: String,
    password: String,
    isEncrypt: String? = null
): ApiResult<EmptyData> {
    return setPassword(
        appSsoToken.toPartBody(),
        password.toPartBody(),
        isEncrypt?.toPartBody()
    )
}

/**
 * 绑定微信的便捷方法
 */
suspend fun UserApi.bindWechat(
    appSsoToken: String,
    appCode: String,
    code: String
): ApiResult<EmptyData> {
    return bindWechat(
        appSsoToken.toPartBody(),
        appCode.toPartBody(),
        code.toPartBody()
    )
}

/**
 * 绑定手机号的便捷方法
 */
suspend fun UserApi.bindPhone(
    appSsoToken: String,
    appCode: String,
    phonenumber: String,
    code: String
): ApiResult<EmptyData> {
    return bindPhone(
        appSsoToken.toPartBody(),
        appCode.toPartBody(),
        phonenumber.toPartBody(),
        code.toPartBody()
    )
}

/**
 * 提交反馈的便捷方法
 */
suspend fun UserApi.feedback(
    appCode: String,
    problemDescription: String,
    contactEmail: String,
    appSsoToken: String? = null,
    problemScreenshot: String? = null
): ApiResult<EmptyData> {
    // appSsoToken comes after the required arguments in this wrapper so it can default to null,
    // but it is passed first to match the member's parameter order; a null token or screenshot
    // leaves that part out.
    return feedback(
        appSsoToken?.toPartBody(),
        appCode.toPartBody(),
        problemDescription.toPartBody(),
        contactEmail.toPartBody(),
        problemScreenshot?.toPartBody()
    )
}

/**
 * 消费次数的便捷方法
 */
suspend fun UserApi.consumeCount(
    appSsoToken: String,
    appCode: String,
    count: Int? = null
): ApiResult<EmptyData> {
    // count is sent as its decimal text, so 3 becomes "3"; a null count skips both toString and
    // toPartBody, and no count part is sent.
    return consumeCount(
        appSsoToken.toPartBody(),
        appCode.toPartBody(),
        count?.toString()?.toPartBody()
    )
}

/**
 * 获取每日密钥的便捷方法
 */
suspend fun UserApi.getDailySecret(
    appSsoToken: String,
    appCode: String
): ApiResult<EmptyData> {
    return getDailySecret(
        appSsoToken.toPartBody(),
        appCode.toPartBody()
    )
}

/**
 * 扣除次数的便捷方法
 */
suspend fun UserApi.deductCount(
    appSsoToken: String,
    appCode: String,
    count: Int,
    secret: String
): ApiResult<EmptyData> {
    // Here count is required, so the count part is always present, so 1 is sent as "1", together
    // with the secret string as given.
    return deductCount(
        appSsoToken.toPartBody(),
        appCode.toPartBody(),
        count.toString().toPartBody(),
        secret.toPartBody()
    )
}
