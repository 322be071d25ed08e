/*
 * Concrete push message; id, text and timestamps come from BasePushMessage.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BasePushMessage;

public class PushMessage extends BasePushMessage {
    /* Empty implementation */
}
