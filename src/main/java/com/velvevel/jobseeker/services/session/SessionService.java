/*
 * Keeps one persisted session record and reads or updates its campaign code, event intent, session
 * id and expiry through static helpers. Every public method first calls getSessionEntity, which
 * loads the stored SessionEntity or, if none is found, creates one expiring in 30 minutes, saves
 * it and clears the refcode in Signals. Setters save right after changing their field.
 * setCampaignCode also pushes the new refcode to Signals, and renewSession pushes the session id.
 */
package com.velvevel.jobseeker.services.session;

import android.content.Context;

import com.velvevel.jobseeker.entities.SessionEntity;
import com.velvevel.jobseeker.services.signals.Signals;

import java.util.Calendar;
import java.util.Date;

public class SessionService
{
    public static String getCampaignCode( Context context )
    {
        SessionEntity entity = getSessionEntity(context);
        return entity.getCampaignCode( );
    }

    public static String getEventIntent( Context context )
    {
        SessionEntity entity = getSessionEntity(context);
        return entity.getEventIntent( );
    }

    public static String getSessionId( Context context )
    {
        SessionEntity entity = getSessionEntity(context);
        return entity.getSessionId( );
    }

    public static void setCampaignCode( Context context, String campaignCode )
    {
        SessionEntity entity = getSessionEntity(context);
        entity.setCampaignCode( campaignCode );
        entity.save( context );

        Signals.setRefcode(campaignCode);
    }

    public static void setEventIntent( Context context, String eventIntent )
    {
        SessionEntity entity = getSessionEntity(context);
        entity.setEventIntent( eventIntent );
        entity.save( context );
    }

    /**
     * The class lock makes lookup and creation one step, so two threads that find no entity at the
     * same moment don't both create one.
     */
    private static synchronized SessionEntity getSessionEntity( Context context )
    {
        SessionEntity entity = SessionEntity.findOne(context, SessionEntity.class );
        if ( entity == null )
        {
            entity = new SessionEntity( );
            entity.setExpiration( getExpirationDateTime( context ) );
            entity.save( context );

            Signals.removeRefcode();
        }

        return entity;
    }

    private static Date getExpirationDateTime( Context context )
    {
        Calendar calendar = Calendar.getInstance( );
        // The expiry is always measured from now, so a renewal at 9:10 sets it to 9:40, whatever
        // the old expiry was.
        calendar.add( Calendar.MINUTE, 30 );

        return calendar.getTime( );
    }

    public static void renewSession( Context context )
    {
        SessionEntity entity = getSessionEntity(context);
        entity.setExpiration( getExpirationDateTime( context ) );
        entity.save( context );

        Signals.setSessionId(entity.getSessionId());
    }
}
