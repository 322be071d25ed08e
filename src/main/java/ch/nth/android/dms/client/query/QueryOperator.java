package ch.nth.android.dms.client.query;

/**
 * An operator of the DMS query language, such as "$in".
 */
public interface QueryOperator {

    String getOperator();
}
