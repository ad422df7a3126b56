/*
 * Dagger component built from SaveSearchModule that declares injection into
 * SaveSearchDialogFragment; it carries no scope annotation.
 */
package com.velvevel.worker.di.components;

import com.velvevel.search.app.saved.SaveSearchDialogFragment;
import com.velvevel.search.di.modules.SaveSearchModule;

import dagger.Component;

@Component(modules = SaveSearchModule.class)
public interface SaveSearchComponent {

    void inject(SaveSearchDialogFragment target);

}
