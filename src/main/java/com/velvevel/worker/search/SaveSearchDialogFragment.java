package com.velvevel.worker.search;

import com.velvevel.search.di.modules.SaveSearchModule;
import com.velvevel.worker.di.components.DaggerSaveSearchComponent;

/**
 * Has the same simple name as its parent, so the parent is always written with its full package
 * name.
 */
public class SaveSearchDialogFragment extends com.velvevel.search.app.saved.SaveSearchDialogFragment {
    @Override
    public void initializeDependencyInjection() {
        // Builds a new component on each call from this fragment, then injects this fragment.
        DaggerSaveSearchComponent.builder()
            .saveSearchModule(new SaveSearchModule(this))
            .build()
            .inject(this);
    }
}
