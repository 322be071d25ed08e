/*
 * Binds the generic ListWrapper to PushMessage, so a list of push messages has a concrete wrapper
 * type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.PushMessage;

import java.util.List;

public class ListWrapperPushMessage extends ListWrapper<PushMessage> {

	public ListWrapperPushMessage() {
	}

	public ListWrapperPushMessage(List<PushMessage> data) {
		super(data);
	}
}
