package com.velvevel.find.jobdetails.network

import android.app.Application
import backend.Server
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.velvevel.jobseeker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobDetailServiceTest {
    private val server = Server.start(0)

    @After
    fun stop() = server.stop()

    /** The remote-config defaults the app ships, as key to value. */
    private fun remoteConfigDefaults(): Map<String, String> {
        val xml = RuntimeEnvironment.getApplication().resources.getXml(R.xml.remote_config_defaults)
        val values = HashMap<String, String>()
        var key = ""
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "key") key = xml.nextText()
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "value") values[key] = xml.nextText()
        }
        return values
    }

    @Test
    fun fetchesPostingsFromTheServerTheSettingsName() {
        val mpiUrl = remoteConfigDefaults().getValue("s_mpi_url")
        assertEquals("http://127.0.0.1:8080/", mpiUrl)
        // Built as Network.getAdapter() builds it, on s_mpi_url pointed at this test's server.
        val retrofit = Retrofit.Builder()
            .baseUrl(mpiUrl.replace(":8080/", ":" + server.url().substringAfterLast(':')))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val service = JobDetailService(retrofit)
        val results = service.jobDetailResults().test()

        service.getJobDetail("1010", null)
        service.getJobDetail("1019", null)
        service.getJobDetail("no-such-posting", null)
        results.awaitCount(3, io.reactivex.observers.BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 30000)

        val byId = results.values().associateBy { it.id }
        val barista = (byId.getValue("1010") as JobDetailResults.Success).jobDetail
        assertEquals(listOf("Barista", "Bluebird Coffee", "Chicago", "IL"),
            listOf(barista.jobTitle, barista.company, barista.city, barista.stateProvCode))
        assertEquals(false, barista.isExpired)
        assertTrue(barista.date != null && barista.latitude!!.toDouble() > 41.8)
        assertEquals(true, (byId.getValue("1019") as JobDetailResults.Success).jobDetail.isExpired)
        assertTrue(byId.getValue("no-such-posting") is JobDetailResults.Failure)
    }
}
