/*
 * Binds the generic ListWrapper to OpsGuide, giving the ops guide endpoint a concrete response
 * type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.OpsGuide;

import java.util.List;

public class ListWrapperOpsGuide extends ListWrapper<OpsGuide> {

	public ListWrapperOpsGuide() {
	}

	public ListWrapperOpsGuide(List<OpsGuide> data) {
		super(data);
	}
}
