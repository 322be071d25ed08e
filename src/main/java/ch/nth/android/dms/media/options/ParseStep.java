package ch.nth.android.dms.media.options;

/**
 * One way of matching a format to the target size; MediaParser tries the steps in order.
 * A negative tolerance turns its check off.
 */
public interface ParseStep {
}
