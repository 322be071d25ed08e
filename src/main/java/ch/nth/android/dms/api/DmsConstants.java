/*
 * Holds the string constants the request code shares: the query parameter keys that the params
 * classes put into their query maps, the document id key, and relative URL path segments nested in
 * UrlConstants. All members are static finals, and the private constructor keeps the class from
 * being instantiated.
 */
package ch.nth.android.dms.api;

/** Constants for API calls */
public class DmsConstants {

    /* Start: Query parameter keys */
    public static final String LANG         = "lang";
    public static final String LOAD_REF     = "load_ref";
    public static final String LINK_ONLY    = "link_only";
    public static final String REF_CHECK    = "ref_check";
    public static final String QUERY        = "query";
    public static final String SORT         = "sort";
    public static final String FIELDS       = "fields";
    public static final String PAGE_SIZE    = "page_size";
    public static final String PAGE_NUMBER  = "page_number";
    public static final String REF_DEPTH    = "ref_depth";
    public static final String ADAPT_LANGS  = "adapt_langs";
    /* End: Query parameter keys */

    public static final String ID = "_id";

    /**
     * URL constants
     */
    public static class UrlConstants {

        /** DMS constants */
        public static final String API              = "v1/";
        /**
         * Built by joining two constants, so this is itself a compile-time constant equal to
         * "e/v1/".
         */
        public static final String EXTERNAL_API     = "e/" + API;
        public static final String DATA             = "data/";
        public static final String END_USER        = "eu/data/";
        public static final String SCRIPT_EXECUTE   = "script/execute/";
        public static final String UPLOAD           = "upload/";
    }

    private DmsConstants() {

    }
}
