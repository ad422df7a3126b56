/*
 * Draws a wrapping grid of filled circles, each labelled with a line name in its centre.
 * setTransitDataMap flattens the map's lists into a list of ready-made paints and requests layout.
 * onMeasure then works out circlesPerRow from the measured width and sizes the height by the row
 * count, and onDraw walks the same list, wrapping rows with that circlesPerRow. Radius, gap and
 * text size start from dimension resources and are replaced by XML attributes in init.
 */
package com.velvevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.velvevel.jobseeker.R
import java.util.LinkedList
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class TransitView : View {
    /**
     * Circles in draw order; setTransitDataMap rebuilds it wholesale, and both measuring and
     * drawing read it.
     */
    private val transitPaintData = LinkedList<PaintData>()
    /**
     * Reused for each label in onDraw, so drawing allocates no new Rect per frame.
     */
    private val textBounds = Rect()
    /**
     * Written only in onMeasure; onDraw reads it to decide where a row wraps.
     */
    private var circlesPerRow: Int = 0
    /**
     * Resource defaults; each getDimension in init falls back to the current value, so an unset
     * attribute keeps these.
     */
    private var radius: Float = resources.getDimension(R.dimen.default_transit_radius)
    private var gapWidth: Float = resources.getDimension(R.dimen.default_transit_gap_width)
    private var textSize: Float =
        resources.getDimension(R.dimen.default_transit_transit_text_size)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * The typed array is recycled once the three dimensions have been read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.TransitView, 0, 0
            )
        // Styleable indices: 0 = gap width, 1 = radius, 2 = text size
        radius =
            typedArray.getDimension(
                R.styleable.TransitView_transitRadius, radius
            )
        gapWidth =
            typedArray.getDimension(
                R.styleable.TransitView_transitGapWidth, gapWidth
            )
        // Read here before any data can be set, because setTransitDataMap copies textSize into
        // every new text paint.
        textSize =
            typedArray.getDimension(R.styleable.TransitView_transitTextSize, textSize)
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = measureWidth(widthMeasureSpec)
        // Whole circles that fit inside the padding, each taking one diameter plus one gap except
        // the last, which needs no gap. For example, width 300 with radius 20 and gap 10 gives
        // (300 + 10) / 50 = 6 per row. At least one circle is placed per row.
        circlesPerRow =
            floor((measuredWidth - paddingLeft - paddingRight + gapWidth).toDouble() / (2 * radius + gapWidth)).toInt()
                .coerceAtLeast(1)
        // Partial rows round up: 7 circles at 6 per row gives ceil(7 / 6) = 2 rows.
        val rows = ceil(transitPaintData.size.toDouble() / circlesPerRow)
        // The one-row branch relies on the default rows = 1.
        val measuredHeight =
            if (rows > 1) measureHeight(heightMeasureSpec, rows.toInt()) else measureHeight(
                heightMeasureSpec
            )
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Sizes for every circle in a single row. EXACTLY keeps the spec size, AT_MOST caps the
     * desired width at it, and any other mode uses the desired width. Example: 3 circles, radius
     * 20, gap 10, no padding gives 3 * 40 + 2 * 10 = 140.
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            val desired =
                ceil(paddingLeft + paddingRight + transitPaintData.size * 2 * radius + (transitPaintData.size - 1) * gapWidth).toInt()
            specSize =
                if (specMode == MeasureSpec.AT_MOST) {
                    min(desired, specSize)
                } else {
                    desired
                }
        }
        return specSize
    }

    /**
     * Desired height is rows diameters plus rows - 1 gaps plus vertical padding, cut to Int.
     * Example: 2 rows, radius 20, gap 10 gives 80 + 10 = 90.
     */
    private fun measureHeight(measureSpec: Int, rows: Int = 1): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            val desired =
                (paddingTop + paddingBottom + rows * 2 * radius + (rows - 1) * gapWidth).toInt()
            specSize =
                if (specMode == MeasureSpec.AT_MOST) {
                    min(desired, specSize)
                } else {
                    desired
                }
        }
        return specSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val diameter = 2 * radius
        val startX = paddingLeft + radius
        var x = startX
        // The first centre sits one radius in from the top-left padding.
        var y = paddingTop + radius
        // Counting from 1 makes pos % circlesPerRow hit 0 just after the last circle of a row.
        var pos = 1
        for (paintData: PaintData in transitPaintData) {
            canvas.drawCircle(x, y, radius, paintData.lineColorPaint)
            paintData.lineTextColorPaint.getTextBounds(
                paintData.lineName,
                0,
                paintData.lineName.length,
                textBounds
            )
            // Centre alignment on the text paint handles x. exactCenterY is negative for glyphs
            // above the baseline, so subtracting it centres the glyph box on y: bounds from -20 to
            // 0 give -10, which puts the baseline at y + 10.
            canvas.drawText(
                paintData.lineName,
                x,
                y - textBounds.exactCenterY(),
                paintData.lineTextColorPaint
            )
            x += diameter + gapWidth
            // With 6 per row, the 6th circle resets x and moves y down one diameter plus gap.
            if (pos++ % circlesPerRow == 0) {
                x = startX
                y += diameter + gapWidth
            }
        }
    }

    /**
     * Map keys are ignored; circles follow the map's insertion order, then each list's order, and
     * a line listed twice is drawn twice. Colour fields are resource ids resolved against the
     * current theme.
     */
    fun setTransitDataMap(transitDataMap: LinkedHashMap<Int, ArrayList<TransitData>>) {
        transitPaintData.clear()
        transitDataMap.forEach { (_, transitData) ->
            transitData.forEach {
                val dataPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                dataPaint.style = Paint.Style.FILL
                dataPaint.color =
                    ResourcesCompat.getColor(resources, it.lineColor, context.theme)
                val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                textPaint.textSize = textSize
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.color =
                    ResourcesCompat.getColor(
                        resources,
                        it.lineTextColor,
                        context.theme
                    )
                textPaint.typeface = Typeface.DEFAULT_BOLD
                val paintData = PaintData(it.lineName, dataPaint, textPaint)
                transitPaintData.add(paintData)
            }
        }
        // A new entry count can change both the measured width and the height.
        if (!isInLayout) {
            //Kick off a layout pass
            requestLayout()
        }
    }

    /**
     * Paints are built once per entry in setTransitDataMap, so onDraw creates no objects for them.
     */
    data class PaintData(
        val lineName: String,
        val lineColorPaint: Paint,
        val lineTextColorPaint: Paint
    )

    /**
     * lineColor and lineTextColor are colour resource ids. Lines that share a colour resource get
     * the same fill, and only N, Q and R use black text.
     */
    enum class TransitData(
        val lineName: String,
        val lineColor: Int,
        val lineTextColor: Int
    ) {
        LineA("A", R.color.line_A_C_E, R.color.white),
        LineC("C", R.color.line_A_C_E, R.color.white),
        LineE("E", R.color.line_A_C_E, R.color.white),
        LineB("B", R.color.line_B_D_F_M, R.color.white),
        LineD("D", R.color.line_B_D_F_M, R.color.white),
        LineF("F", R.color.line_B_D_F_M, R.color.white),
        LineM("M", R.color.line_B_D_F_M, R.color.white),
        LineG("G", R.color.line_G, R.color.white),
        LineJ("J", R.color.line_J_Z, R.color.white),
        LineZ("Z", R.color.line_J_Z, R.color.white),
        LineL("L", R.color.line_L, R.color.white),
        LineN("N", R.color.line_N_Q_R, R.color.black),
        LineQ("Q", R.color.line_N_Q_R, R.color.black),
        LineR("R", R.color.line_N_Q_R, R.color.black),
        LineS("S", R.color.line_S, R.color.white),
        Line1("1", R.color.line_1_2_3, R.color.white),
        Line2("2", R.color.line_1_2_3, R.color.white),
        Line3("3", R.color.line_1_2_3, R.color.white),
        Line4("4", R.color.line_4_5_6, R.color.white),
        Line5("5", R.color.line_4_5_6, R.color.white),
        Line6("6", R.color.line_4_5_6, R.color.white),
        Line7("7", R.color.line_7, R.color.white)
    }

}
