/*
 * Subclass of the worker SaveSearchDialogFragment that repeats the same injection: a fresh
 * save-search component built around this fragment, then injected into it.
 */
package com.velvevel.worker.search;

import com.velvevel.search.di.modules.SaveSearchModule;
import com.velvevel.worker.di.components.DaggerSaveSearchComponent;

public class SaveSearchDialogFragmentImpl extends SaveSearchDialogFragment {
    @Override
    public void initializeDependencyInjection() {
        DaggerSaveSearchComponent.builder()
            .saveSearchModule(new SaveSearchModule(this))
            .build()
            .inject(this);
    }
}
