/*
 * Supplies the "$or" and "$and" operator strings, which Expression.on pairs with an
 * ArrayConditionBuilder taking a list of operands.
 */
package ch.nth.android.dms.client.query;

public enum LogicalArrayOperator implements QueryOperator {

    OR("$or"),
    AND("$and");

    private final String mOperator;

    LogicalArrayOperator(final String operator) {
        mOperator = operator;
    }

    @Override
    public String getOperator() {
        return mOperator;
    }
}
