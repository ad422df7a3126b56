/*
 * Callback with one no-argument method for a dialog's positive button.
 */
package com.velvevel.jobseeker.ui.dialogs;

public interface IOneButtonDialogCallback 
{
	void onPositiveButtonClick();
}
