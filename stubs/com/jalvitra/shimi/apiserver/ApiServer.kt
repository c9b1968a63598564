// Stand-in for the app's API server, which can't be had here: the in-memory replacement (see ApiServer below).
package com.jalvitra.shimi.apiserver

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jalvitra.shimi.comn.utils.BodyCipher
import com.jalvitra.shimi.comn.utils.CryptoUtil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.util.UUID

/**
 * Stand-in for the app's API server, which can't be had here: an in-memory server on 127.0.0.1
 * that speaks the app's protocol (EncryptionInterceptor). It reads the request's tid from x-arg
 * with its own RSA private key, checks the form of x-tid (the request's id) and x-inf, decrypts
 * the body and encrypts its answer with BodyCipher. Each call of the app's Retrofit services has one handler, which computes its
 * answer from the request and the data held here.
 *
 * [start] listens on a free port and points the app's API server setting ("api.server", read by
 * AppBuild) at this server's address and public key. Handlers are registered by area: one
 * function per area (e.g. [userHandlers]) calling [handle], listed in [areas].
 */
object ApiServer {
    const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVEx6xuvxbXqO4KjBA7f1nWx/+qSoEKeNH8Nhs3GqOn9Kv4A/qoMBrjKWI+dGWWSW+P6ZliraFweea4JIHE5Rq+EuWBGPzzcZ5lLBnC+eFoF9HLbDnLuixphK/z9BfCiRLWHBA8OaGVloWKBjuDflodppNesIGRjjNylXO6fc1uwIDAQAB"
    private const val PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJUTHrG6/Fteo7gqMEDt/WdbH/6pKgQp40fw2Gzcao6f0q/gD+qgwGuMpYj50ZZZJb4/pmWKtoXB55rgkgcTlGr4S5YEY/PNxnmUsGcL54WgX0ctsOcu6LGmEr/P0F8KJEtYcEDw5oZWWhYoGO4N+Wh2mk16wgZGOM3KVc7p9zW7AgMBAAECgYAUeNO2RJ9zTMPe/qwxvn0WPIVgS4rhl38G2iRejsZzX69nR7Xn2ruSCXaSIPyPUR7FyafoOexm4gIUWtKy9hVjhZxca8iB9O5J3+iVWD+7v8SgVIT9CcJzc/QO23JACN8Wur6VEu9q9U09fbBqXWo1VHiXHExJLxejk8ihAbm/AQJBAMYxqfWhXeQ6GRJXMXMq58QbvDARPACiUP9Cdb4JAvReIjdFlmzMNahkkVHResZN+xRJlhUwOWW6X5lEzenqKnECQQDAjerqcEZXOSApiCn3tedgAgEPOMTuHmg00nwlUSjL1+vdbnuYrr3FnoNjbFASEGJFeZMTjYxh8xcrB8PyxkDrAkAk+SrduebMJtJ6i22cMIrgGNR4mx54d89obzuL4h58+/qiGQdA8K+p5Gj/vHaM/As0861d8osioSwoaZ+IXbjhAkAhUu5K8G9b/Qjx5xzMP/DxDqe8SKjcROrn6V2O38LdtFqfkdVWETfKkapPdJlO5wL63xVzFtYqxXVG/ysMQv9NAkEAnHuq6Em/xZ80TPlYWUwjcHbX32an9fHMtGX7fY0g24f3bJ+UJcrA3oOATYJUpzBXiPrLcc/P2Qr7PwE6dHoY/w=="

    /** One line per area of handlers. */
    private val areas: List<() -> Unit> = listOf(
        ApiServer::appHandlers,
        ApiServer::userHandlers,
        ApiServer::dynamicHandlers,
        ApiServer::contactHandlers,
        ApiServer::aiHandlers,
        ApiServer::mineHandlers,
        ApiServer::homeHandlers,
        ApiServer::rechargeHandlers,
        ApiServer::chatHandlers,
        ApiServer::playletHandlers,
        ApiServer::dialogHandlers,
        ApiServer::privateChatHandlers,
        ApiServer::realNameHandlers,
        ApiServer::homePageHandlers,
        ApiServer::familyHandlers,
    )

    private val handlers = HashMap<String, (ApiCall) -> Any?>()
    private var server: HttpServer? = null

    val users = LinkedHashMap<Long, ApiUser>()
    /** token -> userId */
    val tokens = HashMap<String, Long>()
    /** phone -> the SMS code sent to it */
    val smsCodes = HashMap<String, String>()
    /** one-click login token -> phone */
    val quickTokens = HashMap<String, String>()
    /** WeChat auth code -> openid */
    val wxCodes = HashMap<String, String>()
    private val stores = HashMap<String, Any?>()
    /** Uploaded files by path (e.g. "voice/1"), served to GET requests. */
    val files: MutableMap<String, ByteArray>
        get() = store("files") { HashMap() }

