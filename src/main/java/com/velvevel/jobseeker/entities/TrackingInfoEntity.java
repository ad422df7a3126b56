/*
 * Record of two tracking ids, a permanent id and the session id of the last event, kept through
 * ActiveSingleRecord. The constructor is protected, so outside callers reach it through fetch and
 * persistPermanentId.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;

public class TrackingInfoEntity extends ActiveSingleRecord<TrackingInfoEntity> {
	private String lastEventSessionId;
	private String permanentId;
	private static final long serialVersionUID = 644682757276856152L;

    protected TrackingInfoEntity() {
        super(null);
    }

	public String getLastEventSessionId() {
		return lastEventSessionId;
	}

	public void setLastEventSessionId(String lastEventSessionId) {
		this.lastEventSessionId = lastEventSessionId;
	}

	public String getPermanentId() {
		return permanentId;
	}

	public void setPermanentId(String permanentId) {
		this.permanentId = permanentId;
	}

	public static TrackingInfoEntity fetch(Context ctx) {
		return new TrackingInfoEntity().findOne(ctx);
	}

	/**
	 * deleteAll runs before a fresh instance is saved, so the new record holds only the permanent
	 * id and its lastEventSessionId is null.
	 */
	public static void persistPermanentId(Context ctx, String permanentId) {
		new TrackingInfoEntity().deleteAll(ctx);
		final TrackingInfoEntity trackingInfo = new TrackingInfoEntity();
		trackingInfo.setPermanentId(permanentId);
		trackingInfo.save(ctx);
	}
}
