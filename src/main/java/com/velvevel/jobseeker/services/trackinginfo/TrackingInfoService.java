/*
 * Builds TrackingInfoModel snapshots from a persisted permanent id, the session id last recorded
 * for an event, and the current session id from SessionService. createUserGuid and getTrackingInfo
 * each persist a random UUID as the permanent id when no TrackingInfoEntity exists.
 * getTrackingInfoForSessionStart calls getTrackingInfo, then stores the given session id and flags
 * the model when it differs from the recorded one.
 */
package com.velvevel.jobseeker.services.trackinginfo;

import android.content.Context;

import com.velvevel.jobseeker.entities.TrackingInfoEntity;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.session.SessionService;

import java.util.UUID;

public class TrackingInfoService
{
    public static void createUserGuid( Context context )
    {
        TrackingInfoEntity entity = TrackingInfoEntity.fetch( context );
        if ( entity == null )
        {
            TrackingInfoEntity.persistPermanentId( context, UUID.randomUUID( ).toString( ) );
        }
    }

    public static TrackingInfoModel getTrackingInfo(Context context )
    {
        TrackingInfoModel model = new TrackingInfoModel( );

        TrackingInfoEntity entity = TrackingInfoEntity.fetch( context );
        // On first use the new UUID is returned directly, and the last event session id stays
        // unset.
        if ( entity == null )
        {
            model.setPermanentId( UUID.randomUUID( ).toString( ) );
            TrackingInfoEntity.persistPermanentId( context, model.getPermanentId( ) );
        }
        else
        {
            model.setPermanentId( entity.getPermanentId( ) );
            model.setLastSessionIdForEvent( entity.getLastEventSessionId( ) );
        }

        model.setSessionId( SessionService.getSessionId( context) );

        return model;
    }

    public static synchronized TrackingInfoModel getTrackingInfoForSessionStart(Context context, String sessionId)
    {
        TrackingInfoModel model = getTrackingInfo( context );

        // Example: if the recorded id is null or 'a' and 'b' is given, the id counts as new and
        // 'b' is saved; if 'b' is recorded and 'b' is given, nothing is written.
        boolean isNewSessionIdNeeded = ( model.getLastSessionIdForEvent( ) == null || !model.getLastSessionIdForEvent( ).equals( sessionId ) );
        if ( isNewSessionIdNeeded )
        {
            TrackingInfoEntity entity = TrackingInfoEntity.fetch( context );
            if ( entity != null )
            {
                entity.setLastEventSessionId( sessionId );
                entity.save( context );

                model.setLastSessionIdUpdated( true );
                model.setLastSessionIdForEvent( sessionId );
            }
        }

        return model;
    }
}