    /** The base URL, e.g. http://127.0.0.1:40123/ */
    val url: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts once (a free port) and points the API server setting here; returns [url]. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            areas.forEach { it() }
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { serve(it) }
                start()
            }
        }
        System.setProperty("api.server", "$url $PUBLIC_KEY")
        return url
    }

    /** Forgets all data (users, tokens, codes and every area's store). */
    @Synchronized
    fun reset() {
        listOf(users, tokens, smsCodes, quickTokens, wxCodes, stores).forEach { it.clear() }
    }

    fun handle(path: String, handler: (ApiCall) -> Any?) {
        handlers[path] = handler
    }

    /** An area's own data, kept until [reset]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> store(name: String, init: () -> T): T = stores.getOrPut(name, init) as T

    fun newUser(phone: String = "", wxOpenId: String = "", regComplete: Boolean = true): ApiUser =
        ApiUser((users.keys.maxOrNull() ?: 100000L) + 1, phone, wxOpenId, regComplete).also { users[it.userId] = it }

    fun newToken(user: ApiUser) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = user.userId }

    private fun serve(exchange: HttpExchange) {
        // Uploaded files and the CDNs' files are plain GETs (cdnFile); an unknown path answers 404.
        if (exchange.requestMethod == "GET") {
            val path = exchange.requestURI.path.removePrefix("/")
            synchronized(this) { files[path] }?.let { file ->
                exchange.sendResponseHeaders(200, file.size.toLong())
                return exchange.responseBody.use { it.write(file) }
            }
            val file = synchronized(this) { cdnFile(path) }
            return reply(exchange, if (file == null) 404 else 200, file ?: "not found")
        }
        val headers = exchange.requestHeaders
        val bytes = exchange.requestBody.readBytes()
        var body = bytes.toString(Charsets.UTF_8)
        val answer: String
        val tid: String
        try {
            tid = CryptoUtil.decrypt(headers.getFirst("x-arg"), PRIVATE_KEY)
            // x-tid is the request's own id ("A" and 16 upper-case hex digits), not its key: that comes only from x-arg.
            check(headers.getFirst("x-tid")?.matches(Regex("A[0-9A-F]{16}")) == true) { "x-tid" }
            val inf = BodyCipher.decrypt(headers.getFirst("x-inf") ?: "", tid)!!.split("&")
                .associate { it.substringBefore("=") to it.substringAfter("=") }
            check(inf["t"] == "A" && !inf["p"].isNullOrEmpty() && !inf["h"].isNullOrEmpty()) { "x-inf" }
            // Multipart bodies are sent as they are (an upload's handler reads no JSON body).
            val multipart = headers.getFirst("Content-Type")?.startsWith("multipart") == true
            if (body.isNotBlank() && !multipart) {
                body = BodyCipher.decrypt(JSON.parseObject(body).getString("data"), tid)!!
            }
            val path = exchange.requestURI.path.removePrefix("/")
            val call = ApiCall(path, if (body.isBlank() || multipart) JSONObject() else JSON.parseObject(body), inf, if (multipart) bytes else ByteArray(0))
            answer = JSON.toJSONString(answer(call))
        } catch (e: Exception) {
            reply(exchange, 400, "bad request: $e")
            return
        }
        reply(exchange, 200, BodyCipher.encrypt(answer, tid))
    }

    private fun answer(call: ApiCall): Map<String, Any?> = try {
        val handler = handlers[call.path] ?: throw ApiError(404, "no such call: ${call.path}")
        val data = synchronized(this) { handler(call) }
        mapOf("code" to 200, "msg" to "", "data" to (data ?: emptyMap<String, Any>()))
    } catch (e: ApiError) {
        mapOf("code" to e.code, "msg" to e.message, "errorData" to e.errorData)
    } catch (e: Exception) {
        e.printStackTrace()
        mapOf("code" to 500, "msg" to "服务器错误: $e")
    }

    private fun reply(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** One request: its path, its decrypted JSON body, its x-inf fields (s = the token) and a multipart body as sent ([raw]). */
class ApiCall(val path: String, val body: JSONObject, val inf: Map<String, String>, val raw: ByteArray = ByteArray(0)) {
    val token: String?
        get() = inf["s"]

    val user: ApiUser?
        get() = token?.let { ApiServer.tokens[it] }?.let { ApiServer.users[it] }

    fun requireUser() = user ?: throw ApiError(401, "请先登录")

    /** The body as one of the app's own forms. */
    inline fun <reified T> form(): T = body.toJavaObject(T::class.java)
}

/** A business error: the app sees it as ResponseError(code, message, errorData). */
class ApiError(val code: Int, message: String, val errorData: Map<String, Any?>? = null) : Exception(message)

class ApiUser(val userId: Long, var phone: String, var wxOpenId: String, var regComplete: Boolean) {
    var banned = false
    var destroying = false
    var nickname = ""
    /** "Male" or "Female" */
    var gender = ""
    var age = 0
    /** the city */
    var area = ""
    var headPic = ""
    /** the cover of the user's video, shown on the recommend list */
    var videoPic = ""
    var marriageStatus = ""
    /** while the user's chat client is connected to the chat server (ImServer tells it) */
    var online = false
    /** the last day of the user's VIP (epoch day) */
    var vipEnd = Long.MIN_VALUE
    val vip get() = vipEnd >= LocalDate.now().toEpochDay()
    var realPeople = false
    /** "AIRobot" for an AI character, "MatchMaker" for the matchmaker */
    var userType = ""
}
