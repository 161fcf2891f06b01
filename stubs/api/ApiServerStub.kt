/*
 * Stand-in for the maker's API server (the app's API_BASE_URL), for tests and runs on this machine.
 * It serves only the endpoints the app calls — app/sso/registered, app/sso/login, app/sso/logout and
 * app/feedback/add — taking the multipart forms the app's UserApi sends and answering with the
 * `{"code":…,"msg":…,"data":…}` body ApiResult reads. It does the work itself: registers users
 * (passwords stored salted and hashed), checks passwords, issues random tokens, revokes them, and
 * stores feedback. Business failures answer HTTP 200 with a non-200 code, as ApiResult expects;
 * 205 is the API's "未登录" code. It binds 127.0.0.1 only, at the port of the
 * `jbbf.api.base.url` system property that the app's API_BASE_URL also reads.
 */
package stubs.api

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.buffer
import okio.source

class ApiServerStub {

    class User(
        val phonenumber: String,
        val salt: String,
        val passwordHash: String,
        val appCode: String,
        val channel: String,
        val deviceCode: String,
        val oaid: String?,
    )

    /** One stored feedback, with the request headers it arrived with (names lower-cased). */
    class Feedback(val fields: Map<String, String>, val headers: Map<String, String>)

    /** Registered users by appCode and phone number: an account belongs to one app. */
    val users = ConcurrentHashMap<Pair<String, String>, User>()
    /** Live tokens → the user they were issued to. */
    val tokens = ConcurrentHashMap<String, User>()
    val feedback = CopyOnWriteArrayList<Feedback>()

    /** Headers of the last request (names lower-cased), so tests can see what the interceptors added. */
    @Volatile
    var lastHeaders: Map<String, String> = emptyMap()
        private set

    private val gson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    fun start() {
        val base = URI(requireNotNull(System.getProperty("jbbf.api.base.url")) { "jbbf.api.base.url not set" })
        server = HttpServer.create(InetSocketAddress("127.0.0.1", base.port), 0).apply {
            createContext("/") { ex -> try { handle(ex, base.path.ifEmpty { "/" }) } finally { ex.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange, basePath: String) {
        lastHeaders = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val path = ex.requestURI.path.removePrefix(basePath)
        val route: ((Map<String, String>) -> Answer)? = when (path) {
            "app/sso/registered" -> ::register
            "app/sso/login" -> ::login
            "app/sso/logout" -> ::logout
            "app/feedback/add" -> ::addFeedback
            else -> null
        }
        if (route == null) return send(ex, 404, """{"error":"not found"}""")
        if (ex.requestMethod != "POST") return send(ex, 405, """{"error":"method not allowed"}""")
        val form = readForm(ex) ?: return send(ex, 400, """{"error":"multipart/form-data expected"}""")
        val answer = route(form)
        send(ex, 200, gson.toJson(mapOf("code" to answer.code, "msg" to answer.msg, "data" to answer.data)))
    }

    private class Answer(val code: Int, val msg: String, val data: Any? = null)

    private fun ok(data: Any = emptyMap<String, Any>()) = Answer(CODE_OK, "操作成功", data)
    private fun fail(msg: String) = Answer(CODE_FAIL, msg)

    private fun register(f: Map<String, String>): Answer {
        val required = listOf("appCode", "channelAbbreviation", "phonenumber", "password", "repassword", "deviceUniqueCode")
        required.firstOrNull { f[it].isNullOrBlank() }?.let { return fail("缺少参数 $it") }
        if (f["password"] != f["repassword"]) return fail("两次输入的密码不一致")
        val key = f.getValue("appCode") to f.getValue("phonenumber")
        val salt = newSecret(8)
        val user = User(key.second, salt, hash(salt, f.getValue("password")), key.first,
            f.getValue("channelAbbreviation"), f.getValue("deviceUniqueCode"), f["oaid"])
        if (users.putIfAbsent(key, user) != null) return fail("该手机号已注册")
        return ok()
    }

    private fun login(f: Map<String, String>): Answer {
        val user = users[f["appCode"].orEmpty() to f["phonenumber"].orEmpty()]
        if (user == null || hash(user.salt, f["password"].orEmpty()) != user.passwordHash) {
            return fail("手机号或密码错误")
        }
        val token = newSecret(24)
        tokens[token] = user
        return ok(mapOf("app_sso_token" to token, "userName" to user.phonenumber))
    }

    private fun logout(f: Map<String, String>): Answer =
        if (tokens.remove(f["app_sso_token"].orEmpty()) != null) ok() else Answer(CODE_NOT_LOGGED_IN, "未登录")

    private fun addFeedback(f: Map<String, String>): Answer {
        listOf("appCode", "problemDescription").firstOrNull { f[it].isNullOrBlank() }?.let { return fail("缺少参数 $it") }
        feedback += Feedback(f, lastHeaders)
        return ok()
    }

    /** The form's text parts by name, or null when the body is not multipart/form-data. */
    private fun readForm(ex: HttpExchange): Map<String, String>? {
        val type = ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull() ?: return null
        val boundary = type.parameter("boundary")
        if (type.type != "multipart" || boundary == null) return null
        val form = mutableMapOf<String, String>()
        MultipartReader(ex.requestBody.source().buffer(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = NAME.find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) ?: continue
                form[name] = part.body.readUtf8()
            }
        }
        return form
    }

    private fun send(ex: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun newSecret(bytes: Int): String =
        ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray())
            .joinToString("") { "%02x".format(it) }

    companion object {
        const val CODE_OK = 200
        const val CODE_NOT_LOGGED_IN = 205
        const val CODE_FAIL = 500
        private val NAME = Regex("""name="([^"]*)"""")
    }
}
