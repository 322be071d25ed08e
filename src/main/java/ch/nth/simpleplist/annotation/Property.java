package ch.nth.simpleplist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a plist value (string, integer, real or boolean) under {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {

    String name();

    /** When true, a missing key makes the whole mapping fail. */
    boolean required() default false;

    /** When true, a value of another plain type is converted to or from a string. */
    boolean stringCompatibility() default false;
}
