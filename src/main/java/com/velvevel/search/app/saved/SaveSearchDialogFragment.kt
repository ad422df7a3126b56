/*
 * Shows a dialog where the user names a saved search, picks a daily, weekly or no notification
 * frequency, and then saves, deletes or cancels. The fragment acts as the view for a
 * SaveSearchPresenter: it exposes Rx streams of clicks, name edits and frequency taps, and the
 * presenter calls back through the ISaveSearchView methods to update the title, buttons and
 * selection. The input streams are built in onResume and torn down in onPause, so they exist only
 * while the dialog is resumed. The final results leave through saves(), deletes() and cancels(),
 * which the host subscribes to.
 */
package com.velvevel.search.app.saved

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.coreyhorn.mvpiframework.disposeWith
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velvevel.jobseeker.R
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.entities.SavedSearchNotificationFrequency
import com.velvevel.search.widget.SelectableButton

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class SaveSearchDialogFragment : DialogFragment(), ISaveSearchView {
    private val mPresenter: ISaveSearchPresenter = SaveSearchPresenter(this)
    private var mSavedSearchName: TextView? = null
    private var mDailyFrequencyButton: SelectableButton? = null
    private var mWeeklyFrequencyButton: SelectableButton? = null
    private var mNoFrequencyButton: SelectableButton? = null
    private var mInitialSavedSearch: SavedSearch? = null
    private val disposables = CompositeDisposable()
    /**
     * These are PublishSubjects, so a subscriber gets only events emitted after it subscribes.
     * They are never cleared on pause, so host subscriptions survive a pause and resume.
     */
    private val mSaves = PublishSubject.create<SavedSearch>()
    private val mDeletes = PublishSubject.create<SavedSearch>()
    private val mCancels = PublishSubject.create<Any>()

    // listener for the save clicks
    private var mSaveClicks: Observable<Any>? = null

    // listener for save search name field changes
    private var mNameChanges: Observable<String>? = null

    // listener for delete search clicks
    private var mDeleteClicks: Observable<Any>? = null

    // listener for daily, weekly, do not notify selection changes
    private var mFrequencySelections: Observable<SavedSearchNotificationFrequency>? = null

    /**
     * Runs at the start of onCreate; subclasses inject their dependencies here.
     */
    open fun initializeDependencyInjection() {}

    /**
     * Must be called before onCreate runs, because onCreate is the only place that passes this
     * value to the presenter. The field is not written to the saved state.
     */
    fun setInitialSavedSearch(initialSavedSearch: SavedSearch) {
        mInitialSavedSearch = initialSavedSearch
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = View.inflate(context, R.layout.dialog_save_search, null)
        mSavedSearchName = content.findViewById(R.id.saved_search_name)
        mDailyFrequencyButton = content.findViewById(R.id.btn_daily_notification)
        mWeeklyFrequencyButton = content.findViewById(R.id.btn_weekly_notification)
        mNoFrequencyButton = content.findViewById(R.id.btn_no_notifications)

        // The positive and neutral buttons get null listeners here and are wired in onResume
        // instead. RxView.clicks replaces the button's own click listener, so the dialog no longer
        // dismisses itself on those clicks; save() and delete() call dismiss() explicitly.
        val builder = AlertDialog.Builder(activity!!)
                .setTitle(R.string.save_search)
                .setView(content)
                .setPositiveButton(R.string.save_search_ok, null)
                .setNeutralButton(R.string.delete, null)
                .setNegativeButton(R.string.save_search_cancel) { _, _ -> mCancels.onNext(Any()) }
        val result = builder.create()
        // The presenter is told about creation only after the dialog exists, so its later calls
        // that cast `dialog` find an AlertDialog.
        mPresenter.onCreate(savedInstanceState)
        return result
    }

    override fun onResume() {
        super.onResume()
        initializeFrequencySelection()
        val dialog = dialog as AlertDialog
        // AlertDialog.getButton returns null until the dialog is shown, and DialogFragment shows
        // it in onStart, which is why the buttons are wired here rather than in onCreateDialog.
        mSaveClicks = RxView.clicks(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        mNameChanges = RxTextView.textChanges(mSavedSearchName!!)
                .map { it.toString() }
        mDeleteClicks = RxView.clicks(dialog.getButton(DialogInterface.BUTTON_NEUTRAL))
        // The streams are assigned before this call, so the accessors below return non-null values
        // from here on; before the first resume they return null.
        mPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
        // The frequency stream is dead once its connections are disposed, so it is dropped and
        // rebuilt on the next resume. The click and name streams are kept and replaced in
        // onResume.
        mFrequencySelections = null
        mPresenter.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeDependencyInjection()
        if (mInitialSavedSearch != null) {
            mPresenter.initializeSavedSearch(mInitialSavedSearch!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (dialog != null) {
            // Outside taps could otherwise cancel the dialog without going through the negative
            // button, so mCancels would never emit.
            dialog!!.setCanceledOnTouchOutside(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity can register itself by implementing ISaveSearchDialogAttachable and is
        // told again on detach.
        if (context is ISaveSearchDialogAttachable) {
            context.saveSearchDialogAttached(this)
        }
    }

    override fun onDetach() {
        if (context is ISaveSearchDialogAttachable) {
            (context as ISaveSearchDialogAttachable?)?.saveSearchDialogDetached()
        }
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view references so they don't outlive the dialog's views. Every later use
        // of these fields is null-safe except initializeFrequencySelection.
        mSavedSearchName = null
        mDailyFrequencyButton = null
        mWeeklyFrequencyButton = null
        mNoFrequencyButton = null
    }

    override fun notificationFrequencySelections(): Observable<SavedSearchNotificationFrequency>? {
        return mFrequencySelections
    }

    override fun nameChanges(): Observable<String>? {
        return mNameChanges
    }

    override fun saveClicks(): Observable<Any>? {
        return mSaveClicks
    }

    override fun deleteClicks(): Observable<Any>? {
        return mDeleteClicks
    }

    override fun setName(name: String) {
        mSavedSearchName?.text = name
    }

    override fun setSelectedFrequency(frequency: SavedSearchNotificationFrequency) {
        // Exactly one button ends up selected. Any other enum value falls to the else branch and
        // leaves all three buttons as they were.
        when (frequency) {
            SavedSearchNotificationFrequency.DAILY -> {
                mDailyFrequencyButton?.isSelected = true
                mWeeklyFrequencyButton?.isSelected = false
                mNoFrequencyButton?.isSelected = false
            }

            SavedSearchNotificationFrequency.WEEKLY -> {
                mDailyFrequencyButton?.isSelected = false
                mWeeklyFrequencyButton?.isSelected = true
                mNoFrequencyButton?.isSelected = false
            }

            SavedSearchNotificationFrequency.NONE -> {
                mDailyFrequencyButton?.isSelected = false
                mWeeklyFrequencyButton?.isSelected = false
                mNoFrequencyButton?.isSelected = true
            }
            else -> {}
        }
    }

    override fun save(savedSearch: SavedSearch?) {
        // A null search is not emitted, but the dialog is still dismissed.
        savedSearch?.let { mSaves.onNext(it) }
        dismiss()
    }

    override fun delete(deletedSearch: SavedSearch?) {
        deletedSearch?.let { mDeletes.onNext(it) }
        dismiss()
    }

    /**
     * The button lookup is null-safe because getButton returns null while the dialog is not yet
     * shown. The cast requires onCreateDialog to have run.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    override fun hideDelete() {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)?.visibility = View.GONE
    }

    override fun showDelete() {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)?.visibility = View.VISIBLE
    }

    override fun setEditSearchTitle() {
        (dialog as AlertDialog).setTitle(R.string.edit_search)
    }

    override fun setSaveSearchTitle() {
        (dialog as AlertDialog).setTitle(R.string.save_search)
    }

    override fun setSaveSearchButtonText() {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.setText(R.string.save)
    }

    override fun setFollowSearchButtonText() {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.setText(R.string.save_search_ok)
    }

    /**
     * Hosts receive the completed search here after the presenter calls save().
     */
    fun saves(): Observable<SavedSearch> {
        return mSaves
    }

    fun deletes(): Observable<SavedSearch> {
        return mDeletes
    }

    fun cancels(): Observable<Any> {
        return mCancels
    }

    // A selection counts only when the touch is released inside the button's bounds
    private fun initializeFrequencySelection() {
        // There is no isSelected filter on this stream, unlike the weekly and none streams, so a
        // release on an already selected daily button emits DAILY again and replays the reveal.
        // The bounds check is inclusive. For a 200x80 button, a release at (0, 80) counts, while
        // one at (210, 40) is dropped as a drag off the button.
        val dailyFrequencySelections = mDailyFrequencyButton!!.touches()
                .filter { event -> event.action == MotionEvent.ACTION_UP }
                .filter { event ->
                    event.x >= 0 &&
                            event.x <= mDailyFrequencyButton!!.width &&
                            event.y >= 0 &&
                            event.y <= mDailyFrequencyButton!!.height
                }
                .publish()

        // publish() shares a single touch subscription between this subscriber and the merged
        // frequency stream. Nothing flows until connect() is called below.
        dailyFrequencySelections.subscribe { event ->
            mWeeklyFrequencyButton?.isSelected = false
            mNoFrequencyButton?.isSelected = false
            mDailyFrequencyButton?.revealSelected(event.x, event.y)
        }.disposeWith(disposables)

        // Taps on an already selected weekly button are dropped, so WEEKLY is emitted only when
        // the selection changes.
        val weeklyFrequencySelections = mWeeklyFrequencyButton!!.touches()
                .filter { event -> mWeeklyFrequencyButton != null && !mWeeklyFrequencyButton!!.isSelected }
                .filter { event-> event.action == MotionEvent.ACTION_UP }
                .filter { event ->
                    event.x >= 0 &&
                            event.x <= mWeeklyFrequencyButton!!.width &&
                            event.y >= 0 &&
                            event.y <= mWeeklyFrequencyButton!!.height
                }
                .publish()

        weeklyFrequencySelections.subscribe { event ->
            mDailyFrequencyButton?.isSelected = false
            mNoFrequencyButton?.isSelected = false
            // The release point is passed in so the selection reveal starts from where the finger
            // lifted.
            mWeeklyFrequencyButton?.revealSelected(event.x, event.y)
        }.disposeWith(disposables)


        // The same rules as the weekly stream apply here: a tap on an already selected button is
        // ignored.
        val noFrequencySelections = mNoFrequencyButton!!.touches()
                .filter { event -> mNoFrequencyButton != null && !mNoFrequencyButton!!.isSelected }
                .filter { event-> event.action == MotionEvent.ACTION_UP }
                .filter { event ->
                    event.x >= 0 &&
                            event.x <= mNoFrequencyButton!!.width &&
                            event.y >= 0 &&
                            event.y <= mNoFrequencyButton!!.height
                }
                .publish()

        noFrequencySelections.subscribe { event ->
            mWeeklyFrequencyButton?.isSelected = false
            mDailyFrequencyButton?.isSelected = false
            mNoFrequencyButton?.revealSelected(event.x, event.y)
        }.disposeWith(disposables)

        // The stream is hot: the presenter sees only taps made after it subscribes through
        // notificationFrequencySelections(). Taps before that still update the buttons through the
        // subscribers above.
        mFrequencySelections = dailyFrequencySelections.map { SavedSearchNotificationFrequency.DAILY }
                .mergeWith(weeklyFrequencySelections.map { SavedSearchNotificationFrequency.WEEKLY })
                .mergeWith(noFrequencySelections.map { SavedSearchNotificationFrequency.NONE })

        // connect() runs last so that all subscribers are attached before touches start flowing.
        // Disposing these connections in onPause detaches the touch streams from the buttons.
        dailyFrequencySelections.connect().disposeWith(disposables)
        weeklyFrequencySelections.connect().disposeWith(disposables)
        noFrequencySelections.connect().disposeWith(disposables)
    }
}
