/*
 * Stand-in for the data-binding runtime (android.databinding). No registry serves the runtime
 * version the generated classes of this app were written against (the served 1.3.1 lacks
 * DataBinderMapper.collectDependencies, ViewDataBinding(Object, View, int) and friends).
 */
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observable property (a getter of a bean, or a variable field of a generated binding).
 * The property ids themselves live in the app's BR class.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
}
