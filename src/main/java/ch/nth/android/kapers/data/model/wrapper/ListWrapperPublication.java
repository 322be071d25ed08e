/*
 * Binds the generic ListWrapper to Publication, giving the publication list endpoint a concrete
 * response type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.Publication;

import java.util.List;

public class ListWrapperPublication extends ListWrapper<Publication>{
    public ListWrapperPublication() {
    }

    public ListWrapperPublication(List<Publication> data) {
        super(data);
    }
}
