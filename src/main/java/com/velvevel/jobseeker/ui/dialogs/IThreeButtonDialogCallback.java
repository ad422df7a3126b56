/*
 * Callback with separate no-argument methods for positive, neutral and negative buttons.
 */
package com.velvevel.jobseeker.ui.dialogs;

public interface IThreeButtonDialogCallback 
{
	void onPositiveButtonClick();
	void onNeutralButtonClick();
	void onNegativeButtonClick();
}
