package com.velvevel.jobseeker.app.profile.widgets;

import java.util.Date;

public interface DatePickerListener {
    /**
     * Called with the picked date together with the caller's tag, which tells which field the
     * date is for.
     */
    public void notifyDateSelected(Date date, String tag);
}
