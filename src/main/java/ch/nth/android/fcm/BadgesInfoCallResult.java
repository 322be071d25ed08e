package ch.nth.android.fcm;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The badges the app server keeps for this device: its total badge and one badge per category,
 * read from an answer such as {"badge":3,"categories":{"news":2,"ops":1}}.
 */
public class BadgesInfoCallResult extends CallResult {

    private int mBadge;
    private final Map<String, Integer> mCategoryBadges = new HashMap<>();

    public BadgesInfoCallResult(CallResult result) {
        super(result.getResponseCode(), result.getResponseBody(), result.getError());
        if (result.isSuccess() && result.getResponseBody() != null) {
            try {
                JSONObject json = new JSONObject(result.getResponseBody());
                mBadge = json.optInt("badge");
                JSONObject categories = json.optJSONObject("categories");
                if (categories != null) {
                    for (Iterator<String> keys = categories.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        mCategoryBadges.put(key, categories.optInt(key));
                    }
                }
            } catch (Exception ignored) {
                // not a badges answer: no badges
            }
        }
    }

    public int getBadge() {
        return mBadge;
    }

    public Map<String, Integer> getCategoryBadges() {
        return Collections.unmodifiableMap(mCategoryBadges);
    }
}
