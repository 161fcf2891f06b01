package com.lorreria.wn.jbbf

import android.app.Application
import com.alteto.common.auth.LoginManager
import com.alteto.common.network.ApiErrorHandler
import com.alteto.common.network.RetrofitProvider
import com.alteto.common.network.SpApiHeaderProvider

/**
 * App 初始化：common 库要求 App Module 完成的登录态、错误处理与通用 Header 注入。
 */
class JbbfApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LoginManager.init(this)
        ApiErrorHandler.init(this)
        RetrofitProvider.headerProvider = SpApiHeaderProvider(this)
    }
}
