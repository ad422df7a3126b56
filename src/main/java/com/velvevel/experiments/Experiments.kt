/*
 * Holds the app's experiments, gives each one its variant from settings, and logs an exposure when
 * an experiment is fetched. The constructor reads every experiment's key from settings and builds
 * the key=variant list, and refresh repeats that read later. getExperiment finds an experiment by
 * class. When that experiment allows logging, it reports to Firebase Analytics and to the event
 * interactor, using the latest user and session context taken from the combined streams.
 */
package com.velvevel.experiments

import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.authentication.IUserInteractor
import com.velvevel.events.ExperimentEvent
import com.velvevel.events.IEventInteractor
import com.velvevel.session.ISessionInteractor
import com.velvevel.remoteconfig.Settings
import kotlin.reflect.KClass
import rx.Observable

class Experiments(private val experiments: List<Experiment>,
                  private val settings: Settings,
                  private val firebaseAnalytics: FirebaseAnalytics,
                  private val eventInteractor: IEventInteractor,
                  private val userInteractor: IUserInteractor,
                  private val sessionInteractor: ISessionInteractor) {

    private lateinit var eventContext: com.velvevel.events.entities.EventContext

    /**
     * Accessors are synchronized because refresh replaces the whole list while other threads may
     * be reading it.
     */
    @get:Synchronized
    @set:Synchronized
    var testGroupValues: List<String>

    init {

        experiments.forEach {

            val setting: String? = settings.getString(it.key)
            // A null or blank value throws here, so every listed experiment needs a settings entry
            // before construction can succeed.
            if(setting.isNullOrBlank())
                throw NoSuchElementException("Experiment with the key \"${it.key}\" was not found in settings.xml. Don't forget to add it!")
            it.selectedVariant = setting

            Observable.combineLatest(userInteractor.getUser(), sessionInteractor.getSession(), { user, session ->
                com.velvevel.events.entities.EventContext(user, session)
            }).subscribe {
                // This is overwritten on each user or session emission, and getExperiment logs
                // with whichever value came last.
                eventContext = it
            }
        }

        testGroupValues = createTestGroupValues()
    }

    //Reload all experiment variants
    fun refresh() {
        experiments.forEach {
            it.selectedVariant = settings.getString(it.key)
        }
        testGroupValues = createTestGroupValues()
    }

    fun <T>getExperiment(klass: Class<T>): Experiment {
        try {
            // The match uses an instance check, so a subclass also matches and the first one in
            // the list wins.
            return experiments.first {
                klass.isInstance(it)
            }.apply {
                // This is false when no real variant is selected, or when a logOnce experiment has
                // already been logged.
                if(shouldLog()) {

                    //Log experiment to Firebase Analytics
                    firebaseAnalytics.setUserProperty(this.key, this.selectedVariant)
                    firebaseAnalytics.logEvent(this.key, null)

                    //Log the experiment through the event interactor
                    eventInteractor.logEvent(ExperimentEvent(this.key, this.selectedVariant, eventContext))

                    // The flag is set only after both sinks are called, so later fetches of a
                    // logOnce experiment skip logging.
                    logged = true
                }
            }
        } catch(e: NoSuchElementException) {
            throw NoSuchElementException("Experiment \"${klass.simpleName}\" was not found. " +
                    "Be sure to add all experiments to this class when you instantiate it. " +
                    "Also, be sure to add your experiment to settings.xml")
        }
    }

    fun <T: Any> getExperiment(klass: KClass<T>): Experiment {
        return getExperiment(klass.java)
    }

    private fun createTestGroupValues(): MutableList<String> {
        val list = ArrayList<String>()
        experiments.forEach {
            // For example, key exp_a with variant B gives "exp_a=B", and an unset variant prints
            // as null.
            val value = "${it.key}=${it.selectedVariant}"
            list.add(value)
        }
        return list
    }
}
