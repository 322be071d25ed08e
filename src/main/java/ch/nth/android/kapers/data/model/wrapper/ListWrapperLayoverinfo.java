/*
 * Binds the generic ListWrapper to Layoverinfo, giving the layoverinfo endpoint a concrete
 * response type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.Layoverinfo;

import java.util.List;

public class ListWrapperLayoverinfo extends ListWrapper<Layoverinfo> {

    public ListWrapperLayoverinfo() {
    }

    public ListWrapperLayoverinfo(List<Layoverinfo> data) {
        super(data);
    }
}
