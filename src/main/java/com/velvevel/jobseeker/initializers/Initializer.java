/*
 * One-method contract for startup steps, such as AdjustInitializer, each run through init().
 */
package com.velvevel.jobseeker.initializers;

public interface Initializer {
    void init();
}
