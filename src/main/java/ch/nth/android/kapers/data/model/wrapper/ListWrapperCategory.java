/*
 * Binds the generic ListWrapper to Category, giving the category endpoint a concrete response
 * type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.Category;

import java.util.List;

public class ListWrapperCategory extends ListWrapper<Category> {

    public ListWrapperCategory() {
    }

    public ListWrapperCategory(List<Category> data) {
        super(data);
    }
}
