/*
 * Dagger module that builds the single Experiments instance from a fixed list of experiments. It
 * wires in settings, a Firebase Analytics instance taken from the context, the event interactor
 * bound under the ExperimentEventInteractor name, and the user and session interactors.
 */
package com.velvevel.find.di.modules

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.authentication.IUserInteractor
import com.velvevel.events.IEventInteractor
import com.velvevel.experiments.Experiment
import com.velvevel.experiments.Experiments
import com.velvevel.find.experiments.FindExperiments
import com.velvevel.session.ISessionInteractor
import com.velvevel.remoteconfig.Settings
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
internal class ExperimentsModule {
    @Provides
    @Singleton
    internal fun providesExperiments(
        context: Context,
        settings: Settings,
        @Named("ExperimentEventInteractor") eventInteractor: IEventInteractor,
        userInteractor: IUserInteractor,
        sessionInteractor: ISessionInteractor
    ): Experiments {
        // Each experiment listed here must have a key in settings, or the Experiments constructor
        // throws.
        val experiments = listOf<Experiment>(
            FindExperiments.GuestRegistration(),
            FindExperiments.NYCSubwayLines(),
            FindExperiments.ListSearchCategories()
        )
        return Experiments(experiments, settings, FirebaseAnalytics.getInstance(context), eventInteractor, userInteractor, sessionInteractor)
    }
}
