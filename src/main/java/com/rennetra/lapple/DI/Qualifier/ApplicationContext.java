/*
 * Runtime-kept injection qualifier separating its binding from same-typed ones, such as
 * ActivityContext.
 */
package com.rennetra.lapple.DI.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {

}
