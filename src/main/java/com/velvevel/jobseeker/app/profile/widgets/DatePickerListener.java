package com.velvevel.jobseeker.app.profile.widgets;

import java.util.Date;

public interface DatePickerListener {
    /**
     * Called with the picked date together with its string form.
     */
    public void notifyDateSelected(Date date, String dateString);
}
