/*
 * A separate runtime-kept injection scope, distinct from PerActivity, for bindings in another
 * component.
 */
package com.rennetra.lapple.DI.Scop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerAllActivity {
}
