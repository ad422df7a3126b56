/*
 * Uploads a media file to a URL and form field given in a map of web-supplied data, as a multipart
 * POST, on a background service request. Subclasses supply only the handling service class. The
 * media comes from a content URI, which is read fully into memory, or from a file path, which is
 * sent as a file part. process checks the inputs, adds headers taken from configuration, the
 * cached job seeker and tracking info, applies an optional timeout, and returns the HTTP status
 * code on success. Non-2xx replies raise exceptions, with gateway and timeout codes mapped to
 * ConnectTimeoutException.
 */
package com.velvevel.jobseeker.services;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.velvevel.data.JsonSerialization;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.service.AsyncServiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class JockeyMediaUploadRequest extends AsyncServiceRequest {

    /**
     * Set only by the Uri constructor; it chooses the content-resolver read in process over the
     * file-path branch.
     */
    private boolean uriMode = false;
    private Map<Object, Object> jockeyData;
    private String mediaUri;
    private String mediaPath;
    private static final String UPLOAD_URL_KEY = "url";
    private static final String FORM_FIELD_NAME_KEY = "field";

    /**
     * The Uri is kept as its string form and parsed again in process.
     */
    public JockeyMediaUploadRequest(Map<Object, Object> jockeyData, Uri mediaUri) {
        this.jockeyData = jockeyData;
        this.mediaUri = mediaUri.toString();
        this.uriMode = true;
    }

    public JockeyMediaUploadRequest(Map<Object, Object> jockeyData, String mediaPath) {
        this.jockeyData = jockeyData;
        this.mediaPath = mediaPath;
    }

    @Override
    protected abstract Class getHandlingService();

    @Override
    protected Serializable process(Context context) throws Exception {

        // A null or empty map fails fast before any network work; the "url" and "field" entries
        // must be non-empty Strings.
        if(jockeyData == null || jockeyData.size() == 0) {
            throw new Exception("Missing jockey data from web");
        }

        String url = (String)jockeyData.get(UPLOAD_URL_KEY);
        String fieldName = (String)jockeyData.get(FORM_FIELD_NAME_KEY);

        if(url == null || url.isEmpty() || fieldName == null || fieldName.isEmpty()) {
            throw new Exception("Jockey data from web incomplete");
        }

        HttpPost post = new HttpPost(url);
        post = addHeaders(context, post);

        HttpClient httpClient = new DefaultHttpClient();

        HttpParams httpParams = httpClient.getParams();
        Configuration config = Configuration.getSingleton(context);
        // The timeout comes in seconds, and 0 or a missing key keeps the HTTP client's defaults;
        // for example 300 becomes 300000 ms and is used for both connecting and waiting on the
        // socket.
        int uploadTimeout = config.getInt("VideoUploadTimeoutSeconds", 0);
        if (uploadTimeout > 0) {
            long timeoutMillis = TimeUnit.SECONDS.toMillis(uploadTimeout);
            // Values above Integer.MAX_VALUE milliseconds (more than 2147483 seconds) cannot be
            // cast to int without overflow, so they are skipped and the defaults stay in place.
            if (timeoutMillis <= Integer.MAX_VALUE) {
                HttpConnectionParams.setConnectionTimeout(httpParams, (int)timeoutMillis);
                HttpConnectionParams.setSoTimeout(httpParams, (int)timeoutMillis);
            }
        }

        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        if (this.uriMode) {
            ContentResolver cr = context.getContentResolver();
            InputStream iStream =  cr.openInputStream(Uri.parse(this.mediaUri));
            byte[] inputData = getBytes(iStream);
            // The whole stream is read into memory before upload, and the part is sent with the
            // fixed file name "filename".
            entityBuilder.addPart(fieldName, new ByteArrayBody(inputData, "filename"));
        }
        else {
            // Path mode checks for an empty path and a missing file before building the request,
            // so these fail with a message instead of an I/O error during the upload.
            if (this.mediaPath == null || this.mediaPath.isEmpty()) {
                throw new Exception("Media path for upload not provided");
            }

            File f = new File(this.mediaPath);
            if (!f.exists()) {
                throw new Exception("Media for upload doesn't exist");
            }

            entityBuilder.addPart(fieldName, new FileBody(f));
        }

        post.setEntity(entityBuilder.build());


        HttpResponse response = httpClient.execute(post);

        if(!statusOk(response))
        {
            // Status 408 and 502 through 504 are raised as ConnectTimeoutException so callers can
            // tell a timeout apart from other failures, which get a generic Exception.
            if (timeoutStatusCode(response)) {
                throw new ConnectTimeoutException("Media upload timed out on server");
            }
            throw new Exception("Upload of media file failed");
        }

        // The status code is boxed as an Integer and returned as the request's Serializable
        // result.
        return response.getStatusLine().getStatusCode();
    }

    /**
     * True only for a status line between 200 and 299 inclusive; a null response or status line
     * counts as failure.
     */
    private boolean statusOk(HttpResponse response) {
        boolean returnvalue = false;
        if(response != null && response.getStatusLine() != null) {
            int statuscode = response.getStatusLine().getStatusCode();
            if( statuscode >= 200 && statuscode < 300) {
                returnvalue = true;
            }
        }
        return returnvalue;
    }

    private boolean timeoutStatusCode(HttpResponse response) {
        boolean returnvalue = false;
        if(response != null && response.getStatusLine() != null) {
            int statuscode = response.getStatusLine().getStatusCode();
            if(statuscode >= 502 && statuscode <= 504 || statuscode == 408) {
                returnvalue = true;
            }
        }
        return returnvalue;
    }

    /**
     * Header names come from configuration, so the server's expected names can change without code
     * changes; the device header carries a JSON object with DeviceType, DeviceOSVersion and
     * AppVersion.
     */
    private HttpPost addHeaders(Context context, HttpPost httpPost) {

        Configuration config = Configuration.getSingleton(context);
        String jobSeekerIdHeaderName = config.get("JobSeekerIdHeaderName");
        String authTokenHeaderName = config.get("AuthTokenHeaderName");
        String userGuidHeaderName = config.get("UserGuidHeaderName");
        String sessionGuidHeaderName = config.get("SessionGuidHeaderName");
        String mobileWebHeaderName = Configuration.getSingleton(context).get("MobileWebHeaderName");

        HashMap<String, String> values = new HashMap<String, String>();
        values.put("DeviceType", Device.getType());
        values.put("DeviceOSVersion", Device.getOperatingSystemVersion());
        values.put("AppVersion", Device.getApplicationVersion());

        String deviceDetail = JsonSerialization.serialize(values);

        httpPost.addHeader(mobileWebHeaderName, deviceDetail);

        // Add JobSeekerId and AuthToken as headers
        JobSeeker jsModel = Services.getJobSeekerService().getCachedJobSeeker(context);
        // The job seeker id and auth token come from the cached job seeker, so a job seeker must
        // already be cached when the upload runs.
        httpPost.addHeader(jobSeekerIdHeaderName, jsModel.jobSeekerId);
        httpPost.addHeader(authTokenHeaderName, jsModel.getAuthToken());

        TrackingInfoModel trackingInfo = TrackingInfoService.getTrackingInfo(context);
        httpPost.addHeader(userGuidHeaderName, trackingInfo.getPermanentId());
        httpPost.addHeader(sessionGuidHeaderName, trackingInfo.getSessionId());

        return httpPost;
    }

    /**
     * Copies the stream into a growing in-memory buffer 1024 bytes at a time until read returns -1
     * at end of stream.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
