/*
 * Builds the rating prompt as a three-button alert for a caller to show. Each button hands the
 * user's choice to the rating prompt service reached through Services. It then records an event
 * with the prompt type, the action kind and the button's shown label. Yes also clears a stored
 * flag and opens the store listing for this app's own package.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.ActionTaken;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.RatingPromptService;

import java.util.UUID;

/**
 * Asks the user to rate the app in the store: yes opens the store listing and ends prompting,
 * later asks again after a week, no thanks ends prompting. Each answer is tracked with the type.
 */
public class RateInPlayStoreDialog {

    /**
     * Passed to showLater when the user picks later, so the prompt can come back after this many
     * days.
     */
    private static final int DAYS_UNTIL_ASKED_AGAIN = 7;

    public static AlertDialog getDialog(final Context context, final RatingPromptService.RatingPromptType type) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.how_would_you_rate_us)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns off the stored should-ask flag as well as the prompt service,
                        // before leaving for the store.
                        PermanentStorageService.setShouldAskForRating(context, false);
                        Services.getRatingPromptService().neverShow();
                        try {
                            // Tries the market scheme first, which only a store app handles. With
                            // none installed it throws ActivityNotFoundException, and the same
                            // listing opens as a web page instead. For package p, either URL ends
                            // in details?id=p.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        // Tracking runs after the store is opened, so it is recorded whichever URL
                        // was used.
                        track(context, type, ActionTaken.POSITIVE, R.string.yes);
                    }
                })
                .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Services.getRatingPromptService().showLater(DAYS_UNTIL_ASKED_AGAIN);
                        track(context, type, ActionTaken.NEUTRAL, R.string.later);
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Services.getRatingPromptService().neverShow();
                        track(context, type, ActionTaken.NEGATIVE, R.string.no_thanks);
                    }
                })
                .create();
    }

    private static void track(Context context, RatingPromptService.RatingPromptType type, ActionTaken action, int button) {
        EventService.fireRatingPromptActionTaken(context, type.toString(), action, context.getString(button),
                UUID.randomUUID().toString(), 0, "");
    }
}
