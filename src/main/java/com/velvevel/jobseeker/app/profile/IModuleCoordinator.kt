/*
 * Defines a message hub for the profile screens in which each stream accessor is paired with a
 * method that pushes one value into it. One component calls the method and any number of others
 * subscribe to the matching stream, so senders and receivers never refer to each other directly.
 * Streams typed Observable<Any> carry bare signals, where only the arrival of an item matters.
 */
package com.velvevel.jobseeker.app.profile

import com.velvevel.jobseeker.models.profile.ProfileBundleModel

import io.reactivex.Observable

interface IModuleCoordinator {
    fun moduleAddStream(): Observable<ProfileBundleModel>

    fun addModule(bundle: ProfileBundleModel)

    fun moduleEditStream(): Observable<ProfileBundleModel>

    fun editModule(bundle: ProfileBundleModel)

    fun moduleDoneStream(): Observable<Any>

    fun moduleDone()

    fun moduleReloadStream(): Observable<ProfileBundleModel>

    fun reloadModule(bundle: ProfileBundleModel)

    fun moduleSavedStream(): Observable<ProfileBundleModel>

    fun saveModule(bundle: ProfileBundleModel)

    fun moduleDeleteStream(): Observable<ProfileBundleModel>

    fun deleteModule(bundle: ProfileBundleModel)

    fun moduleEventStream(): Observable<ModuleEventModel>

    /**
     * eventType takes EVENT_START or EVENT_COMPLETE in ModuleCoordinator, and sessionEventId may
     * be null.
     */
    fun fireModuleEvent(bundle: ProfileBundleModel, eventType: Int, sessionEventId: String?)

    fun viewTraitifyResultStream(): Observable<ProfileBundleModel>

    fun viewTraitifyResults(bundle: ProfileBundleModel)

    fun viewTraitifyResultsSectionStream(): Observable<String>

    fun viewTraitifyResultsSection(type: String)

    fun retakeTraitifyStream(): Observable<Any>

    fun retakeTraitify()

    fun profileImageLoadStream(): Observable<String>

    fun profileImageLoad(imageUrl: String)

    fun listItemSelectedStream(): Observable<ListItemSelected>

    /**
     * Single selections and whole multi-choice lists travel on separate streams.
     */
    fun multiChoiceListSelectedStream(): Observable<MultiChoiceListSelected>

    fun listItemSelected(listItemSelected: ListItemSelected)

    fun multiChoiceListSelected(multiChoiceList: MultiChoiceListSelected)
}
