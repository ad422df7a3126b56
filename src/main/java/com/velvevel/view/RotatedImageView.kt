package com.velvevel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView turned by an angle in degrees around its centre, such as a picker arrow that
 * flips as an app bar collapses.
 */
class RotatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    fun setAngle(angle: Float) {
        rotation = angle
    }

    fun setAngle(angle: Int) = setAngle(angle.toFloat())
}
