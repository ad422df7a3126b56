/*
 * Shows a system date-picker dialog seeded from fragment arguments and reports the chosen date on
 * the app-wide event bus. The factories store an optional start date and year offset,
 * onCreateDialog reads them back to set the initial day, and onDateSet posts a
 * DateChangedBroadcast.
 */
package com.velvevel.jobseeker.app.profile.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.profile.DateChangedBroadcast;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
	implements android.app.DatePickerDialog.OnDateSetListener {
	private static final String DATE = "date";
	private static final String YEAR_OFFSET = "yearOffset";
		
	public static DatePickerFragment newInstance(Date date) {
		Bundle bundle = new Bundle();
		if (date != null) {
			bundle.putSerializable(DATE, date);
		}
		
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	public static DatePickerFragment newInstance(Date date, int yearOffset) {
		Bundle bundle = new Bundle();
		if (date != null) {
			bundle.putSerializable(DATE, date);
		}
		
		// A zero offset is left out of the bundle, so onCreateDialog finds no offset and keeps the
		// year as it is.
		if(yearOffset !=0) {
			bundle.putSerializable(YEAR_OFFSET, yearOffset);
		}
	
		
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
    	Calendar c = Calendar.getInstance();
    	// Snapshot of the current instant, compared below to tell whether a start date moved the
    	// calendar.
    	Date currentDate = c.getTime();
    	
    	// Initialize date
    	if (this.getArguments() != null) {
	    	Date date = (Date)getArguments().getSerializable(DATE);
	    	if(date != null) {
	    		c.setTime(date);
	    	}    		    	
    	}
    	
        int year = c.get(Calendar.YEAR);
        
        if(getArguments().getSerializable(YEAR_OFFSET) != null) {
	        // The offset applies only while the calendar still holds that instant, which happens
	        // when no date was passed; an offset of 18 then opens the picker 18 years back, on
	        // today's month and day.
	        if(currentDate.equals(c.getTime())) {
	        	int yearOffset = (Integer)getArguments().getSerializable(YEAR_OFFSET);
	        	year = year - yearOffset;
	        }
        }
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new android.app.DatePickerDialog(getActivity(), this, year, month, day);
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    	DateChangedBroadcast event = new DateChangedBroadcast();
    	event.setDay(day);
    	event.setMonth(month);
    	// The fragment's tag lets subscribers match the event to the picker that sent it; the
    	// month stays zero-based, as the dialog reports it.
    	event.setTag(this.getTag());
    	event.setYear(year);
    	Bus.getInstance().post(event);
    }
}
