/*
 * Uploads a video file for a job seeker as a multipart POST. process reads the app id, app key and
 * base URL from Configuration, builds the upload URL, and calls uploadVideo. uploadVideo sends the
 * file and the job seeker id with fixed timeouts, logs the status line and the body, and shuts the
 * HTTP client down. process itself returns null.
 */
package com.velvevel.jobseeker.services.profile;

import android.content.Context;

import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerServiceAsyncRequest;
import com.velvevel.jobseeker.utilities.Log;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class VideoUploadRequest extends JobSeekerServiceAsyncRequest {
    private String filePath;
    private String authToken;
    private String jobSeekerId;
    /**
     * Set only by process. If uploadVideo is called directly before process, these are still null
     * when the headers are added.
     */
    private String applicationId;
    private String applicationKey;

    public VideoUploadRequest(String jobSeekerId, String authToken, String filePath) {
        this.jobSeekerId = jobSeekerId;
        this.authToken = authToken;
        this.filePath = filePath;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        try {
            Configuration config = Configuration.getSingleton(context);
            applicationId = config.get("JobSeekerApiAppId");
            applicationKey = config.get("JobSeekerApiAppKey");
            // For example, a JobSeekerApiUrl of api/ and id 42 give
            // api/job-seekers/42/multipart-video. No slash is added, so the configured base URL
            // must end with one.
            String url = String.format("%sjob-seekers/%s/multipart-video", config.get("JobSeekerApiUrl"), jobSeekerId);
            uploadVideo(url);
        } catch (IOException exception) {
            throw exception;
        }
        return null;
    }

    public HttpResponse uploadVideo(String uploadUrl) throws IOException {
        // Timeouts are in milliseconds: up to 500000 ms (500 s) waiting for data on the socket,
        // and 300000 ms (300 s) to open the connection.
        int timeoutSocket = 500000;
        int timeoutConnection = 300000;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpPost httppost = new HttpPost(uploadUrl);

        // authToken is used as the whole Authorization value; no scheme prefix is added here.
        httppost.setHeader("Authorization", authToken);
        httppost.setHeader("Accept", "application/json");
        httppost.setHeader("app_id", applicationId);
        httppost.setHeader("app_key", applicationKey);

        // The part names videoFile and jobSeekerId are the field names the request sends. The file
        // at filePath is read when the entity is written during execute.
        FileBody filebodyVideo = new FileBody(new File(filePath));
        StringBody seekerId = new StringBody(jobSeekerId);
        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        multipartEntity.addPart("videoFile", filebodyVideo);
        multipartEntity.addPart("jobSeekerId", seekerId);

        httppost.setEntity(multipartEntity.build());

        Log.d("VideoMultiPartUpload", "executing request " + httppost.getRequestLine());
        HttpResponse response;
        try {
            response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();

            Log.d("VideoMultiPartUpload", response.getStatusLine().toString());
            // EntityUtils.toString reads the whole body into the log, so consumeContent afterwards
            // only releases whatever is left.
            if (resEntity != null) {
                Log.d("VideoMultiPartUpload", EntityUtils.toString(resEntity));
            }
            if (resEntity != null) {
                resEntity.consumeContent();
            }
        } finally {
            // Runs whether execute succeeded or threw, closing the client's connections. By then
            // the response body has been read, so the returned response is useful only for its
            // status line and headers.
            httpclient.getConnectionManager().shutdown();
        }

        return response;
    }
}
