package com.velvevel.api.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

/**
 * Each call builds a new DefaultHttpClient, so no connection state is shared between requests.
 */
public class RestClient {
	private static final String TAG = "RestClient";
	
	/**
	 * The constructor is private because this class has only static methods.
	 */
	private RestClient() { }
	
	/**
	 * Executes the specified HTTP request.
	 * @param httpRequest
	 *      The HTTP request.
	 * @return
	 *      The HTTP response.
	 * @throws Exception
     *      An exception (for now).
	 */
	public static HttpResponse execute(HttpRequest httpRequest) throws Exception {
		// A null method throws NullPointerException at the first equals call below.
		String method = httpRequest.getMethod();
		HttpResponse httpResponse = null;
		
		// Matching is case-sensitive, so "get" falls through to the exception below.
		if (method.equals("DELETE")) {
			httpResponse = delete(httpRequest);
		}
		else if (method.equals("GET")) {
			httpResponse = get(httpRequest);
		}
		else if (method.equals("POST")) {
			httpResponse = post(httpRequest);
		}
		else if (method.equals("PUT")) {
			httpResponse = put(httpRequest);
		}
		else {
			throw new Exception("A valid method is required to make HTTP requests: '" + method + "' is not supported.");
		}
		
		return httpResponse;
	}

	/**
	 * Executes a DELETE HTTP request.
	 * @param httpRequest
	 *      Wrapper for data used to create the HTTP request.
	 * @return
	 *      The HTTP response.
	 */
	protected static HttpResponse delete(HttpRequest httpRequest) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpDelete httpDelete = new HttpDelete(httpRequest.getUri());
		    
		Header[] headers = parseHeaders(httpRequest.getHeaders());
		httpDelete.setHeaders(headers);

		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpDelete);
			Log.i(TAG, "DELETE: (" + httpResponse.getStatusLine().getStatusCode() + ") " + httpDelete.getURI().toString());
		}
		catch (Exception ex){
            com.velvevel.jobseeker.utilities.Log.e("com.velvevel.api.http", ex.getMessage());
            throw new RuntimeException(ex);
		}
		
		return httpResponse;
	}
	
	/**
	 * Executes a GET HTTP request.
	 * @param httpRequest
	 *      Wrapper for data used to create the HTTP request.
	 * @return
	 *      The HTTP response.
	 */
	protected static HttpResponse get(HttpRequest httpRequest) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(httpRequest.getUri());
		    
		Header[] headers = parseHeaders(httpRequest.getHeaders());
		httpGet.setHeaders(headers);

		HttpResponse httpResponse = null;		
		try {
			httpResponse = httpClient.execute(httpGet);
			Log.i(TAG, "GET: (" + httpResponse.getStatusLine().getStatusCode() + ") " + httpGet.getURI().toString());
		}
		catch (Exception ex){
            com.velvevel.jobseeker.utilities.Log.e("com.velvevel.api.http", ex.getMessage());
            throw new RuntimeException(ex);
		}

		return httpResponse;
	}
	
	/**
	 * Executes a POST HTTP request.
	 * @param httpRequest
	 *      Wrapper for data used to create the HTTP request.
	 * @return
	 *      The HTTP response.
	 * @throws UnsupportedEncodingException 
	 */
	protected static HttpResponse post(HttpRequest httpRequest) throws UnsupportedEncodingException {
		HttpClient httpClient = new DefaultHttpClient();
	    HttpPost httpPost = new HttpPost(httpRequest.getUri());
	    
	    Header[] headers = parseHeaders(httpRequest.getHeaders());
	    httpPost.setHeaders(headers);
		
		// The body is encoded as UTF-8, and the StringEntity is created outside
		// the try, so its exceptions reach the caller.
		StringEntity requestBody = new StringEntity(httpRequest.getBody(), "UTF-8");
	    httpPost.setEntity(requestBody);
	    
	    HttpResponse httpResponse = null;
	    try {
	    	httpResponse = httpClient.execute(httpPost);	    	
	    	Log.i(TAG, "POST: (" + httpResponse.getStatusLine().getStatusCode() + ") " + httpPost.getURI().toString());
	    }
		catch (Exception ex){
            com.velvevel.jobseeker.utilities.Log.e("com.velvevel.api.http", ex.getMessage());
            throw new RuntimeException(ex);
		}

		return httpResponse;
	}
	
	/**
	 * Executes a PUT HTTP request.
	 * @param httpRequest
	 *      Wrapper for data used to create the HTTP request.
	 * @return
	 *      The HTTP response.
	 * @throws UnsupportedEncodingException 
	 */
	protected static HttpResponse put(HttpRequest httpRequest) throws UnsupportedEncodingException {
		HttpClient httpClient = new DefaultHttpClient();
	    HttpPut httpPut = new HttpPut(httpRequest.getUri());
	    
	    Header[] headers = parseHeaders(httpRequest.getHeaders());
	    httpPut.setHeaders(headers);
		
		// As in post, the body is encoded as UTF-8, and errors here are not
		// caught.
		StringEntity requestBody = new StringEntity(httpRequest.getBody(), "UTF-8");
	    httpPut.setEntity(requestBody);
	    
	    HttpResponse httpResponse = null;
	    try {
	    	httpResponse = httpClient.execute(httpPut);	    	
	    	Log.i(TAG, "PUT: (" + httpResponse.getStatusLine().getStatusCode() + ") " + httpPut.getURI().toString());
	    }
		catch (Exception ex){
            com.velvevel.jobseeker.utilities.Log.e("com.velvevel.api.http", ex.getMessage());
            throw new RuntimeException(ex);
		}

		return httpResponse;	    
	}
	
	/**
	 * Parses the HTTP headers to be sent with the request.
	 * @param headerMap
	 *      A map of string header values.
	 * @return
	 *      An array of HTTP-ready header values.
	 */
	protected static Header[] parseHeaders(Map<String, String> headerMap) {
		ArrayList<Header> headers = new ArrayList<Header>();
		// headerMap must not be null; an empty map gives an empty array. Header order follows the
		// map's iteration order.
		for (Map.Entry<String, String> entry : headerMap.entrySet()) {
			headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
		}
		
		// A zero-length array lets toArray allocate a result of the right size.
		return headers.toArray(new Header[0]);
	}
	
}
