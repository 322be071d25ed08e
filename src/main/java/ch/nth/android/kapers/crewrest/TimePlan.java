package ch.nth.android.kapers.crewrest;

import android.support.annotation.NonNull;

import ch.nth.android.kapers.utils.DateFormats;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Serializable so a whole plan can be put into an Intent extra; see ScheduleActivity.getIntent.
 */
public class TimePlan implements Serializable {

    private static final String TAG = "TimePlan";

    private static TimePlan sInstance;

    /**
     * Time zone of the representative time dateTime, all calculations will be done in this time zone, the results can however be transformed to other timezones (see info below)
     * For the UI we use the device local time zone and will transform all times in this time zone!
     */
    private DateTimeZone zone = DateTimeZone.getDefault();
    /**
     * Presumably, this is the time you start your time calculations, ca. now, you can set it as you wish to simulate this case
     */
    private DateTime dateTime;
    /**
     * Time period of aircraft preparation (length~the same on first and second flight)
     */
    private Period preparationPeriod;
    /**
     * Handover & Takeoff time
     */
    private Period handoverPeriod;
    /**
     * Start of the first crew rest period
     */
    private DateTime restTimeStart;
    /**
     * Start of the takeoff 2 of the whole operation, this will depend on how much time you have for the operations
     */
    private DateTime secondServiceStartTime;

    private TimePlan() {
    }

    /**
     * Defaults are 15 minutes each for preparation and handover, rest starting now, and second
     * service 8 hours from now.
     */
    private TimePlan(@NonNull DateTimeZone zone) {
        this.zone = zone;
        dateTime = DateTime.now(zone);
        preparationPeriod = Period.hours(0).withMinutes(15);
        handoverPeriod = Period.hours(0).withMinutes(15);
        restTimeStart = DateTime.now(zone);
        secondServiceStartTime = DateTime.now(zone).plusHours(8);
    }

    public static TimePlan create(@NonNull DateTimeZone zone) {
        return new TimePlan(zone);
    }

    public static TimePlan create() {
        return new TimePlan(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    /**
     * Also resets rest start and second service start to now and now plus 8 hours in the new zone,
     * so any earlier picks are lost. Call this before the time setters.
     */
    public void setZone(DateTimeZone zone) {
        this.zone = zone;
        restTimeStart = DateTime.now(zone);
        secondServiceStartTime = DateTime.now(zone).plusHours(8);
    }

    public DateTimeZone getZone() {
        return zone;
    }

    /**
     * Takes today's date in the plan's zone and sets the given wall-clock time on it.
     */
    public void setRestTimeStart(int hourOfDay, int minuteOfHour) {
        this.restTimeStart = new DateTime(zone).withTime(hourOfDay, minuteOfHour, 0, 0);
    }

    public DateTime getRestTimeStart() {
        return restTimeStart;
    }

    /**
     * The period is not normalized: 0 h 75 min stays 75 minutes, which toStandardSeconds still
     * counts correctly.
     */
    public void setHandoverPeriod(int hours, int minutes) {
        this.handoverPeriod = Period.hours(hours).plusMinutes(minutes);
    }

    public Period getHandoverPeriod() {
        return handoverPeriod;
    }

    public void setPreparationPeriod(int hours, int minutes) {
        this.preparationPeriod = Period.hours(hours).plusMinutes(minutes);
    }

    public Period getPreparationPeriod() {
        return preparationPeriod;
    }

    public void setSecondServiceStartTime(int hourOfDay, int minuteOfHour) {
        this.secondServiceStartTime = new DateTime(zone).withTime(hourOfDay, minuteOfHour, 0, 0);
    }

    public DateTime getSecondServiceStartTime() {
        return secondServiceStartTime;
    }

    public void setCurrentDateTime(int hourOfDay, int minuteOfHour) {
        this.dateTime = new DateTime(zone).withTime(hourOfDay, minuteOfHour, 0, 0);
    }

    public DateTime getCurrentDateTime() {
        return dateTime;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Helper Functions to derive the input parameters into the needed rest times
     * ---------------------------------------------------------------------------------------------
     */

    public DateTime getStartRest1Time() {
        return restTimeStart;
    }

    public DateTime getEndRest1Time() {
        return restTimeStart.plus(getRestTimeEach());
    }

    /**
     * The second rest begins once the first rest and the handover period are over.
     */
    public DateTime getStartRest2Time() {
        return restTimeStart.plus(getRestTimeEach()).plus(handoverPeriod);
    }

    public DateTime getEndRest2Time() {
        return restTimeStart.plus(getRestTimeEach().multipliedBy(2)).plus(handoverPeriod);
    }

    /**
     * Each of the two rests gets half of the span from rest start to second service start, after
     * preparation and handover are taken out. Example: rest at 22:00, service at 06:00 gives an 8
     * h span; minus 15 + 15 min leaves 7 h 30, so each rest lasts 3 h 45.
     */
    public Period getRestTimeEach() {
        // In case you plan another second service start after midnight
        DateTime secondServiceStartTime = this.secondServiceStartTime;
        // Both times carry the same date, so a service time at or before rest start is treated as
        // the next day. The shift by 24 hours happens only once.
        if (restTimeStart.isAfter(this.secondServiceStartTime) || restTimeStart.isEqual(secondServiceStartTime.toInstant())) {
            secondServiceStartTime = this.secondServiceStartTime.plusHours(24);
        }

        // dividedBy(2) is integer division, so an odd second is dropped. The absolute value keeps
        // the result non-negative even when preparation and handover exceed the span. The period
        // is given in hours, minutes and seconds.
        return Seconds.seconds(Math.abs(
                new Period(restTimeStart, secondServiceStartTime).toStandardSeconds()
                        .minus(preparationPeriod.toStandardSeconds())
                        .minus(handoverPeriod.toStandardSeconds())
                        .dividedBy(2).getSeconds())
        )
                .toPeriod().normalizedStandard();

    }

    public void printValues() {
        // Times are shown in the plan's zone, not the device zone.
        SimpleDateFormat sdfHHmm = new SimpleDateFormat(DateFormats.CREW_REST_DISPLAY_DATE_FORMAT, Locale.getDefault()); // Show time only in 24 hours time
        sdfHHmm.setTimeZone(zone.toTimeZone());

        System.out.println("START REST : " + sdfHHmm.format(restTimeStart.toDate()));
        System.out.println("SECOND S START : " + sdfHHmm.format(secondServiceStartTime.toDate()));
        PeriodFormatter hmFormatter = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendLiteral(":")
                .appendMinutes()
                .toFormatter();

        System.out.println("REST TIME EACH : " + hmFormatter.print(getRestTimeEach()));

    }

}
