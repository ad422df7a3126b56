package com.velvevel.service;

import com.velvevel.data.ActiveRecord;

import java.io.Serializable;
import java.util.Date;

/**
 * Stored outcome of one request, keyed by its request id; the status starts as PENDING.
 */
public class ServiceResult extends ActiveRecord<ServiceResult> implements Serializable
{
	private ServiceResultStatus status = ServiceResultStatus.PENDING;
	private Serializable model;
	

	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in an int.
	 */
	public ServiceResult(String requestId)
	{
		// the record expires one day after creation
		super(requestId, new Date(new Date().getTime() + 1000 * 60 * 60 * 24));
	}

	
	/**
	 * @return the model
	 */
	public Serializable getModel() {
		return model;
	}
	
	
	/**
	 * @param model the model to set
	 */
	void setModel(Serializable model) {
		// Package-private, so only classes in com.velvevel.service set the model.
		this.model = model;
	}

	
	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return getKey();
	}

	
	/**
	 * @return the status
	 */
	public ServiceResultStatus getStatus() {
		return status;
	}

	
	/**
	 * @param status the status to set
	 */
	void setStatus(ServiceResultStatus status) {
		// Package-private, so only classes in com.velvevel.service change the status.
		this.status = status;
	}
}
