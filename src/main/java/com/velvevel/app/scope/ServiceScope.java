/*
 * Declares a javax.inject scope annotation, kept at runtime for reflective lookup.
 */
package com.velvevel.app.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceScope {
}
