/*
 * Runtime-kept injection qualifier that tells apart bindings of one type.
 */
package com.rennetra.lapple.DI.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
