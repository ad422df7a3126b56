/*
 * Shows a single-choice dialog for picking how results are sorted. Display labels come from
 * sort_types, and the values stored through SearchPreferencesService come from sort_types_values.
 * The two lists are matched by position. The dialog preselects the stored sort type. When the user
 * picks a different one, the dialog saves it and passes the click to the listener set with
 * setItemOnClickListener, then dismisses.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseSortTypeDialog {

    private android.content.DialogInterface.OnClickListener mOnClickListener;
    private AlertDialog mAlertDialog;
    private final Context mContext;

    public ChooseSortTypeDialog(Context context) {
        mContext = context;
    }

    public void show() {
        final String currentEnglishSortType = SearchPreferencesService.getSortType(mContext);
        String[] sortTypeArray = mContext.getResources().getStringArray(R.array.sort_types);
        String[] sortTypeValuesEnglishArray = mContext.getResources().getStringArray(R.array.sort_types_values);
        // The arrays are copied into ArrayLists because the lists from Arrays.asList have a fixed
        // size and would reject remove.
        final List<String> sortType = new ArrayList<String>();
        sortType.addAll(Arrays.asList(sortTypeArray));
        final List<String> sortTypeValuesEnglish = new ArrayList<String>();
        sortTypeValuesEnglish.addAll(Arrays.asList(sortTypeValuesEnglishArray));

        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(mContext);
        // remove the 'distance' option from the sort list if the user didn't set the location search preference
        if (searchPreferencesModel != null && !searchPreferencesModel.useMyLocation() && TextUtils.isEmpty(searchPreferencesModel.getLocation())) {
            // The distance label is removed from both lists at the same index, so labels and
            // values stay aligned.
            int indexOfDistance = sortType.indexOf(mContext.getString(R.string.distance));
            sortType.remove(indexOfDistance);
            sortTypeValuesEnglish.remove(indexOfDistance);
        }

        // The dialog falls back to the first item when the stored value is not offered, for
        // example after distance was removed.
        int index = 0;
        // set our default to the current sort type
        if (sortTypeValuesEnglish.contains(currentEnglishSortType)) {
            index = sortTypeValuesEnglish.indexOf(currentEnglishSortType);
        }

        mAlertDialog = new AlertDialog.Builder(mContext)
        .setTitle(mContext.getResources().getString(R.string.sort_by))
        .setSingleChoiceItems(sortType.toArray(new String[sortType.size()]), index, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int id) {
                // id is the checked position in the list as shown, possibly shortened. With
                // distance removed, position 1 can differ from position 1 in sort_types.
                String newSortType = sortType.get(id);
                String englishSortType = newSortType;
                if (sortType.contains(newSortType)) {
                    // The label is mapped back to its stored value by position. If two labels were
                    // the same, the first one would win.
                    int sortValueIndex = sortType.indexOf(newSortType);
                    englishSortType = sortTypeValuesEnglish.get(sortValueIndex);
                }

                // don't bother to update if the user didn't select a different sort.
                if (!currentEnglishSortType.equals(englishSortType)) {
                    SearchPreferencesService.setSortType(mContext, englishSortType);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog, id);
                    }
                }
                dialog.dismiss();
            }

        }).setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).create();

        mAlertDialog.show();
    }

    /**
     * Does nothing if show was never called.
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after show.
     */
    public void setItemOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
