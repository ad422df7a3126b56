/*
 * Builds Retrofit clients for one remote API whose base URL and credentials come from remote
 * config settings. Every client adds headers to each request from the cached session, remote
 * config, the default locale and a fixed user agent and context id, then passes the request
 * through a logging interceptor. Timeouts depend on the accessor, and zero or negative values fall
 * back to 5 seconds to connect and 10 to read. A response body whose length is zero becomes null
 * before Gson reads it. Gson maps field names to upper camel case, or for the signals adapter back
 * to a lowercase first letter.
 */
package com.velvevel

import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velvevel.jobseeker.utilities.Device
import com.velvevel.remoteconfig.RemoteConfig
import java.lang.reflect.Field
import java.lang.reflect.Type
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Network {

    private var CONNECT_TIMEOUT_SECONDS: Long = 5
    private var READ_TIMEOUT_SECONDS: Long = 10
    private var LONG_CONNECT_TIMEOUT: Long = 30
    private var LONG_READ_TIMEOUT: Long = 30
    private var THIRTY_SECONDS: Long = 30
    private var SIXTY_SECONDS: Long = 60
    /**
     * JSON text holding app version, device manufacturer and name, and OS version, built once when
     * the object initialises.
     */
    val USER_AGENT: String = String.format(
        """{"app":"jobseeker","appv":"%s","device":"%s %s","os":"Android","osv":"%s"}""",
        "6.5.9",
        Device.getManufacturer(),
        Device.getName(),
        Device.getOperatingSystemVersion()
    )
    /**
     * A random UUID plus a fixed suffix, made once, so every request from this run carries the
     * same X-ContextId.
     */
    val X_CONTEXT_ID: String =
        String.format(UUID.randomUUID().toString() + ",seeker-android")
    /**
     * Kotlin field sessionId is read and written as JSON key SessionId, and dates use a pattern
     * with no time zone.
     */
    val GSON: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create()
    var TAG = "RestAdapter"
        private set
    private val logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE
    /**
     * A getter, so each read builds a new Retrofit and OkHttpClient with the default timeouts.
     */
    val adapter: Retrofit
        get() {
            return getAdapter(0, 0)
        }
    val signalsAdapter: Retrofit
        get() {
            return getAdapter(0, 0, true)
        }

    /**
     * A timeout of 0 or less picks the default: getAdapter(0, 0) gives 5 s connect and 10 s read,
     * while getAdapter(30, 60) keeps both values.
     */
    fun getAdapter(
        connectTimeout: Long,
        readTimeout: Long,
        doNotApplyUpperCamelCase: Boolean = false
    ): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(if (connectTimeout <= 0) CONNECT_TIMEOUT_SECONDS else connectTimeout,
                TimeUnit.SECONDS)
            .readTimeout(if (readTimeout <= 0) READ_TIMEOUT_SECONDS else readTimeout,
                TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain ->
                val session = Services.sessionService.cachedSession
                val original = chain.request()
                val request = original.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("app_id", getSafeString("s_mpi_id"))
                    .addHeader("app_key", getSafeString("s_mpi_key"))
                    .addHeader("Locale", Locale.getDefault().language)
                    .addHeader("SessionId", if (session!!.sessionId == null) "" else session.sessionId)
                    .addHeader("UserGuid", if (session.userGuid == null) "" else session.userGuid)
                    .addHeader("User-Agent", USER_AGENT)
                    .addHeader("X-ContextId", X_CONTEXT_ID)
                    .build()
                chain.proceed(request)
            })
            .addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
            .build()
        // Both branches share converters, call adapter, base URL and client, and differ only in
        // Gson field naming.
        return if (doNotApplyUpperCamelCase) {
            val gson = GsonBuilder()
                .setFieldNamingStrategy(LowerCaseFirstCharacter())
              .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
            Retrofit.Builder()
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(getSafeString("s_mpi_url"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
        } else {
            Retrofit.Builder()
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .baseUrl(getSafeString("s_mpi_url"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
        }
    }

    /**
     * 30 seconds for both connect and read.
     */
    val longConnectionAdapter: Retrofit
        get() {
            return getAdapter(LONG_CONNECT_TIMEOUT, LONG_READ_TIMEOUT)
        }

    val profileAdapter: Retrofit
        get() {
            // 30 seconds to connect, 60 to read.
            return getAdapter(THIRTY_SECONDS, SIXTY_SECONDS)
        }

    class NullOnEmptyConverterFactory : Converter.Factory() {
        public override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Skips this factory and returns the converter of the next factory able to handle the
            // type, Gson here.
            val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter<ResponseBody, Any> { body ->
                if (body.contentLength() == 0L) {
                    return@Converter null
                }
                delegate.convert(body)
            }
        }
    }

    class LowerCaseFirstCharacter : FieldNamingStrategy {
        override fun translateName(field: Field): String {
            // Example: userGuid becomes UserGuid here, then userGuid after the first character is
            // lowered; a field named URL ends up as uRL.
            var name = FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(field)
            val chars = name.toCharArray()
            chars[0] = Character.toLowerCase(chars[0])
            name = String(chars)
            return name
        }
    }

    fun getSafeString(key: String): String {
        // A null setting turns into an empty string for the header or base URL that uses it.
        var value = RemoteConfig.settings.getString(key)
        if (value == null) {
            value = ""
        }
        return value
    }
}
