package ch.nth.android.kapers.crewrest.event;

/**
 * Event to notify when a destination has been selected.
 */
public class DestinationSelectedEvent {

    /**
     * Holds a zone ID. The receiver passes it to DateTimeZone.forID, so it must be a valid ID or
     * it is rejected.
     */
    private String destination;

    /**
     * Creates a new {@link DestinationSelectedEvent}
     *
     * @param destination selected value.
     */
    public DestinationSelectedEvent(String destination) {
        this.destination = destination;
    }

    /**
     * @return selected destination.
     */
    public String getDestination() {
        return destination;
    }
}
