package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.time.Duration;
import java.time.LocalDateTime;

public class GVTimeHelper {

    private GVTimeHelper() {
    }

    /**
     * Elapsed time between start and end as text, largest unit first, e.g. "1m 5s 20ms" or "350ms";
     * units above the largest non-zero one are left out. An end before the start reads as "0ms".
     */
    public static String getTimeString(LocalDateTime start, LocalDateTime end) {
        // Only the elapsed time counts, not the wall-clock time of either end.
        Duration duration = Duration.between(start, end);
        if (duration.isNegative()) {
            duration = Duration.ZERO;
        }

        // Total hours, not a part, so days fold into hours: 26 hours reads "26h 0m 0s 0ms".
        long hours = duration.toHours();
        int minutes = duration.toMinutesPart();
        int seconds = duration.toSecondsPart();
        int millis = duration.toMillisPart();

        StringBuilder result = new StringBuilder();
        if (hours > 0) {
            result.append(hours).append("h ");
        }
        // Once a larger unit is shown, every smaller one follows even when zero: one exact hour
        // reads "1h 0m 0s 0ms".
        if (hours > 0 || minutes > 0) {
            result.append(minutes).append("m ");
        }
        if (hours > 0 || minutes > 0 || seconds > 0) {
            result.append(seconds).append("s ");
        }
        // Milliseconds are always shown, so a zero duration reads "0ms".
        result.append(millis).append("ms");
        return result.toString();
    }
}
