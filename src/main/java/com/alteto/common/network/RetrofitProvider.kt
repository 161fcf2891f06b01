package com.alteto.common.network

import com.alteto.common.network.api.ActivityApi
import com.alteto.common.network.api.AggregateApi
import com.alteto.common.network.api.AppApi
import com.alteto.common.network.api.BookApi
import com.alteto.common.network.api.ExamApi
import com.alteto.common.network.api.ExtraApi
import com.alteto.common.network.api.GptGuideApi
import com.alteto.common.network.api.MaterialApi
import com.alteto.common.network.api.PaintApi
import com.alteto.common.network.api.PayApi
import com.alteto.common.network.api.StandaloneApi
import com.alteto.common.network.api.ThirdPartyApi
import com.alteto.common.network.api.UserApi
import com.alteto.common.network.api.XunfeiApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API 服务器地址
 *
 * Runs and tests set the JVM system property `jbbf.api.base.url` to point the client at the API
 * stand-in on this machine; on a phone the property is absent and the given address stays.
 */
val API_BASE_URL: String = System.getProperty("jbbf.api.base.url") ?: "https://api.service.example/"

/**
 * Retrofit 全局提供者（单例）
 *
 * 支持运行时注入 [headerProvider] 以自动添加通用 Header（app_check_token / api_platform）。
 *
 * 用法：
 * ```
 * // App Module 初始化
 * RetrofitProvider.headerProvider = object : ApiHeaderProvider {
 *     override val appCheckToken get() = LoginManager.getToken()
 *     override val apiPlatform get() = "android"
 * }
 *
 * // 业务模块使用
 * val userApi = RetrofitProvider.create<UserApi>()
 * ```
 */
object RetrofitProvider {

    /** 通用 Header 提供者，在 App Module 中注入实现 */
    @Volatile
    var headerProvider: ApiHeaderProvider? = null
        set(value) {
            // HeaderInterceptor captures the provider when the client is built, so the cached
            // instance is cleared. The next getRetrofit() then builds a client with the new
            // provider. Token values are read on every request, so token changes alone need no
            // rebuild.
            field = value
            // Header 变化时重建 Retrofit
            _retrofit = null
        }

    @Volatile
    private var _retrofit: Retrofit? = null

    /**
     * 获取 Retrofit 实例（延迟初始化，线程安全）
     *
     * 首次调用时创建，后续复用。headerProvider 变化时自动重建。
     */
    fun getRetrofit(): Retrofit {
        // Double-checked locking depends on _retrofit being @Volatile, so other threads see a
        // fully built instance.
        return _retrofit ?: synchronized(this) {
            _retrofit ?: createRetrofit().also { _retrofit = it }
        }
    }

    private fun createRetrofit(): Retrofit {
        // Interceptors run in the order they are added, so the logger sees the request after the
        // headers have been added. Connect, read and write each time out after 30 seconds.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(headerProvider))
            .addInterceptor(ApiLoggingInterceptor())
            .connectTimeout(30_000, TimeUnit.MILLISECONDS)
            .readTimeout(30_000, TimeUnit.MILLISECONDS)
            .writeTimeout(30_000, TimeUnit.MILLISECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 创建指定类型的 API 接口实现
     *
     * 用法：
     * ```
     * val userApi = RetrofitProvider.create<UserApi>()
     * ```
     */
    inline fun <reified T> create(): T {
        // The interface is bound to the Retrofit instance that is current now. An API obtained
        // before headerProvider changes keeps using the old client and the old provider.
        return getRetrofit().create(T::class.java)
    }

    val userApi: UserApi get() = getRetrofit().create(UserApi::class.java)
    fun getAppApi(): AppApi = getRetrofit().create(AppApi::class.java)
    fun getPayApi(): PayApi = getRetrofit().create(PayApi::class.java)
    fun getMaterialApi(): MaterialApi = getRetrofit().create(MaterialApi::class.java)
    fun getActivityApi(): ActivityApi = getRetrofit().create(ActivityApi::class.java)
    fun getBookApi(): BookApi = getRetrofit().create(BookApi::class.java)
    fun getExamApi(): ExamApi = getRetrofit().create(ExamApi::class.java)
    fun getExtraApi(): ExtraApi = getRetrofit().create(ExtraApi::class.java)
    fun getAggregateApi(): AggregateApi = getRetrofit().create(AggregateApi::class.java)
    fun getXunfeiApi(): XunfeiApi = getRetrofit().create(XunfeiApi::class.java)
    fun getThirdPartyApi(): ThirdPartyApi = getRetrofit().create(ThirdPartyApi::class.java)
    fun getStandaloneApi(): StandaloneApi = getRetrofit().create(StandaloneApi::class.java)
    fun getPaintApi(): PaintApi = getRetrofit().create(PaintApi::class.java)
    fun getGptGuideApi(): GptGuideApi = getRetrofit().create(GptGuideApi::class.java)
}
