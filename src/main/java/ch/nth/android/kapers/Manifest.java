/*
 * Holds the app's custom permission name, a string in its own package namespace.
 */
package ch.nth.android.kapers;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ch.nth.android.kapers.permission.C2D_MESSAGE";
  }
}
