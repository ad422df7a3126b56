/*
 * Declares a runtime-retained javax.inject scope annotation that marks bindings shared within one
 * component.
 */
package com.velvevel.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope @Retention(value = RetentionPolicy.RUNTIME) public @interface ActivityScope { }
