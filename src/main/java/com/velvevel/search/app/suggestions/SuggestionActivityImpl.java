/*
 * Builds the Dagger suggestion component for this activity and injects its fields, passing in a
 * dialog-fragment factory created here.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.saved.SaveSearchDialogFragment;
import com.velvevel.search.di.modules.SuggestionModule;
import com.velvevel.worker.di.components.DaggerSuggestionComponent;

/**
 * Concrete {@link SuggestionActivity} that sets up its own dependency injection.
 */
public class SuggestionActivityImpl extends SuggestionActivity {

	@Override
	protected void initializeDependencyInjector() {
		// Each createDialogFragment call returns a new SaveSearchDialogFragment; no instance is
		// kept or reused.
		ISaveSearchDialogFragmentFactory saveSearchDialogFragmentFactory = new ISaveSearchDialogFragmentFactory() {
			@Override
			public SaveSearchDialogFragment createDialogFragment() {
				return new SaveSearchDialogFragment();
			}
		};

		// The app-wide component comes from the application reached through this activity; the
		// injected fields are only set once inject(this) has run.
		DaggerSuggestionComponent.builder()
				.appComponent(ExtensionsKt.getApp(this).getComponent())
				.suggestionModule(new SuggestionModule(this, saveSearchDialogFragmentFactory))
				.build()
				.inject(this);
	}
}
