/*
 * Binds the generic ListWrapper to LayoverCategory, giving the layover category endpoint a
 * concrete response type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.LayoverCategory;

import java.util.List;

public class ListWrapperLayoverCategory extends ListWrapper<LayoverCategory> {

    public ListWrapperLayoverCategory() {
    }

    public ListWrapperLayoverCategory(List<LayoverCategory> data) {
        super(data);
    }
}
