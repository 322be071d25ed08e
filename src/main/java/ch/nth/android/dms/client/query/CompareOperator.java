/*
 * Six comparisons of one field against one value, each constant carrying the query-language token
 * that getOperator hands back, e.g. GREATER_THAN gives "$gt".
 */
package ch.nth.android.dms.client.query;

/**
 * Compares a field with one value.
 */
public enum CompareOperator implements QueryOperator {

    EQUAL("$eq"),
    NOT_EQUAL("$ne"),
    GREATER_THAN("$gt"),
    GREATER_THAN_OR_EQUAL("$gte"),
    LESS_THAN("$lt"),
    LESS_THAN_OR_EQUAL("$lte");

    private final String mOperator;

    CompareOperator(final String operator) {
        mOperator = operator;
    }

    @Override
    public String getOperator() {
        return mOperator;
    }
}
