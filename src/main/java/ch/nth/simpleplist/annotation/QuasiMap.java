package ch.nth.simpleplist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a {@code Map<String, String>} field to the dictionary under {@link #name()}, or to the root
 * dictionary when the name is empty; every plain value is taken as a string.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QuasiMap {

    String name();
}
