package ch.nth.simpleplist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a nested plist dictionary under {@link #name()}, itself mapped onto the
 * annotated fields of the field's class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Dictionary {

    String name();

    /** When true, a missing dictionary makes the whole mapping fail. */
    boolean required() default false;
}
