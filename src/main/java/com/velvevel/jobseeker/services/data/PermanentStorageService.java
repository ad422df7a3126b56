/*
 * Keeps one-time flags and a rating timestamp as keyed PermanentStorageEntity records. A flag
 * counts as set when a record with its key exists, and setters save a record under that key. The
 * wiggle and profile-intro checks also cache in static fields, so only the first call in a process
 * reads storage and every later call returns true. setShouldAskForRating stores a timestamp, and
 * shouldAskForRating compares the current time against it.
 */
package com.velvevel.jobseeker.services.data;

import android.content.Context;

import com.velvevel.jobseeker.entities.PermanentStorageEntity;

public class PermanentStorageService {
    private static final String FIRST_LAUNCH = "firstLaunch";
    private static final String TUTORIAL_JULY_2014 = "tutorialJuly2014";
    private static final String SEARCH_RESULT_WIGGLE_AUG_2014 = "searchResultWiggleAug2014";
    private static final String SAVED_JOBS_WIGGLE_AUG_2014 = "savedJobsWiggleAug2014";
    private static final String APP_STATUS_WIGGLE_AUG_2014 = "appStatusWiggleAug2014";
    private static final String DAILY_JOBS_DISMISS_AUG_2014 = "dailyJobsDismissAug2014";
    private static final String DAILY_JOBS_SAVE_AUG_2014 = "dailyJobsSaveAug2014";
    private static final String DAILY_JOBS_APPLY_MAR_2020 = "dailyJobsApplyMar2020";
    private static final String DAILY_JOBS_WIGGLE_AUG_2014 = "dailyJobsWiggleAug2014";
    private static final String LAST_ASKED_FOR_RATING = "lastAskedForRating";
    private static final String PROFILE_INTRO = "profileIntro";
    /**
     * Each of these is null until its matching check first runs in this process, and true from
     * then on.
     */
    private static Boolean seenSearchResultWiggle;
    private static Boolean seenSavedJobsWiggle;
    private static Boolean seenAppStatusWiggle;
    private static Boolean seenDailyJobsWiggle;
    private static Boolean seenProfileIntro;

    public static boolean isFirstLaunch(Context context) {
        // The result is inverted: first launch means the record is absent, so this stays true
        // until setFirstLaunchComplete saves it.
        return PermanentStorageEntity.findOne(FIRST_LAUNCH, context, PermanentStorageEntity.class) == null;
    }

    public static void setFirstLaunchComplete(Context context) {
        new PermanentStorageEntity(FIRST_LAUNCH).save(context);
    }

    public static boolean hasSeenJuly2014Tutorial(Context context) {
        return PermanentStorageEntity.findOne(TUTORIAL_JULY_2014, context, PermanentStorageEntity.class) != null;
    }

    public static void setSeenJuly2014Tutorial(Context context) {
        new PermanentStorageEntity(TUTORIAL_JULY_2014).save(context);
    }

    public static boolean hasSeenSearchResultWiggle(Context context) {
        boolean seen = true;
        // The first call returns whether the record already existed and saves it at once, so one
        // showing counts as seen. On a fresh install, for example, the first call returns false
        // and the next returns true.
        if(seenSearchResultWiggle == null) {
            seen = PermanentStorageEntity.findOne(SEARCH_RESULT_WIGGLE_AUG_2014, context, PermanentStorageEntity.class) != null;
            new PermanentStorageEntity(SEARCH_RESULT_WIGGLE_AUG_2014).save(context);
            seenSearchResultWiggle = true;
        }
        return seen;
    }

    public static boolean hasSeenSavedJobsWiggle(Context context) {
        boolean seen = true;
        if(seenSavedJobsWiggle == null) {
            seen = PermanentStorageEntity.findOne(SAVED_JOBS_WIGGLE_AUG_2014, context, PermanentStorageEntity.class) != null;
            new PermanentStorageEntity(SAVED_JOBS_WIGGLE_AUG_2014).save(context);
            seenSavedJobsWiggle = true;
        }
        return seen;
    }

