/*
 * Sends REST calls to a configured API. Each verb method fills that verb's resource template from
 * the request's public fields and builds the URL under api. It then adds JSON, app credential and
 * language headers and runs the call through RequestProcessor, which may return a stored response
 * for the same key. Non-2xx status codes become typed exceptions. The api base and a verb's
 * resource template must be set through the setters before that verb is used.
 */
package com.velvevel.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.api.exception.NotFoundException;
import com.velvevel.api.exception.RestException;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.api.exception.ValidationException;
import com.velvevel.api.http.HttpRequest;
import com.velvevel.data.JsonSerialization;
import com.velvevel.jobseeker.utilities.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseProvider {
	/**
	 * Captures the text between braces without the braces, so "jobs/{id}" yields "id"; getResource
	 * uses it to find placeholders.
	 */
	private static Pattern pattern = Pattern.compile("(?<=\\{)([^}]*)(?=\\})");

	public String api;
	public String applicationId;
	public String applicationKey;
	protected Context context;
	protected String resourceDelete;
	protected String resourceGet;
	protected String resourceMultiPartPost;
	protected String resourcePost;
	protected String resourcePut;
	
	public BaseProvider(Context context) {
		this.context = context;
	}
	
	/**
	 * Fills the template, then for GET and DELETE adds each public Expose field of the request,
	 * inherited ones included, as a query parameter; POST and PUT send fields in the body instead.
	 * Any exception inside the try is logged and null is returned, which executeApiRequest turns
	 * into IllegalArgumentException.
	 */
	protected <T> String buildUrlFromRequest(String method, String resource, T request) {
		String url = null;
		Uri.Builder builder = Uri.parse(api).buildUpon();
		
		try {
			String resourceQuery = getResource(resource, request);

			// Encoded path: substituted values are appended as given, not percent-encoded.
			builder.appendEncodedPath(resourceQuery);
			
			if(method.equals("GET") || method.equals("DELETE")) {
				Field[] fields = request.getClass().getFields();
				for(Field field : fields) {
					Expose expose = field.getAnnotation(Expose.class);
					if(expose != null) {
						String fieldName = field.getName();
						
						// Matches fields declared as ArrayList or a supertype such as List; each
						// item becomes a repeated parameter, so ids [1, 2] gives ids=1&ids=2.
						if(field.getType().isAssignableFrom(ArrayList.class)) {
							ArrayList<?> listValue = (ArrayList<?>)field.get(request);
							if(listValue != null && listValue.size() > 0) {
								for(Object item : listValue) {
									builder.appendQueryParameter(fieldName, item.toString());
								}
							}
						} else {
							Object value = field.get(request);
							// Null fields and empty strings are left out; an exposed field that
							// also fills a path placeholder is still added here.
							if(value != null && !value.equals("")) {
								builder.appendQueryParameter(fieldName, value.toString());
							}
						}
					}
				}
			}
			
			url = builder.build().toString();
		} catch (Exception ex) {
			Log.e("buildFromUrlRequest", ex.getLocalizedMessage() + "");
		}
		
		return url;
	}
	
	public HttpResponseEntity delete(BaseRequest request) throws Exception
	{
		return executeApiRequest("DELETE", resourceDelete, request);
	}
	
	/**
	 * The typed overloads here and for get, post and put convert the body through
	 * HttpResponseEntity.getResponse.
	 */
	public <R> R delete(BaseRequest request, Class responseType) throws Exception
	{
		HttpResponseEntity response = executeApiRequest("DELETE", resourceDelete, request);
		return response.getResponse(responseType);
	}
	
	/**
	 * Maps the status: 2xx returns the entity, 401 throws Unauthorized, 404 throws NotFound for
	 * GET and RestException for other verbs, 412 throws Validation, and 500 and above throw
	 * RestException; anything else, such as 400 or 3xx, throws a plain Exception.
	 */
	public HttpResponseEntity executeApiRequest(String method, String resource, BaseRequest request) throws Exception {
		String body = null;
		Map<String,String> headers = getRequestHeaders();
		
		if (method.equals("POST") || method.equals("PUT")) {
			body = JsonSerialization.serialize(request);
			headers.put("Content-Type", "application/json");
		}
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		if(sharedPreferences != null) {
			// Language comes from the pref_language preference, or English if it is unset.
			headers.put("Locale", sharedPreferences.getString("pref_language", Locale.ENGLISH.getLanguage()));
		} else {
			headers.put("Locale", Locale.getDefault().getLanguage());
		}
		
		String url = buildUrlFromRequest(method, resource, request);
		if(url == null) {
			throw new IllegalArgumentException("Could not build URL for resource " + resource);
		}
		// Key is a name UUID of the lower-cased method plus the unfilled template, e.g. "get" +
		// "jobs/{id}", followed by the request's own key. Only ICachedMpiRequest requests get a
		// content-based key; others get a random one and so do not hit a stored response.
		String key = UUID.nameUUIDFromBytes((method + resource).toLowerCase().getBytes()) + request.getCacheKey();
		HttpRequest httpRequest = new HttpRequest(method, url, body, headers, key);
		RequestProcessor requestProcessor = new RequestProcessor(context);
		HttpResponseEntity httpResponseEntity = requestProcessor.executeHttpRequest(httpRequest);
		int statusCode = httpResponseEntity.getStatusCode();
		
		if(statusCode >= 200 && statusCode < 300) {
			return httpResponseEntity;
		} else if(statusCode == 401) {
			throw new UnauthorizedException(httpResponseEntity);
		} else if(statusCode == 404) {
			if(method.toUpperCase().equals("GET")) {
				throw new NotFoundException(httpResponseEntity);
			} else {
				throw new RestException(httpResponseEntity);
			}
		} else if(statusCode == 412) {
			throw new ValidationException(httpResponseEntity);
		} else if(statusCode >= 500) {
			throw new RestException(httpResponseEntity);
		} 
		
		throw new Exception("Unknown exception");
	}
	
	public HttpResponseEntity get(BaseRequest request) throws Exception
	{
		return executeApiRequest("GET", resourceGet, request);
	}
	
	public <R> R get(BaseRequest request, Class responseType) throws Exception
	{
		HttpResponseEntity response = executeApiRequest("GET", resourceGet, request);
		return response.getResponse(responseType);
	}
	
	/**
	 * A new map is built per call, so executeApiRequest can add Content-Type and Locale without
	 * affecting later requests. The credentials are sent only when both are non-null.
	 */
	protected Map<String, String> getRequestHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json");

		if (applicationId != null && applicationKey != null) {
			headers.put("app_id", applicationId);
			headers.put("app_key", applicationKey);
		}

		return headers;
	}
	
	/**
	 * Replaces each {name} with toString of the public field of that name, so
	 * "users/{userId}/jobs/{jobId}" with userId 5 and jobId 9 gives "users/5/jobs/9". A missing
	 * field throws NoSuchFieldException, and a null value throws NullPointerException.
	 */
	public <T> String getResource(String resource, T request) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
		Matcher matcher = pattern.matcher(resource);
		
		while(matcher.find()) {
			String match = matcher.group();
			Field field = request.getClass().getField(match);
			Object valueObj = field.get(request);
			String value = valueObj.toString();
			
			resource = resource.replace("{" + match + "}", value);
		}
		
		return resource;
	}
	
	public HttpResponseEntity post(BaseRequest request) throws Exception
	{
		return executeApiRequest("POST", resourcePost, request);
	}
	
	public <R> R post(BaseRequest request, Class responseType) throws Exception
	{
		HttpResponseEntity response = executeApiRequest("POST", resourcePost, request);
		return response.getResponse(responseType);
	}
	
	public HttpResponseEntity put(BaseRequest request) throws Exception
	{
		return executeApiRequest("PUT", resourcePut, request);
	}
	
	public <R> R put(BaseRequest request, Class responseType) throws Exception
	{
		HttpResponseEntity response = executeApiRequest("PUT", resourcePut, request);
		return response.getResponse(responseType);
	}
	
	/**
	 * buildUrlFromRequest parses this base URL, so it is needed before any request.
	 */
	public void setApi(String api) {
		this.api = api;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setApplicationKey(String applicationKey) {
		this.applicationKey = applicationKey;
	}
	
	public void setResourceDelete(String resourceDelete) {
		this.resourceDelete = resourceDelete;
	}
	
	public void setResourceGet(String resourceGet) {
		this.resourceGet = resourceGet;
	}

	public void setResourcePost(String resourcePost) {
		this.resourcePost = resourcePost;
	}

	public void setResourcePut(String resourcePut) {
		this.resourcePut = resourcePut;
	}
}
