package com.velvevel.jobseeker.utilities.polygon

import android.graphics.Point
import org.junit.Assert.assertTrue
import org.junit.Test

class LinearAlgebraTest {

    @Test
    fun collinearSegmentsOverlappingUpToAnEndOverlap() {
        // A drawn edge that doubles back over the one before it: (0,0)-(4,0), then (4,0)-(2,0).
        assertTrue(LinearAlgebra.areCollinearOverlapping(Point(0, 0), Point(4, 0), Point(4, 0), Point(2, 0)))
        // The same start, one twice the other's length.
        assertTrue(LinearAlgebra.areCollinearOverlapping(Point(0, 0), Point(2, 0), Point(0, 0), Point(4, 0)))
    }
}
