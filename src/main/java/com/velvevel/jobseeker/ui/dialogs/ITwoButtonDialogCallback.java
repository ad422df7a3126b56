/*
 * Callback with separate no-argument methods for positive and negative buttons.
 */
package com.velvevel.jobseeker.ui.dialogs;

public interface ITwoButtonDialogCallback 
{
	void onPositiveButtonClick();
	void onNegativeButtonClick();
}
