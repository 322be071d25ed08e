/*
 * Concrete guide type adding nothing; its data is defined by BaseOpsGuide.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseOpsGuide;

public class OpsGuide extends BaseOpsGuide {
    /* Empty implementation */

}
