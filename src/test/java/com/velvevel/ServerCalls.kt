package com.velvevel

import backend.Server
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment

private val http = OkHttpClient()

/** Calls the replacement server as another client would; [headers] are name, value pairs. A reply that is no JSON object reads as an empty one. */
fun call(server: Server, method: String, path: String, auth: String?, body: String?, vararg headers: String): JsonObject {
    val request = Request.Builder().url(server.url() + path)
        .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it) })
    auth?.let { request.header("Authorization", it) }
    for (i in headers.indices step 2) request.header(headers[i], headers[i + 1])
    val reply = http.newCall(request.build()).execute().use { it.body()!!.string() }
    return if (reply.startsWith("{")) JsonParser().parse(reply).asJsonObject else JsonObject()
}

/** Registers a job seeker on the server (POST v1/authentication) and returns the profile it answers with. */
fun register(server: Server, email: String, firstName: String, password: String = "secret1", lastName: String? = null): JobSeeker {
    val last = if (lastName == null) "" else ""","LastName":"$lastName""""
    return Network.GSON.fromJson(call(server, "POST", "v1/authentication", null,
        """{"JobSeeker":{"EmailAddress":"$email","FirstName":"$firstName"$last},"Password":"$password"}"""), JobSeeker::class.java)
}

/** Registers a job seeker on the server and signs in as the app's sign-in leaves it. */
fun signIn(server: Server, email: String, firstName: String, lastName: String? = null): JobSeeker =
    register(server, email, firstName, lastName = lastName).also { Services.jobSeekerService.saveSeekerToDisk(RuntimeEnvironment.getApplication(), it) }
