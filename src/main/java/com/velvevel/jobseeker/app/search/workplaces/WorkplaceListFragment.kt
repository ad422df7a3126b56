/*
 * Shows a map of workplace items as a list inside a bottom sheet, with the top padding applied to
 * the layout and the bottom padding to the list. The map and both paddings arrive through the
 * arguments bundle from newInstance, are read back in onCreate, and are written again on save so
 * the sheet can be rebuilt. onViewCreated wires the adapter and the sheet behaviour. Item clicks
 * go through the adapter to the click listener, and every sheet state change goes to the state
 * listener. Both listeners come from the host context in onAttach or from the setters.
 */
package com.velvevel.jobseeker.app.search.workplaces

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.search.workplaces.adapters.WorkplaceListAdapter
import com.velvevel.jobseeker.app.search.workplaces.models.Item
import java.util.UUID

class WorkplaceListFragment : BottomSheetDialogFragment()
{
    companion object
    {
        private const val BUNDLE_PADDING_TOP = "bundlePaddingTop"
        private const val BUNDLE_PADDING_BOTTOM = "bundlePaddingBottom"
        private const val BUNDLE_WORKPLACES = "bundleWorkplaces"

        // Packs the map and both paddings into the arguments bundle rather than fields. The
        // arguments are kept when the fragment is recreated, so onCreate can read them back on
        // either path.
        @JvmStatic
        fun newInstance(workplaces : HashMap<String, Item>, layoutPaddingTop : Int, recyclerPaddingBottom : Int) : WorkplaceListFragment
        {
            val args = Bundle()

            args.putInt(BUNDLE_PADDING_TOP, layoutPaddingTop)
            args.putInt(BUNDLE_PADDING_BOTTOM, recyclerPaddingBottom)
            args.putSerializable(BUNDLE_WORKPLACES, workplaces)

            val fragment = WorkplaceListFragment()
            fragment.arguments = args

            return fragment
        }

        // Returns a fixed string, matching TAG, for use when adding or finding this fragment.
        fun fetchTag() : String
        {
            return "WorkplaceListFragment"
        }
    }

    interface OnListItemClickListener
    {
        fun onClick(item: Item)
    }

    interface WorkplaceListFragmentListener {
        fun onWorkplaceListBottomSheetStateChange(state: Int?)
    }

    val TAG = "WorkplaceListFragment"
    /**
     * A new random value is generated each time an instance is constructed, including when the
     * fragment is recreated.
     */
    val uniqueId = UUID.randomUUID().toString()

    /**
     * Assigned in onViewCreated. The click handler reads it, which is safe because a click can
     * only come from the list created in that same method.
     */
    private lateinit var bottomSheetBehavior : BottomSheetBehavior<FrameLayout>
    private var layoutPaddingTop = 0
    private var onListItemClickListener: OnListItemClickListener? = null
    private var recyclerPaddingBottom = 0
    private var workplaceListAdapter: WorkplaceListAdapter? = null
    private var workplaceListBottomSheetListener : WorkplaceListFragmentListener? = null
    private var workplaces: HashMap<String, Item>? = null

