/*
 * Collects free-form string key/value parameters and gives them out as a query map, or through
 * DmsClientUtil as a parameter string. No key is fixed here; the Builder's addParameter and
 * removeParameter edit a map that build passes to the constructor.
 */
package ch.nth.android.dms.client.params;

import ch.nth.android.dms.client.util.DmsClientUtil;

import java.util.HashMap;
import java.util.Map;

public class ScriptParams implements DmsParams {
    private final Map<String, String> mParameters;

    protected ScriptParams(Init<?> builder) {
        // The builder's map is kept by reference, so the params and its builder share one map.
        mParameters = builder.mParameters;
    }

    @Override
    public Map<String, String> toQueryMap() {
        // Returns a new map on each call, so callers can change the result without touching the
        // stored parameters.
        return new HashMap<String, String>(mParameters);
    }

    @Override
    public String toParameters() {
        return DmsClientUtil.queryMapToParameters(toQueryMap());
    }

    protected static abstract class Init<T extends Init<T>> {
        private final Map<String, String> mParameters = new HashMap<String, String>();

        protected abstract T self();

        public Init() {
        }

        public Init(ScriptParams params) {
            if (params == null) {
                return;
            }

            if (params.mParameters != null) {
                // Copying from another instance duplicates its entries into this builder's own
                // map.
                mParameters.putAll(params.mParameters);
            }
        }

        public T addParameter(final String key, final String value) {
            mParameters.put(key, value);
            return self();
        }

        public T removeParameter(final String key) {
            mParameters.remove(key);
            return self();
        }

        public ScriptParams build() {
            return new ScriptParams(this);
        }
    }

    public static class Builder extends Init<Builder> {
        public Builder() {
            super();
        }

        public Builder(ScriptParams params) {
            super(params);
        }

        @Override protected Builder self() {
            return this;
        }
    }
}
