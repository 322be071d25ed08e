/*
 * Concrete category adding nothing; fields, JSON keys and toMap come from BaseCategory.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseCategory;

public class Category extends BaseCategory {
    /* Empty implementation */

}
