/*
 * Language whose toString yields its name, which is null when unset.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseLanguage;

public class Language extends BaseLanguage {

    @Override
    public String toString() {
        return getName();
    }
}
