package com.velvevel.search.widget.segmentedindexview

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.velvevel.jobseeker.R
import com.velvevel.search.widget.segmentedindexview.IndexViewState.Empty
import com.velvevel.search.widget.segmentedindexview.IndexViewState.Faded
import com.velvevel.search.widget.segmentedindexview.IndexViewState.Full
import com.velvevel.search.widget.segmentedindexview.IndexViewState.Selected
import kotlin.properties.Delegates

/**
 * Draws a row of seven rectangular cells, the two end cells half as wide as the others, and colors
 * each cell by the state updateState gives it from selectedIndex and maxIndex.
 */
class SegmentedIndexView : View {

    /**
     * Each assignment recomputes every cell state. updateState throws when this exceeds maxIndex,
     * so raise maxIndex before raising selectedIndex. The default values never run updateState, so
     * all cells stay Empty until the first assignment.
     */
    var selectedIndex : Int by Delegates.observable(-1) {
        _,
        _,
        new -> updateState(new, maxIndex)
    }
    /**
     * Recomputes the states using the current selectedIndex, so setting this below selectedIndex
     * throws.
     */
    var maxIndex : Int by Delegates.observable(0) {
        _,
        _,
        new -> updateState(selectedIndex, new)
    }

    /**
     * Slots 2 to 4 show up to three consecutive indices. Slots 0 and 1 stand for indices to the
     * left of them, and slots 5 and 6 for indices to the right.
     */
    private var cellStates = arrayOf<IndexViewState>(Empty(), Empty(), Empty(), Empty(), Empty(), Empty(),
            Empty())
    private val selectedPaint : Paint = Paint()
    private val fullPaint : Paint = Paint()
    private val fadedPaint : Paint = Paint()
    /**
     * Both values are in pixels. fullCellWidth stays 0 until the first onSizeChanged.
     */
    private var fullCellWidth = 0
    private var gapWidth = 0

    /**
     * Runs before the body of either constructor, so the paints are ready before the attributes
     * are read.
     */
    init {
        selectedPaint.style = Paint.Style.FILL_AND_STROKE
        selectedPaint.color = ContextCompat.getColor(getContext(), R.color.selected_cell)

        fullPaint.style = Paint.Style.FILL_AND_STROKE
        fullPaint.color = ContextCompat.getColor(getContext(), R.color.full_cell)

        fadedPaint.style = Paint.Style.FILL_AND_STROKE
        fadedPaint.color = ContextCompat.getColor(getContext(), R.color.faded_cell)
    }

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SegmentedIndexView,
                defStyleAttr, 0)
        try {
            // index of the gapWidth attribute
            gapWidth = a.getDimensionPixelSize(R.styleable.SegmentedIndexView_segmentGapWidth, -1)
            // -1 marks a missing attribute. The finally block still recycles the typed array
            // before this exception leaves the constructor.
            if (gapWidth == -1) throw IllegalArgumentException("Must provide a gapWidth in XML")
        } finally {
            a.recycle()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
           : super(context, attrs, defStyleAttr, defStyleRes) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SegmentedIndexView,
                defStyleAttr, defStyleRes)
        try {
            // index of the gapWidth attribute
            gapWidth = a.getDimensionPixelSize(R.styleable.SegmentedIndexView_segmentGapWidth, -1)
            if (gapWidth == -1) throw IllegalArgumentException("Must provide a gapWidth in XML")
        } finally {
            a.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Five full cells plus two half cells make six full widths, and seven cells need six gaps.
        // For example, w 660 with no padding and a gap of 10 gives (660 - 60) / 6 = 100, so the
        // cells are 50, 100, 100, 100, 100, 100 and 50 wide. Integer division leaves any remainder
        // unused.
        super.onSizeChanged(w, h, oldw, oldh)
        //6gaps
        fullCellWidth = (w - (paddingLeft + paddingRight) - gapWidth * 6) / 6
    }

    override fun onDraw(canvas : Canvas?) {
        super.onDraw(canvas)

        var currentStartPos = 0
        // Positions are counted from x 0. When maxIndex is 1, the whole row moves right by half a
        // full cell.
        if (maxIndex == 1) currentStartPos += fullCellWidth / 2

        for ((i, state) in cellStates.withIndex()) {
            var width = fullCellWidth
            if (i == 0 || i == 6) width = fullCellWidth / 2
            // Each filled cell spans the full canvas height. Empty cells draw nothing but still
            // use up their width and gap.
            when (state) {
                is Faded -> canvas?.drawRect(
                        currentStartPos.toFloat(),
                        0f,
                        (currentStartPos + width).toFloat(),
                        canvas?.height?.toFloat()!!, fadedPaint)
                is Full -> canvas?.drawRect(
                        currentStartPos.toFloat(),
                        0f,
                        (currentStartPos + width).toFloat(),
                        canvas?.height?.toFloat()!!, fullPaint)
                is Selected -> canvas?.drawRect(
                        currentStartPos.toFloat(),
                        0f,
                        (currentStartPos + width).toFloat(),
                        canvas?.height?.toFloat()!!, selectedPaint)
                is Empty -> Unit
            }
            currentStartPos += width + gapWidth
        }
    }

    internal fun updateState(selectedIndex : Int, maxIndex : Int) {
        // This check comes before any slot is written, so a rejected pair leaves the previous
        // states in place.
        if (selectedIndex > maxIndex) {
            throw UnsupportedOperationException("Selected Index cannot be greater than Maximum Index")
        }

        // TODO:  clean this logic up if possible
        val middlePos = if (selectedIndex < 2) selectedIndex else 2
        // middlePos is the slot offset of the selection within slots 2 to 4: the index itself for
        // 0 or 1, otherwise 2. leftCount and rightCount count the indices beyond that window on
        // each side. For example, selected 5 and max 9 give middlePos 2, leftCount 3 and
        // rightCount 4, so the slots read Faded, Faded, Full, Full, Selected, Faded, Faded.
        val leftCount = selectedIndex - middlePos
        val rightCount = maxIndex - selectedIndex - (2 - middlePos)

        // Each side shows at most two faded slots: the inner one for at least one hidden index,
        // the outer one for two or more.
        cellStates[0] = if (leftCount > 1) Faded() else Empty()
        cellStates[1] = if (leftCount > 0) Faded() else Empty()
        cellStates[2] = if (middlePos == 0) Selected() else Full()
        // Slot 3 needs maxIndex of at least 1, and slot 4 needs at least 2. For example, selected
        // 1 and max 3 give Full, Selected, Full in slots 2 to 4, with slot 5 Faded for index 3.
        cellStates[3] = if (middlePos == 1) Selected() else
                                if ((middlePos != 1) && (selectedIndex <= maxIndex) && maxIndex > 0)
                                    Full() else Empty()
        cellStates[4] = if (middlePos == 2) Selected() else
                                if ((middlePos != 2) && (selectedIndex <= maxIndex) && maxIndex > 1)
                                    Full() else Empty()
        cellStates[5] = if (rightCount > 0) Faded() else Empty()
        cellStates[6] = if (rightCount > 1) Faded() else Empty()

        // A selectedIndex of -1 or a maxIndex of 0 means there is nothing to show, so the view
        // hides itself.
        visibility = if ((selectedIndex == -1) || (maxIndex == 0)) View.INVISIBLE else View.VISIBLE

        // TODO: only invalidate postion
        invalidate()
        // Runs after invalidate so the new states get drawn. INVISIBLE keeps the view's space in
        // the layout.
        requestLayout()
    }
}
