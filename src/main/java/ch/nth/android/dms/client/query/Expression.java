/*
 * Builds nested key/value query expressions, where each Expression holds one key (a field name or
 * an operator string such as "$in") and one value. The static on overloads pick a builder by
 * operand kind: field names, compare operators and eval operators get a SingleConditionBuilder,
 * and array operators get an ArrayConditionBuilder. apply turns its operand into the new
 * Expression's value, and any Expression passed as an operand is converted to a one-entry map, so
 * chained apply calls produce nested maps.
 */
package ch.nth.android.dms.client.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Expression {

    final String mKey;
    final Object mValue;

    public Expression(final String key, final Object value) {
        mKey = key;
        mValue = value;
    }

    public static SingleConditionBuilder on(final String field) {
        return new SingleConditionBuilder(field);
    }

    public static SingleConditionBuilder on(final CompareOperator operator) {
        return new SingleConditionBuilder(operator.getOperator());
    }

    public static ArrayConditionBuilder on(final CompareArrayOperator operator) {
        return new ArrayConditionBuilder(operator.getOperator());
    }

    public static ArrayConditionBuilder on(final LogicalArrayOperator operator) {
        return new ArrayConditionBuilder(operator.getOperator());
    }

    public static SingleConditionBuilder on(final EvalOperator operator) {
        return new SingleConditionBuilder(operator.getOperator());
    }


    static class BaseConditionBuilder {

        final String mOperator;

        BaseConditionBuilder(final String operator) {
            mOperator = operator;
        }

        /**
         * An Expression operand becomes a map from its key to its value, and anything else, null
         * included, is returned unchanged. The map is sized 1 with load factor 1 because it holds
         * exactly one entry; for example, Expression("age", 5) becomes {age=5}.
         */
        protected Object getValue(final Object value) {
            if (value instanceof Expression) {
                final Expression expression = (Expression) value;
                final Map<String, Object> nested = new HashMap<>(1, 1f);
                nested.put(expression.mKey, expression.mValue);
                return nested;
            } else {
                return value;
            }
        }

        protected Object getArrayValue(final Object... value) {
            // A null varargs array yields an empty list rather than null, and each element goes
            // through getValue, so Expression elements become one-entry maps.
            final List<Object> values = new ArrayList<>((value != null) ? value.length : 1);
            if (value != null) {
                for (Object v : value) {
                    values.add(getValue(v));
                }
            }
            return values;
        }
    }

    public static class SingleConditionBuilder extends BaseConditionBuilder {

        SingleConditionBuilder(final String operator) {
            super(operator);
        }

        /**
         * Both overloads give the same result. For example,
         * on("name").apply(on(EvalOperator.REGEX).apply("^a")) has key "name" and value
         * {$regex=^a}.
         */
        public Expression apply(final Expression expression) {
            return new Expression(mOperator, getValue(expression));
        }

        public Expression apply(final Object value) {
            return new Expression(mOperator, getValue(value));
        }
    }

    public static class ArrayConditionBuilder extends BaseConditionBuilder {

        ArrayConditionBuilder(final String operator) {
            super(operator);
        }

        /**
         * For example, on(LogicalArrayOperator.OR).apply(a, b) gives key "$or" with a list of the
         * two one-entry maps built from a and b.
         */
        public Expression apply(final Expression... expressions) {
            return new Expression(mOperator, getArrayValue(expressions));
        }

        public Expression apply(final Object... value) {
            return new Expression(mOperator, getArrayValue(value));
        }
    }

}