    public static boolean hasSeenAppStatusWiggle(Context context) {
        boolean seen = true;
        if(seenAppStatusWiggle == null) {
            seen = PermanentStorageEntity.findOne(APP_STATUS_WIGGLE_AUG_2014, context, PermanentStorageEntity.class) != null;
            new PermanentStorageEntity(APP_STATUS_WIGGLE_AUG_2014).save(context);
            seenAppStatusWiggle = true;
        }
        return seen;
    }

    public static boolean hasSeenDailyJobsApplyMessage(Context context) {
        // Plain flag checks like this one read storage on every call, unlike the cached wiggle
        // checks.
        return PermanentStorageEntity.findOne(DAILY_JOBS_APPLY_MAR_2020, context, PermanentStorageEntity.class) != null;
    }

    public static boolean hasSeenDailyJobsDismissMessage(Context context) {
        return PermanentStorageEntity.findOne(DAILY_JOBS_DISMISS_AUG_2014, context, PermanentStorageEntity.class) != null;
    }

    public static boolean hasSeenDailyJobsSaveMessage(Context context) {
        return PermanentStorageEntity.findOne(DAILY_JOBS_SAVE_AUG_2014, context, PermanentStorageEntity.class) != null;
    }

    public static void setDailyJobsApplyMessageSeen(Context context) {
        new PermanentStorageEntity(DAILY_JOBS_APPLY_MAR_2020).save(context);
    }

    public static void setDailyJobsDismissMessageSeen(Context context) {
        new PermanentStorageEntity(DAILY_JOBS_DISMISS_AUG_2014).save(context);
    }

    public static void setDailyJobsSaveMessageSeen(Context context) {
        new PermanentStorageEntity(DAILY_JOBS_SAVE_AUG_2014).save(context);
    }

    public static boolean hasSeenDailyJobsWiggle(Context context) {
        boolean seen = true;
        if(seenDailyJobsWiggle == null) {
            seen = PermanentStorageEntity.findOne(DAILY_JOBS_WIGGLE_AUG_2014, context, PermanentStorageEntity.class) != null;
            new PermanentStorageEntity(DAILY_JOBS_WIGGLE_AUG_2014).save(context);
            seenDailyJobsWiggle = true;
        }
        return seen;
    }

    public static void setShouldAskForRating(Context context, boolean attemptedApply) {
        PermanentStorageEntity entity = new PermanentStorageEntity(LAST_ASKED_FOR_RATING);
        // Applying stores the current time, which makes a prompt due two days later. Otherwise 365
        // days are added, 31,536,000,000 ms, which the long suffix keeps from overflowing int, so
        // no prompt comes for about a year and two days.
        if (attemptedApply) {
            entity.setValue(System.currentTimeMillis());
        } else {
            // Otherwise set the time one year in the future so it won't be shown.
            entity.setValue(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000l);
        }
        entity.save(context);
    }

    public static boolean shouldAskForRating(Context context, boolean requestedReview) {
        PermanentStorageEntity entity = PermanentStorageEntity.findOne(LAST_ASKED_FOR_RATING, context,
                PermanentStorageEntity.class);
        // Once a timestamp exists, requestedReview is ignored; when none exists, requestedReview
        // alone decides and nothing is stored.
        if (entity != null) {
            // The stored value is cast to Long, so it must have been saved as a long timestamp.
            Long lastAskedForRating = (Long) entity.getValue();
            // Ask again only after two days have passed
            if (lastAskedForRating != null && (System.currentTimeMillis() > lastAskedForRating + 2 * 24 * 60 * 60 * 1000)) {
                // Asking resets the clock to now, with a window of 172,800,000 ms, so a true on
                // day 3 means the next true comes only after day 5.
                entity.setValue(System.currentTimeMillis());
                entity.save(context);
                return true;
            }
        } else if (requestedReview) {
            return true;
        }
        return false;
    }

    public static boolean hasSeenProfileIntro(Context context) {
        boolean seen = true;
        if(seenProfileIntro == null) {
            // Follows the same rule as the wiggle checks: the first call saves the record.
            seen = PermanentStorageEntity.findOne(PROFILE_INTRO, context, PermanentStorageEntity.class) != null;
            new PermanentStorageEntity(PROFILE_INTRO).save(context);
            seenProfileIntro = true;
        }
        return seen;
    }
}
