/*
 * Acts as an OkHttp interceptor for requests whose Retrofit method has RequestCategory 0 or no
 * annotation. For those, one tid per request drives the whole exchange: it encrypts a
 * non-multipart body, adds the x-inf header (plus x-tid and an RSA-wrapped x-arg when encryption
 * is on) and decrypts the response body. Requests of any other category pass through unchanged. An
 * exception thrown while proceeding or decrypting is turned into a synthetic 408 response.
 */
package com.jalvitra.shimi.comn.net.interceptors

import com.jalvitra.shimi.comn.api.annotation.RequestCategory
import com.jalvitra.shimi.comn.basic.RealRequestBean
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.utils.BodyCipher
import com.jalvitra.shimi.comn.utils.CryptoUtil
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.JsonParser
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Invocation
import java.nio.charset.Charset

class EncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val body = request.body()

        //request的接口的RequestCategory标签信息
        val invocation = request.tag(Invocation::class.java)
        val method = invocation?.method()
        val methodAnnotation = method?.getAnnotation(RequestCategory::class.java)
        // Category comes from the annotation on the Retrofit service method; a missing Invocation
        // tag or annotation yields 0, the category that gets encryption and headers.
        val requestCategory: Int = methodAnnotation?.category ?: 0
        DebugLogger.instance.log("OkHttp", "requestCategory=$requestCategory")
        // This one tid must be used for the body cipher, the x-inf cipher, x-arg and the response
        // decryption, or the two sides cannot match keys.
        val tid = FormatHelper.instance.requestTid()
        // Multipart bodies are never rewritten here, but they still receive the category-0 headers
        // below.
        if (requestCategory == 0 && body !is MultipartBody) {
            if (body != null && RequestSigner.isEncrypted()) {
                val utf8 = Charset.forName("UTF-8")
                val contentType = body.contentType()
                val buffer = Buffer()
                // The plaintext body is drained into a buffer, read as UTF-8, encrypted, wrapped
                // in RealRequestBean and serialized to JSON under the original content type.
                body.writeTo(buffer)
                //请求参数 原文
                val requestBodyString = buffer.readString(utf8)
                //对请求参数加密
                val encryptionBodyString = BodyCipher.instance.encrypt(requestBodyString, tid)
                val realRequestBean = RealRequestBean(
                    encryptionBodyString
                )
                //现在把加密之后的参数打包成RequestBody参数
                val requestBody = RequestBody.create(contentType, JsonParser.instance.toJson(realRequestBean))
                val newBuilder = request.newBuilder()
                // Keeping request.method() means POST stays POST; only the body is swapped.
                newBuilder.method(request.method(), requestBody)
                request = newBuilder.build()
            }
        }
        if (requestCategory == 0) {
            // With asJson=false, x-inf carries the key=value&… form of the common params, sent as
            // plain text or encrypted with the tid.
            val header = RequestSigner.buildParamString(false) // x-inf编码
            DebugLogger.instance.log("OkHttp", "header length=${header.length}")
            val newBuilder = request.newBuilder()
            if (!RequestSigner.isEncrypted()) {
                newBuilder.addHeader("x-inf", header)
            } else {
                val requestTid = FormatHelper.instance.requestTid().uppercase()
                newBuilder.addHeader("x-tid", "A$requestTid")

                val encryptHeaderInfo = BodyCipher.instance.encrypt(
                    header, tid
                ) //header头信息的加密
                newBuilder.addHeader("x-inf", encryptHeaderInfo)
                // The tid itself goes out as x-arg, wrapped with apiPublicKey, so it travels next
                // to the data it encrypted.
                val encryptedTid = CryptoUtil.encryptWithKey(
                    tid,
                    RequestSigner.apiPublicKey
                ) //把过程秘钥使用RSA公钥加密
                newBuilder.addHeader("x-arg", encryptedTid)
            }
            request = newBuilder.build()
        }
        // A failure in proceed, in decryption or in rebuilding lands in the catch, which resets
        // the current app state and answers with the original chain request.
        return try {
            var response = chain.proceed(request)
            if (requestCategory == 0 && RequestSigner.isEncrypted()) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val responseContentType = responseBody.contentType()
                    // string() consumes the body, so a new ResponseBody must be built. A null
                    // decrypt result throws here so the catch turns it into the 408 response.
                    val responseBodyString = responseBody.string()
                    val finalResponseBodyString =
                        BodyCipher.instance.decrypt(
                            responseBodyString, tid
                        ) ?: throw Exception("解密结果异常 一定要让错误在这里抛出 不然后续Interceptor就会报错")

                    //使用response构造出一个新的response回去
                    val newResponseBody = ResponseBody.create(responseContentType, finalResponseBodyString)
                    response = response.newBuilder().body(newResponseBody).build()
                }
            }
            response
        } catch (e: Exception) {
            AppStateManager.instance.currentState().reset()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(408)
                .message("Unsatisfiable Request " + e.message)
                .body(ErrorResponseBody()).sentRequestAtMillis(-1)
                .receivedResponseAtMillis(System.currentTimeMillis()).build()
        }


    }


}
