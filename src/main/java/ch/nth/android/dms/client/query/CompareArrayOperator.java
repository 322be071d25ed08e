/*
 * Supplies the "$in" and "$nin" operator strings, which Expression.on pairs with an
 * ArrayConditionBuilder so the operand becomes a list.
 */
package ch.nth.android.dms.client.query;

public enum CompareArrayOperator implements QueryOperator {

    IN("$in"),
    NOT_IN("$nin");

    private final String mOperator;

    CompareArrayOperator(final String operator) {
        mOperator = operator;
    }

    @Override
    public String getOperator() {
        return mOperator;
    }
}
