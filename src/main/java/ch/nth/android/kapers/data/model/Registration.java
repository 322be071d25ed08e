/*
 * Sent by createRegistration and returned through its callback; adds nothing to BaseRegistration.
 */
package ch.nth.android.kapers.data.model;

import ch.nth.android.kapers.data.model.base.BaseRegistration;

public class Registration extends BaseRegistration {
    /* Empty implementation */

}
