/*
 * Concrete layover category adding nothing; everything comes from BaseLayoverCategory.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseLayoverCategory;

public class LayoverCategory extends BaseLayoverCategory {
    /* Empty implementation */

}