    //LIFECYCLE EVENTS:
    override fun onAttach(context : Context)
    {
        super.onAttach(context)

        // A host context that implements either interface becomes that listener. A later setter
        // call replaces it.
        if (context is OnListItemClickListener)
        {
            this.onListItemClickListener = context
        }

        if (context is WorkplaceListFragmentListener)
        {
            this.workplaceListBottomSheetListener = context
        }
    }

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Arguments win over saved state. Every instance built by newInstance has arguments, so
        // the saved-state branch runs only for a fragment created without them.
        if (arguments != null)
        {
            this.layoutPaddingTop = arguments!!.getInt(WorkplaceListFragment.BUNDLE_PADDING_TOP, 0)
            this.recyclerPaddingBottom = arguments!!.getInt(WorkplaceListFragment.BUNDLE_PADDING_BOTTOM, 0)
            this.workplaces = arguments!!.getSerializable(WorkplaceListFragment.BUNDLE_WORKPLACES) as HashMap<String, Item>
        }
        else if (savedInstanceState != null)
        {
            this.layoutPaddingTop = savedInstanceState.getInt(WorkplaceListFragment.BUNDLE_PADDING_TOP, 0)
            this.recyclerPaddingBottom = savedInstanceState.getInt(WorkplaceListFragment.BUNDLE_PADDING_BOTTOM, 0)
            this.workplaces = savedInstanceState.getSerializable(WorkplaceListFragment.BUNDLE_WORKPLACES) as HashMap<String, Item>
        }
    }

    /**
     * Only the click listener is cleared here; the state listener keeps its reference.
     */
    override fun onDetach()
    {
        super.onDetach()
        this.onListItemClickListener = null
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workplace_list, container, false)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // With no map, no adapter is created and the paddings are not applied, but the bottom
        // sheet behaviour below is still configured.
        if (this.workplaces != null)
        {
            this.workplaceListAdapter = WorkplaceListAdapter()
            workplaceListAdapter!!.setCollection(this.workplaces!!)
            this.workplaceListAdapter!!.setOnListItemClickListener(object : WorkplaceListAdapter.OnListItemClickListener
            {
                override fun onClick(item: Item)
                {
                    // Without a click listener, a tap does nothing, and the sheet is not collapsed
                    // either.
                    if (onListItemClickListener != null)
                    {
                        onListItemClickListener!!.onClick(item)
                        // The sheet is collapsed only after the listener has handled the item.
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            })

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = this.workplaceListAdapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // For example, recyclerPaddingBottom = 48 leaves 48 px of space after the last row.
            recyclerView.setPadding(0, 0, 0, recyclerPaddingBottom)
            val coordinatorLayout = view.findViewById<CoordinatorLayout>(R.id.listCoordinatorLayout)
            // Bottom padding goes on the list only; the coordinator takes the top padding and none
            // at the bottom, so it does not add to it.
            coordinatorLayout.setPadding(0, layoutPaddingTop, 0, 0)
        }

        // The behaviour wraps a FrameLayout in this fragment's own layout. It starts expanded and
        // can be hidden, and skipCollapsed is set so it does not stop at the collapsed state.
        this.bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<FrameLayout>(R.id.workplaceListBottomSheet))
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        this.bottomSheetBehavior.isHideable = true
        this.bottomSheetBehavior.skipCollapsed = true
        this.bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback()
        {
            override fun onStateChanged(view: View, newState: Int)
            {
                // Every new state is passed on unchanged, as one of the BottomSheetBehavior STATE_
                // constants.
                if (workplaceListBottomSheetListener != null)
                {
                    workplaceListBottomSheetListener!!.onWorkplaceListBottomSheetStateChange(newState)
                }
            }

            // Slide progress is ignored; only settled state changes are reported.
            override fun onSlide(view: View, slideOffset: Float)
            {
            }
        })
    }

    //LIFECYCLE EVENTS:
    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)

        // Uses the same keys as the arguments bundle, so onCreate reads either bundle the same
        // way.
        outState.putInt(BUNDLE_PADDING_TOP, this.layoutPaddingTop)
        outState.putInt(BUNDLE_PADDING_BOTTOM, this.recyclerPaddingBottom)
        outState.putSerializable(BUNDLE_WORKPLACES, this.workplaces)
    }

    //METHODS:
    fun setWorkplaces(workplaces: HashMap<String, Item>)
    {
        // The new map is kept for a later view and for saved state; the adapter is updated only
        // once the view exists.
        this.workplaces = workplaces
        // Also writes the map into the existing arguments, if there are any. A recreated fragment
        // then reads this newer map in onCreate instead of the one first passed to newInstance.
        arguments?.putSerializable(BUNDLE_WORKPLACES, workplaces)
        // Before onViewCreated, or when no map was set then, there is no adapter, and the map is
        // only stored.
        if (this.workplaceListAdapter != null)
        {
            this.workplaceListAdapter!!.setCollection(workplaces)
        }
    }

    //SETTERS:
    fun setOnListItemClickListener(onListItemClickListener: OnListItemClickListener)
    {
        this.onListItemClickListener = onListItemClickListener
    }

    fun setWorkplacelistFragmentListener(listener: WorkplaceListFragmentListener)
    {
        this.workplaceListBottomSheetListener = listener
    }
}
