/*
 * Holds per-track bookkeeping in one process-wide instance: entries maps a string key to a
 * TrackState and stringEntries maps strings to strings, both created empty by the holder.
 * TrackState carries counters, running sums, flags and name and code lists, and turns a week plus
 * seconds of week into seconds counted from 1970 on top of DEFAULT_EPOCH. reset prepares a track
 * for a new type and mode.
 */
package app.gnss.upload;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocationState {
    // Reference date as year, month, day, hour, minute, second
    public static final double[] DEFAULT_EPOCH = {1999.0d, 8.0d, 22.0d, 0.0d, 0.0d, 0.0d};
    public HashMap<String, TrackState> entries;
    public HashMap<String, String> stringEntries;

    public static final class LocationStateHolder {
        public static final LocationState INSTANCE;

        static {
            LocationState locationState = new LocationState();
            locationState.entries = new HashMap<>();
            locationState.stringEntries = new HashMap<>();
            INSTANCE = locationState;
        }
    }

    /**
     * Inner class, so each TrackState needs an enclosing LocationState. The constructor runs reset
     * while mode is still 0, so names starts empty, then zeroes the count, sums and lastTime.
     */
    public final class TrackState {
        public ArrayList<Integer> codes;
        public int count;
        public boolean finished;
        public TimeValue lastTime;
        public ArrayList<String> names;
        public int mode = 0;
        public double sumX = 0.0d;
        public double sumY = 0.0d;
        public double sumZ = 0.0d;
        public long timestamp = 0;
        public boolean started = false;
        public int type = 0;

        public TrackState(int type, int mode) {
            reset(type, mode);
            this.count = 0;
            this.sumX = 0.0d;
            this.sumY = 0.0d;
            this.sumZ = 0.0d;
            TimeValue timeValue = new TimeValue();
            timeValue.seconds = 0;
            timeValue.fraction = 0.0d;
            this.lastTime = timeValue;
        }

        // Seconds since 1970 of the reference date plus the given week and seconds of week
        public final TimeValue toGpsTime(double secondsOfWeek, int week) {
            double[] epoch = DEFAULT_EPOCH;
            int[] monthStartDays = {1, 32, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
            TimeValue timeValue = new TimeValue();
            int noLeapDay = 0;
            int year = (int) epoch[0];
            int month = (int) epoch[1];
            int day = (int) epoch[2];
            if (year >= 1970 && 2099 >= year && month >= 1 && 12 >= month) {
                // (year-1969)/4 counts leap days of earlier years, monthStartDays gives the
                // 1-based day of year the month starts on, and one day is added from March on in a
                // year divisible by 4. With DEFAULT_EPOCH: 7 + 10585 + 213 + 22 - 2 = 10825 days,
                // or 935280000 seconds.
                int days = (year - 1969) / 4 + (year - 1970) * 365 + monthStartDays[month - 1] + day - 2
                        + (year % 4 == 0 && month >= 3 ? 1 : noLeapDay);
                int wholeSeconds = (int) Math.floor(epoch[5]);
                int hourSeconds = (int) epoch[3] * 3600 + days * 86400;
                timeValue.seconds = (int) epoch[4] * 60 + hourSeconds + wholeSeconds;
                timeValue.fraction = epoch[5] - wholeSeconds;
            }
            // Seconds of week beyond ±1e9 are treated as 0 rather than used.
            if (secondsOfWeek < -1.0E9d || 1.0E9d < secondsOfWeek) {
                secondsOfWeek = 0.0d;
            }
            int epochSeconds = timeValue.seconds;
            int wholeOfWeek = (int) secondsOfWeek;
            // Week 2 with 10.5 s gives 935280000 + 1209600 + 10 = 936489610 seconds and fraction
            // 0.5. The int cast truncates toward zero, so a negative seconds of week keeps its
            // sign in both parts.
            timeValue.seconds = week * 604800 + wholeOfWeek + epochSeconds;
            timeValue.fraction = secondsOfWeek - wholeOfWeek;
            return timeValue;
        }

        // The number of "None" placeholders follows the mode held before this call
        public final void reset(int type, int mode) {
            int previousMode = this.mode;
            int nameCount = 5;
            // Placeholder count from the previous mode: 257 or 769 give 5, 1537 gives 6, 1281
            // gives 3, 1282 gives 10, any other value 0.
            if (previousMode != 257 && previousMode != 769) {
                nameCount = previousMode != 1537 ? previousMode != 1281 ? previousMode != 1282 ? 0 : 10 : 3 : 6;
            }
            // Existing lists are cleared in place rather than replaced, so references held
            // elsewhere see them emptied.
            ArrayList<String> nameList = this.names;
            if (nameList != null) {
                nameList.clear();
            } else {
                this.names = new ArrayList<>();
            }
            ArrayList<Integer> codeList = this.codes;
            if (codeList != null) {
                codeList.clear();
            } else {
                this.codes = new ArrayList<>();
            }
            for (int index = 0; index < nameCount; index++) {
                this.names.add("None");
            }
            // type and mode are stored only after the placeholders, so the next reset counts from
            // this mode; started, finished and timestamp go back to initial values, while count,
            // sums and lastTime are left as they were.
            this.type = type;
            this.mode = mode;
            this.started = false;
            this.finished = false;
            this.timestamp = 0L;
        }
    }

    public final class TimeValue {
        public int seconds = 0;
        public double fraction = 0.0d;
    }
}
