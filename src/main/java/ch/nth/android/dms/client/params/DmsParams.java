package ch.nth.android.dms.client.params;

import java.util.Map;

/**
 * Parameters of a DMS request.
 */
public interface DmsParams {

    /** The request's query parameters, name to value. */
    Map<String, String> toQueryMap();

    /** The same parameters as an URL parameter string, without the leading "?". */
    String toParameters();
}
