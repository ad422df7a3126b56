/*
 * Dagger module that builds the HTTP stack. The OkHttp builder gets short timeouts, logging and an
 * interceptor that adds JSON, locale, app credential and experiment headers to every request. The
 * Moshi builder gets Kotlin and UTC date support. The Retrofit builder uses RxJava calls and takes
 * its base URL from Settings. The credential and URL values are looked up in Settings under keys
 * given to the constructor.
 */
package com.velvevel.di.modules

import com.velvevel.experiments.Experiments
import com.velvevel.network.UnhandledNetworkException
import com.velvevel.network.adapters.IMoshiDateAdapter
import com.velvevel.network.adapters.MoshiDateAdapter
import com.velvevel.remoteconfig.Settings
import com.velvevel.util.Text
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * headers may be null. When it is set, each entry is added after the standard headers on every
 * request.
 */
@Module
open class NetworkModule(
    private val headers: Map<String, String>?,
    private val logLevel: HttpLoggingInterceptor.Level,
    private val appIdKey: String,
    private val appKeyKey: String,
    private val appUrlKey: String
) {

    private companion object {
        /**
         * A connection attempt gives up after 3 seconds, while each read may wait up to 10
         * seconds.
         */
        const val CONNECT_TIMEOUT_SECONDS = 3L
        const val READ_TIMEOUT_SECONDS = 10L
    }

    @Provides
    fun provideMoshiDateAdapter(): IMoshiDateAdapter =
        MoshiDateAdapter(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
                // Pinning the formatter to UTC keeps serialized dates from shifting with the
                // device time zone.
                timeZone = TimeZone.getTimeZone("UTC")
            })

    @Provides
    fun provideOkHttpClientBuilder(settings: Settings, experiments: Experiments): OkHttpClient.Builder =
        OkHttpClient.Builder().apply {
            connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            // The logging interceptor is added before the header interceptor, so the logged
            // request does not yet carry the headers added below.
            addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
            addInterceptor(object : Interceptor {

                override fun intercept(chain: Interceptor.Chain): Response {
                    // Settings are read on every request, so changed app id or key values apply
                    // without rebuilding the client. Test groups are joined with semicolons; for
                    // example, groups A and B give "A;B".
                    val builder = chain.request().newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Locale", Locale.getDefault().toString())
                        .addHeader("app_id", settings.getString(appIdKey))
                        .addHeader("app_key", settings.getString(appKeyKey))
                        .addHeader("X-TestGroup", experiments.testGroupValues.joinToString(";"))

                    if (headers != null) {
                        for ((key, value) in headers) {
                            builder.addHeader(key, value)
                        }
                    }

                    // Any exception from the rest of the chain is rethrown as an
                    // UnhandledNetworkException that names the endpoint.
                    try {
                        return chain.proceed(builder.build())
                    } catch (exception: Exception) {
                        // Takes the last non-empty path segment, e.g. "/v1/jobs/" gives "jobs", or
                        // the encoded path when there is none. The original exception is kept as the cause.
                        val endPoint = chain.request().url().pathSegments().lastOrNull { !Text.isEmpty(it) }
                            ?: chain.request().url().encodedPath()
                        throw UnhandledNetworkException("Exception encountered at endpoint $endPoint", exception)
                    }
                }

            })
        }

    @Provides
    fun providesMoshiBuilder(dateAdapter: IMoshiDateAdapter): Moshi.Builder =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).add(dateAdapter)

    @Provides
    fun provideRetrofitBuilder(settings: Settings): Retrofit.Builder =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(settings.getString(appUrlKey))

    @Provides
    fun provideMoshi(moshiBuilder: Moshi.Builder): Moshi = moshiBuilder.build()

    @Provides
    fun provideOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient = okHttpClientBuilder.build()

    @Provides
    fun provideRetrofit(
        moshiBuilder: Moshi.Builder,
        okHttpClientBuilder: OkHttpClient.Builder,
        retrofitBuilder: Retrofit.Builder
    ): Retrofit {
        // New Moshi and OkHttpClient instances are built here from the builders, so they are
        // separate from the ones that provideMoshi and provideOkHttpClient return.
        return retrofitBuilder
            .addConverterFactory(MoshiConverterFactory.create(moshiBuilder.build()))
            .client(okHttpClientBuilder.build())
            .build()
    }
}
