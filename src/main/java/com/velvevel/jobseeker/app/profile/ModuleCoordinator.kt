/*
 * Implements the profile message hub as one process-wide object holding one RxJava subject per
 * stream. A publishing method calls onNext on its subject. Every subscriber then receives the
 * value on the caller's thread unless it switches schedulers, as BaseModuleViewFragment does. The
 * add, delete and profile-image streams use BehaviorSubject and replay their latest value to late
 * subscribers, while every other stream is a PublishSubject that delivers only to current
 * subscribers. No subject is ever completed, so a subscription lasts until it is disposed.
 */
package com.velvevel.jobseeker.app.profile

import com.velvevel.jobseeker.models.profile.ProfileBundleModel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Event type codes passed to fireModuleEvent and carried in ModuleEventModel.eventType.
 */
const val EVENT_COMPLETE = 1
const val EVENT_START = 2

/**
 * Being an object, all screens share the same subjects, and their latest values persist for the
 * process lifetime.
 */
object ModuleCoordinator : IModuleCoordinator {
    /**
     * Returning the field from a method declared above it works because the object is fully
     * initialized before any method can run.
     */
    override fun moduleAddStream(): Observable<ProfileBundleModel> {
        return moduleAddStream
    }

    /**
     * BehaviorSubject: a screen that subscribes after addModule still receives the last added
     * bundle, and so does every later subscriber.
     */
    private val moduleAddStream: BehaviorSubject<ProfileBundleModel> = BehaviorSubject.create()

    override fun addModule(bundle: ProfileBundleModel) {
        moduleAddStream.onNext(bundle)
    }

    override fun moduleEditStream(): Observable<ProfileBundleModel> {
        return moduleEditStream
    }

    /**
     * PublishSubject: an edit sent while nobody is subscribed is dropped.
     */
    private val moduleEditStream: PublishSubject<ProfileBundleModel> = PublishSubject.create()

    override fun editModule(bundle: ProfileBundleModel) {
        moduleEditStream.onNext(bundle)
    }

    override fun moduleDoneStream(): Observable<Any> {
        return moduleDoneStream
    }

    private val moduleDoneStream: PublishSubject<Any> = PublishSubject.create()

    override fun moduleDone() {
        // A fresh Any serves as a payload-less signal, because subjects cannot emit null.
        moduleDoneStream.onNext(Any())
    }

    override fun moduleSavedStream(): Observable<ProfileBundleModel> {
        return moduleSavedStream
    }

    private val moduleSavedStream: PublishSubject<ProfileBundleModel> = PublishSubject.create()

    override fun saveModule(bundle: ProfileBundleModel) {
        moduleSavedStream.onNext(bundle)
    }

    override fun moduleReloadStream(): Observable<ProfileBundleModel> {
        return moduleReloadStream
    }

    /**
     * BaseModuleViewFragment subscribes here and filters by uniqueId.
     */
    private val moduleReloadStream: PublishSubject<ProfileBundleModel> = PublishSubject.create()

    override fun reloadModule(bundle: ProfileBundleModel) {
        moduleReloadStream.onNext(bundle)
    }

    override fun moduleDeleteStream(): Observable<ProfileBundleModel> {
        return moduleDeleteStream
    }

    /**
     * As with adds, the most recent deleted bundle is replayed to each new subscriber.
     */
    private val moduleDeleteStream: BehaviorSubject<ProfileBundleModel> = BehaviorSubject.create()

    override fun deleteModule(bundle: ProfileBundleModel) {
        moduleDeleteStream.onNext(bundle)
    }

    override fun moduleEventStream(): Observable<ModuleEventModel> {
        return moduleEventStream
    }

    private val moduleEventStream: PublishSubject<ModuleEventModel> = PublishSubject.create()

    override fun fireModuleEvent(bundle: ProfileBundleModel, eventType: Int, sessionEventId: String?) {
        // Wraps the three arguments into one ModuleEventModel so subscribers receive a single
        // value.
        moduleEventStream.onNext(ModuleEventModel(bundle, eventType, sessionEventId))
    }

    override fun viewTraitifyResultStream(): Observable<ProfileBundleModel> {
        return traitifyResultStream
    }

    private val traitifyResultStream: PublishSubject<ProfileBundleModel> = PublishSubject.create()

    override fun viewTraitifyResults(bundle: ProfileBundleModel) {
        traitifyResultStream.onNext(bundle)
    }

    override fun viewTraitifyResultsSectionStream(): Observable<String> {
        return traitifyResultSectionStream
    }

    private val traitifyResultSectionStream: PublishSubject<String> = PublishSubject.create()

    override fun viewTraitifyResultsSection(type: String) {
        traitifyResultSectionStream.onNext(type)
    }

    override fun retakeTraitifyStream(): Observable<Any> {
        return retakeTraitifyStream
    }

    private val retakeTraitifyStream: PublishSubject<Any> = PublishSubject.create()

    override fun retakeTraitify() {
        retakeTraitifyStream.onNext(Any())
    }

    override fun profileImageLoadStream(): Observable<String> {
        return profileImageLoadStream
    }

    /**
     * Replays the most recent image URL, so a view created later can still show the current
     * profile image.
     */
    private val profileImageLoadStream: BehaviorSubject<String> = BehaviorSubject.create()

    override fun profileImageLoad(imageUrl: String) {
        profileImageLoadStream.onNext(imageUrl)
    }

    override fun listItemSelectedStream(): Observable<ListItemSelected> {
        return listItemSelected
    }

    override fun multiChoiceListSelectedStream(): Observable<MultiChoiceListSelected> {
        return multiChoiceListSelected
    }

    private val listItemSelected: PublishSubject<ListItemSelected> = PublishSubject.create()

    private val multiChoiceListSelected: PublishSubject<MultiChoiceListSelected> = PublishSubject.create()

    /**
     * The parameter name differs from the interface's listItemSelected, which Kotlin allows but
     * reports as a warning for named arguments.
     */
    override fun listItemSelected(selectedItem: ListItemSelected) {
        this.listItemSelected.onNext(selectedItem)
    }

    override fun multiChoiceListSelected(multiChoiceList: MultiChoiceListSelected) {
        this.multiChoiceListSelected.onNext(multiChoiceList)
    }
}
