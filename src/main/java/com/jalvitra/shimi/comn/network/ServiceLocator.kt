package com.jalvitra.shimi.comn.network

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.jalvitra.shimi.comn.AppBuild
import com.jalvitra.shimi.comn.helper.KeyValueHelper
import com.jalvitra.shimi.comn.net.interceptors.EncryptionInterceptor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The app's one API client: OkHttp with EncryptionInterceptor, Retrofit with the fastjson
 * converter. ServiceLocator.create and ServiceLocator.ServiceCreator.create hand out the same
 * services.
 */
object ServiceLocator {

    fun <T> create(service: Class<T>): T = ServiceCreator.create(service)

    object ServiceCreator {
        private val client by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(EncryptionInterceptor())
                .build()
        }
        private var retrofit: Retrofit? = null

        /**
         * The API server setting (AppBuild) first, else the address chosen from the server list
         * ("EnableUrl"); before either is known, requests go to this machine and fail.
         */
        fun baseUrl(): HttpUrl = HttpUrl.get(
            AppBuild.apiUrl() ?: KeyValueHelper.instance.store().decodeString("EnableUrl") ?: "http://localhost/"
        )

        @Synchronized
        fun <T> create(service: Class<T>): T {
            val url = baseUrl()
            val current = retrofit?.takeIf { it.baseUrl() == url } ?: Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build()
                .also { retrofit = it }
            return current.create(service)
        }
    }
}
