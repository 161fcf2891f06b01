/*
 * Exercises the network library end to end against a local ApiServerStub that is started before
 * and stopped after each test. It covers LoginManager registration, login and logout, the headers
 * SpApiHeaderProvider adds from shared preferences, and safeApiCall's handling of code 205. It
 * also covers how getDataOrThrow and executeOrThrow turn non-success answers into ApiException.
 * setUp also clears the stored token, so every test begins logged out. Assertions read
 * server.tokens, server.feedback and server.lastHeaders to see what actually reached the server.
 */
package com.alteto.common.network

import android.os.Looper
import com.alteto.common.auth.LoginManager
import com.alteto.common.network.api.feedback
import com.alteto.common.network.api.logoutByToken
import com.alteto.common.network.dto.resp.EmptyData
import com.alteto.common.storage.SpDelegate
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import stubs.api.ApiServerStub

/** The library's calls against the API stand-in, wired as JbbfApplication wires them. */
@RunWith(RobolectricTestRunner::class)
class ApiCallsTest {

    /** Test-only endpoints returning Call, the shape executeOrThrow takes. */
    interface CallApi {
        /**
         * Sent as a multipart form part named app_sso_token to the logout path, so an unrecognised
         * token draws the same 205 answer that safeApiCallOn205ClearsTheToken checks.
         */
        @Multipart
        @POST("app/sso/logout")
        fun logout(@Part("app_sso_token") token: RequestBody): Call<ApiResult<EmptyData>>

        /**
         * A path the server does not serve, used to show that executeOrThrow still raises
         * ApiException for it.
         */
        @POST("app/no/such/path")
        fun missing(): Call<ApiResult<EmptyData>>
    }

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server object.
     */
    private val server = ApiServerStub()
    /**
     * A getter, so each access reads the current test's Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The server must be listening before any call, and clearing the token keeps a login left by
     * an earlier test from carrying over.
     */
    @Before fun setUp() { server.start(); LoginManager.clearToken() }
    @After fun tearDown() = server.stop()

    /**
     * Fixes the app code, channel and device id so tests vary only phone and passwords; repassword
     * defaults to password, which makes a valid registration.
     */
    private suspend fun register(phone: String, password: String, repassword: String = password) =
        LoginManager.register("jbbf", "official", phone, password, repassword, "device-1")

    @Test
    fun registerLoginLogoutKeepsTheToken() = runBlocking {
        // The account has to exist before the later logins can be told apart as wrong and right.
        assertEquals(200, register("13800000001", "pw-1").code)

        // A wrong password must fail without storing any token.
        val wrong = LoginManager.login("jbbf", "13800000001", "not-it")
        assertFalse(wrong.isSuccess())
        assertEquals("", LoginManager.getToken())

        assertEquals(200, LoginManager.login("jbbf", "13800000001", "pw-1").code)
        val token = LoginManager.getToken()
        assertTrue(LoginManager.isLoggedIn())
        assertEquals("13800000001", LoginManager.getUserName())
        // The locally stored token is one the server issued, so login saved the server's value.
        assertTrue(server.tokens.containsKey(token))

        // Logout must clear local state and also revoke the token on the server side.
        assertEquals(200, LoginManager.logout().code)
        assertFalse(LoginManager.isLoggedIn())
        assertFalse(server.tokens.containsKey(token))
    }

    @Test
    fun headerProviderSendsStoredValuesOnly() = runBlocking {
        val sp = SpDelegate.getSp(app)
        // SharedPreferences.apply updates the in-memory values at once, so the request made next
        // already sees them.
        sp.edit().putString(SpApiHeaderProvider.KEY_APP_CHECK_TOKEN, "check-abc")
            .putString(SpApiHeaderProvider.KEY_API_PLATFORM, "android").apply()
        RetrofitProvider.userApi.feedback("jbbf", "播放卡顿", "-").getDataOrThrow()
        // single also fails unless exactly one feedback request arrived.
        val sent = server.feedback.single()
        assertEquals("播放卡顿", sent.fields["problemDescription"])
        assertEquals("check-abc", sent.headers["app_check_token"])
        assertEquals("android", sent.headers["api_platform"])

        // Stored but empty values count as absent: the provider leaves those headers out rather
        // than sending them empty.
        sp.edit().putString(SpApiHeaderProvider.KEY_APP_CHECK_TOKEN, "")
            .putString(SpApiHeaderProvider.KEY_API_PLATFORM, "").apply()
        RetrofitProvider.userApi.feedback("jbbf", "again", "-").getDataOrThrow()
        assertNull(server.lastHeaders["app_check_token"])
        assertNull(server.lastHeaders["api_platform"])
    }

    @Test
    fun safeApiCallOn205ClearsTheToken() {
        // An unrecognised token makes the logout answer 205.
        LoginManager.updateToken("revoked-token")
        val result = runBlocking {
            safeApiCall { RetrofitProvider.userApi.logoutByToken("revoked-token").getDataOrThrow() }
        }
        // safeApiCall returns a failed Result instead of throwing, and the ApiException inside
        // keeps the server's code.
        assertEquals(205, (result.exceptionOrNull() as ApiException).code)
        // The token clearing and the toast happen through the main looper, so it is idled before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", LoginManager.getToken())
        assertEquals(ApiErrorHandler.MSG_UNAUTHORIZED, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nonSuccessAnswersThrowApiException() = runBlocking {
        val refused = runCatching { register("13800000002", "pw", repassword = "other").getDataOrThrow() }
        val e = refused.exceptionOrNull() as ApiException
        assertEquals(ApiServerStub.CODE_FAIL, e.code)
        assertEquals("两次输入的密码不一致", e.message)

        val api = RetrofitProvider.create<CallApi>()
        // executeOrThrow maps the logout's 205 answer to ApiException, just as getDataOrThrow
        // does.
        assertEquals(205, codeOf { api.logout("unknown".toPartBody()).executeOrThrow() })
        // An unknown path still raises ApiException, here with code -1.
        assertEquals(-1, codeOf { api.missing().executeOrThrow() })
    }

    /**
     * Returns the code of the ApiException the block throws; other exceptions propagate, and a
     * normal return fails the test.
     */
    private suspend fun codeOf(block: suspend () -> Any): Int {
        try {
            block()
        } catch (e: ApiException) {
            return e.code
        }
        fail("no ApiException")
        // Unreachable because fail throws, but the function still needs a return value.
        return 0
    }
}
