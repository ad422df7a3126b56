/*
 * Steps an index through a range of 0 to totalSize - 1, wrapping at either end.
 */
package com.velvevel.jobseeker.utilities;

public class MathUtilities {

    public static int wrappingIncrement(int currentValue, int totalSize, int step) {
        int value = currentValue + step;
        // With totalSize 5: 4 plus 1 gives 5, which wraps to 0. 0 minus 1 gives -1, which becomes
        // 4.
        while (value >= totalSize || value < 0) {
            if (value >= totalSize) {
                value = value % totalSize;
            } else if (value < 0) {
                value = value + totalSize;
            }
        }

        return value;
    }

}
