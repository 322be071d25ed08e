/*
 * Concrete layover info adding nothing; fields and toMap come from BaseLayoverinfo.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseLayoverinfo;

public class Layoverinfo extends BaseLayoverinfo {
    /* Empty implementation */

}
