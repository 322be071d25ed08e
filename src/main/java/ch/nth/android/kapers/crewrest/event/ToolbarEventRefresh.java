package ch.nth.android.kapers.crewrest.event;

/**
 * Toolbar event that resets the input values.
 */
public class ToolbarEventRefresh {

    /**
     * Creates a new {@link ToolbarEventRefresh}
     */
    public ToolbarEventRefresh() {
    }
}
