package com.velvevel.api;

import android.content.Context;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.api.http.HttpRequest;
import com.velvevel.api.http.RestClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class RequestProcessor {
	protected Context context;
	
	public RequestProcessor(Context context){
		this.context = context;
	}
	
	/**
	 * Returns the stored entity for the key when one is found, otherwise fetches and stores a new
	 * one. An exception from the call or the body read is thrown on to the caller.
	 */
	public HttpResponseEntity executeHttpRequest(HttpRequest httpRequest) throws Exception
	{
		String key = httpRequest.getKey();
		HttpResponseEntity entity = HttpResponseEntity.findOne(key, context, HttpResponseEntity.class);
		
		if(entity == null) {
			try {
				// Created before the network call with an expiration 120000 ms (two minutes) ahead; saved once the response is read.
				Date expiration = new Date(System.currentTimeMillis() + 120000);
				entity = new HttpResponseEntity(key, expiration);
				HttpResponse response = RestClient.execute(httpRequest);
				
				if(response != null) {
					// Stays null when the response has no status line.
					Integer statusCode = null;
					if(response.getStatusLine() != null) {
						statusCode = response.getStatusLine().getStatusCode();
					}
					String responseBody = "";
					
					HttpEntity responseEntity = response.getEntity();
					if(responseEntity != null){
						responseBody = getResponseBody(responseEntity);
					}
					
					entity.setStatusCode(statusCode);
					entity.setResponse(responseBody);
					entity.save(context);
				}
			} catch(Exception ex) {
				throw ex;
			}
		}
		
		return entity;
	}
	
	private static String getResponseBody(HttpEntity entity) throws IOException {
		String content;
		
		InputStreamReader inputReader = new InputStreamReader(entity.getContent());
		BufferedReader bufferedReader = new BufferedReader(inputReader);
		StringBuilder builder = new StringBuilder();
		
		// readLine drops line breaks, so a multi-line body is joined with no separators.
		try {
			while((content = bufferedReader.readLine()) != null) {
				builder.append(content);
			}
		} finally {
			bufferedReader.close();
		}
		
		return builder.toString();
	}
}
