package ch.nth.android.dms.client.query;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A DMS query: the expressions' keys and values as one map, sent as JSON, e.g.
 * fromExpression(Expression.on("enabled").apply(true)) gives {"enabled":true}.
 */
public class Query {

    private final Map<String, Object> mQuery;

    private Query(final Map<String, Object> query) {
        mQuery = query;
    }

    public static Query fromExpression(final Expression... expressions) {
        final Map<String, Object> query = new LinkedHashMap<>();
        for (Expression expression : expressions) {
            query.put(expression.mKey, expression.mValue);
        }
        return new Query(query);
    }

    public Map<String, Object> getQuery() {
        return mQuery;
    }
}
