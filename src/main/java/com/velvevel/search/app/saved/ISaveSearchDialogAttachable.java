package com.velvevel.search.app.saved;

/**
 * Interface for implementation of an activity that needs to know when its save search dialog
 * fragment is attached/detached.
 */
public interface ISaveSearchDialogAttachable {

    /**
     * Receives the dialog fragment when it attaches; the detach call carries none.
     */
    void saveSearchDialogAttached(SaveSearchDialogFragment fragment);
    void saveSearchDialogDetached();

}
