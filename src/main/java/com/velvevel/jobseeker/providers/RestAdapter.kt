/*
 * Builds the HTTP clients for the job API: Retrofit 2 instances from getAdapter and its three
 * shortcuts, and a Retrofit 1 adapter from getLegacyAdapter. Each build reads the base URL,
 * credentials and log level from the application component's settings. The same set of headers,
 * including tracking ids and experiment groups, is added to every request at call time. The
 * object's init builds the shared User-Agent JSON and the upper-camel-case Gson once, and both
 * builders dereference them.
 */
package com.velvevel.jobseeker.providers

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velvevel.find.FindApp
import com.velvevel.find.util.Setting
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService
import com.velvevel.jobseeker.utilities.Device
import com.velvevel.remoteconfig.Settings
import com.velvevel.util.Text
import java.lang.reflect.Field
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object RestAdapter {

    val TAG = "RestAdapter"

    /**
     * These are defaults in seconds, used when a caller passes a timeout of 0 or less.
     */
    private val CONNECT_TIMEOUT_SECONDS = 3L
    private val READ_TIMEOUT_SECONDS = 10L

    /**
     * These are in milliseconds; getLongConnectionAdapter converts them to 300 s to connect and 30
     * s to read.
     */
    private val LONG_CONNECT_TIMEOUT = 300000L
    private val LONG_READ_TIMEOUT = 30000L

    private var USER_AGENT: String? = null
    private var GSON: Gson? = null

    /**
     * Runs once, on first use of the object; if a step throws, the error is only logged and the
     * field stays null, so the later !! reads throw instead.
     */
    init {
        try {
            USER_AGENT = String.format("{\"app\":\"jobseeker\",\"appv\":\"%s\",\"device\":\"%s %s\",\"os\":\"Android\",\"osv\":\"%s\"}",
                    Device.getApplicationVersion(), Device.getManufacturer(), Device.getName(), Device.getOperatingSystemVersion())
            // Maps property names to capitalised JSON names, e.g. jobId to JobId, and reads
            // date-times that carry no zone.
            GSON = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun getAdapter(context: Context): Retrofit {
        return getAdapter(context, 0L, 0L)
    }

    /**
     * A timeout of 0 or less falls back to 3 s connect and 10 s read; settings and experiments are
     * captured when the client is built, but the header values are read from them on every
     * request.
     */
    fun getAdapter(context: Context, connectTimeout: Long, readTimeout: Long, doNotApplyUpperCamelCase:Boolean = false): Retrofit {
        val application = context.applicationContext as FindApp

        val settings = application.component.settings
        val experiments = application.component.experiments

        val client = OkHttpClient.Builder()
                .connectTimeout(if (connectTimeout <= 0L) CONNECT_TIMEOUT_SECONDS else connectTimeout, TimeUnit.SECONDS)
                .readTimeout(if (readTimeout <= 0L) READ_TIMEOUT_SECONDS else readTimeout, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().setLevel(getLogLevel(settings)))
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Fetched on each request, so the current session and permanent ids are
                        // sent.
                        val trackingInfo = TrackingInfoService.getTrackingInfo(context)

                        // X-ContextId is a new random UUID with ",seeker-android" appended on
                        // every call; X-TestGroup joins experiment values with ";", so [a, b]
                        // gives "a;b" and no experiments give an empty value.
                        val builder = chain.request().newBuilder()
                                .addHeader("Accept", "application/json")
                                .addHeader("app_id", getSafeString(settings, Setting.MPI_ID))
                                .addHeader("app_key", getSafeString(settings, Setting.MPI_KEY))
                                .addHeader("Locale", Locale.getDefault().language)
                                .addHeader("SessionId", trackingInfo.sessionId)
                                .addHeader("UserGuid", trackingInfo.permanentId)
                                .addHeader("User-Agent" , USER_AGENT!!)
                                .addHeader("X-ContextId" , String.format(UUID.randomUUID().toString() + ",seeker-android"))
                                .addHeader("X-TestGroup" , experiments.testGroupValues.joinToString(separator = ";"))
                        return chain.proceed(builder.build())
                    }
                })
                .build()

        // The signals path keeps lower camel case names through LowerCaseFirstCharacter, builds
        // its own Gson and, unlike the default path, registers the RxJava call adapter.
        if(doNotApplyUpperCamelCase){
            val gson = GsonBuilder()
                    .setFieldNamingStrategy(LowerCaseFirstCharacter())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create()
            return Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(getSafeString(settings, Setting.MPI_URL))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
        }

        // The default path uses the shared upper-camel-case Gson and adds no call adapter factory.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GSON!!))
                .baseUrl(getSafeString(settings, Setting.MPI_URL))
                .client(client)
                .build()
    }

    /**
     * The Retrofit 1 adapter of the older providers (callbacks, paths appended to the host): the
     * same host, headers and JSON names as getAdapter.
     */
    @JvmStatic
    fun getLegacyAdapter(context: Context): retrofit.RestAdapter {
        val component = (context.applicationContext as FindApp).component
        val settings = component.settings
        return retrofit.RestAdapter.Builder()
                .setEndpoint(getSafeString(settings, Setting.MPI_URL).trimEnd('/'))
                .setConverter(retrofit.converter.GsonConverter(GSON!!))
                .setRequestInterceptor { request ->
                    val trackingInfo = TrackingInfoService.getTrackingInfo(context)
                    request.addHeader("Accept", "application/json")
                    request.addHeader("app_id", getSafeString(settings, Setting.MPI_ID))
                    request.addHeader("app_key", getSafeString(settings, Setting.MPI_KEY))
                    request.addHeader("Locale", Locale.getDefault().language)
                    request.addHeader("SessionId", trackingInfo.sessionId)
                    request.addHeader("UserGuid", trackingInfo.permanentId)
                    request.addHeader("User-Agent", USER_AGENT)
                    request.addHeader("X-ContextId", UUID.randomUUID().toString() + ",seeker-android")
                    // Here experiments are read from the component on each request rather than
                    // captured once.
                    request.addHeader("X-TestGroup", component.experiments.testGroupValues.joinToString(separator = ";"))
                }
                .build()
    }

    fun getSignalsAdapter(context: Context): Retrofit {
        // Keeps the default timeouts but switches to lower camel case names and the RxJava call
        // adapter.
        return getAdapter(context, 0L, 0L, true)
    }

    fun getLongConnectionAdapter(context: Context): Retrofit{
        // 300000 ms gives 300 and 30000 ms gives 30; both are above zero, so getAdapter's defaults
        // never apply.
        return getAdapter(context, TimeUnit.MILLISECONDS.toSeconds(LONG_CONNECT_TIMEOUT), TimeUnit.MILLISECONDS.toSeconds(LONG_READ_TIMEOUT), false)
    }

    class LowerCaseFirstCharacter : FieldNamingStrategy {
        override fun translateName(field: Field): String {
            // Capitalises first and then lowers index 0, so jobId becomes JobId and then jobId
            // again.
            val name = FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(field)
            val letters = name.toCharArray()
            letters[0] = Character.toLowerCase(letters[0])
            return String(letters)
        }
    }
    /**
     * Parses the stored name with Level.valueOf, e.g. "BODY" gives Level.BODY; a name that
     * Text.isEmpty rejects, or one matching no level (valueOf throws and is logged), gives NONE.
     */
    private fun getLogLevel(settings: Settings): HttpLoggingInterceptor.Level{

        var logLevel: HttpLoggingInterceptor.Level? = null

        val logLevelName = settings.getString(Setting.RETROFIT_LOG_LEVEL)
        if(!Text.isEmpty( logLevelName)){
            try{
                logLevel = HttpLoggingInterceptor.Level.valueOf(logLevelName!!)
            }catch (ex: Exception){
                Timber.e(ex)
            }
        }

        return logLevel ?: HttpLoggingInterceptor.Level.NONE
    }

    /**
     * A missing value becomes an empty string, for headers and base URL alike.
     */
    internal fun getSafeString(settings: Settings, key: String): String {
        return settings.getString(key) ?: ""
    }
}
