/*
 * Binds the generic ListWrapper to Registration, so a list of registrations has a concrete wrapper
 * type.
 */
package ch.nth.android.kapers.data.model.wrapper;

import ch.nth.android.dms.api.ListWrapper;
import ch.nth.android.kapers.data.model.Registration;

import java.util.List;

public class ListWrapperRegistration extends ListWrapper<Registration>{
    public ListWrapperRegistration() {
    }

    public ListWrapperRegistration(List<Registration> data) {
        super(data);
    }
}
