/*
 * Concrete publication adding nothing; fields and toMap come from BasePublication.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BasePublication;

public class Publication extends BasePublication {
    /* Empty implementation */

}
