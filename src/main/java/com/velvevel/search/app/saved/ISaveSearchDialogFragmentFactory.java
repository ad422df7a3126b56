package com.velvevel.search.app.saved;

/**
 * Factory for producing {@link SaveSearchDialogFragment} instances.
 */
public interface ISaveSearchDialogFragmentFactory {

    /**
     * Called to obtain the save search dialog fragment to display.
     */
    SaveSearchDialogFragment createDialogFragment();
}
