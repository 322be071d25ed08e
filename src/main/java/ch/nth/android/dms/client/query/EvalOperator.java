/*
 * Supplies the "$regex" operator string, which Expression.on pairs with a SingleConditionBuilder
 * so the operand stays a single value.
 */
package ch.nth.android.dms.client.query;

public enum EvalOperator implements QueryOperator {

    REGEX("$regex");

    private final String mOperator;

    EvalOperator(final String operator) {
        mOperator = operator;
    }

    @Override
    public String getOperator() {
        return mOperator;
    }
}
