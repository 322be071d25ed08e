/*
 * Binds the generic ListWrapper to Language, giving the language endpoint a concrete response
 * type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.Language;

import java.util.List;

public class ListWrapperLanguage extends ListWrapper<Language> {

    public ListWrapperLanguage() {
    }

    public ListWrapperLanguage(List<Language> data) {
        super(data);
    }
}
