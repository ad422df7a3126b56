/*
 * Shows a single workplace Item in a bottom sheet dialog, with its name, its description and a
 * floating button that reports the item back to the host. The item arrives through newInstance
 * arguments, is restored from saved state on re-creation, and can be replaced later through
 * updateItem. The host context receives callbacks by implementing OnItemAddedListener and
 * WorkplaceBottomSheetListener, which onAttach picks up. After the view is created, the sheet
 * opens expanded and forwards each state change to the host.
 */
package com.velvevel.jobseeker.app.search.workplaces

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.search.workplaces.models.Item
import java.util.UUID

class WorkplaceFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        val WORKPLACE = "workplace"

        @JvmStatic
        fun newInstance(item: Item): WorkplaceFragment {
            val args = Bundle()
            args.putSerializable(WORKPLACE, item)
            val workplaceFragment = WorkplaceFragment()
            workplaceFragment.arguments = args
            return workplaceFragment
        }

        @JvmStatic
        fun findTag(): String {
            return "WorkplaceFragment"
        }
    }

    /**
     * Set in onCreate. Reading it earlier, including through itemId, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: Item
    private var onItemAddedListener: OnItemAddedListener? = null
    private var workplaceBottomSheetListener: WorkplaceBottomSheetListener? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * This value is not written to saved state, so a re-created fragment gets a new random id.
     */
    val uniqueId: String = UUID.randomUUID().toString()
    val itemId: String
        get() = item.id

    interface OnItemAddedListener {
        fun onItemAdded(item: Item?)
    }

    interface WorkplaceBottomSheetListener {
        fun onWorkplaceBottomSheetStateChange(state: Int?)
    }

    /**
     * Each listener is set only if the attaching context implements its interface. Otherwise it
     * stays null, and the matching callback is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnItemAddedListener) {
            onItemAddedListener = context
        }
        if (context is WorkplaceBottomSheetListener) {
            workplaceBottomSheetListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, and arguments are read only when there is none. If both are
        // missing, reading item throws.
        savedInstanceState?.run {
            item = getSerializable(WORKPLACE) as Item
        } ?: arguments?.run {
            item = getSerializable(WORKPLACE) as Item
        }
    }

    /**
     * Saving the current item, not the original argument, keeps an item passed to updateItem
     * across re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putSerializable(WORKPLACE, item)
        }
    }

    /**
     * Only the item-added listener is cleared here. The sheet state listener keeps its reference.
     */
    override fun onDetach() {
        super.onDetach()
        onItemAddedListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workplace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewData(view)
        // BottomSheetBehavior.from throws unless workplaceBottomSheet uses CoordinatorLayout
        // params carrying a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(getView()!!.findViewById<FrameLayout>(R.id.workplaceBottomSheet))
        // The sheet is forced open fully, and the host then receives every later state as a
        // BottomSheetBehavior STATE_* integer.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                workplaceBottomSheetListener?.onWorkplaceBottomSheetStateChange(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * If the view does not exist yet or is gone, only the item changes, and the views pick it up
     * on the next onViewCreated.
     */
    fun updateItem(newItem: Item) {
        item = newItem
        setViewData(view)
    }

    /**
     * Each call rebinds both texts and replaces the button's click listener. The listener reads
     * item when tapped, so it reports whichever item is current at that moment.
     */
    private fun setViewData(view: View?) {
        view?.run {
            val headerTextView : TextView = findViewById(R.id.line_1)
            headerTextView.text = item.name
            val bodyTextView : TextView = findViewById(R.id.line_2)
            bodyTextView.text = item.description
            val floatingActionButton = findViewById<FloatingActionButton>(R.id.floating_action_button)
            floatingActionButton.setOnClickListener {
                onItemAddedListener?.run {
                    onItemAdded(item)
                }
            }
        }
    }
}
