/*
 * Holds one location-related observation, with numeric fields that use -1 for unset, an ssid, a
 * creation time and counters. The three predicates classify a record as empty, partial or valid
 * from those sentinels. sameAs compares the identifying fields plus the ssid.
 */
package app.location;

public final class LocationRecord {
    public int type;
    public long time;
    public int code;
    public int index;
    public int level;
    public char flag;
    public int rank;
    public String text;
    public String ssid;
    public String label;

    /**
     * A default record has every identifying field at -1, so isEmpty returns true and isValid
     * returns false until the fields are filled.
     */
    public LocationRecord() {
        type = -1;
        time = -1;
        code = -1;
        index = -1;
        level = -1;
        flag = '0';
        rank = Integer.MAX_VALUE;
        text = null;
        ssid = null;
        label = null;
        timestamp = System.currentTimeMillis();
    }

    public LocationRecord(int type, long time, int code, int index, int level, char flag, int rank) {
        this.rank = Integer.MAX_VALUE;
        text = null;
        ssid = null;
        label = null;
        this.type = type;
        this.time = time;
        this.code = code;
        this.index = index;
        this.level = level;
        this.flag = flag;
        // timestamp records when this object was built, not the time argument.
        timestamp = System.currentTimeMillis();
        this.rank = rank;
    }

    /**
     * The delegated constructor stamps the current time, so the source's timestamp is copied back
     * afterwards. minValue and maxValue are not copied and keep their defaults.
     */
    public LocationRecord(LocationRecord other) {
        this(other.type, other.time, other.code, other.index, other.level, other.flag, other.rank);
        timestamp = other.timestamp;
        text = other.text;
        count = other.count;
        label = other.label;
        state = other.state;
        ssid = other.ssid;
    }

    /**
     * Only type, time, index, code and ssid are compared; level, flag, rank and the other strings
     * play no part. other must be non-null, since its fields are read directly.
     */
    public final boolean sameAs(LocationRecord other) {
        if (type == other.type && time == other.time && index == other.index && code == other.code) {
            // The ssid has to match as well, two missing ones count as equal.
            if (this.ssid != null && this.ssid.equals(other.ssid) || this.ssid == null && other.ssid == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs a non-negative type and a strictly positive time. Code and index are not checked, so a
     * partial record can still be valid.
     */
    public final boolean isValid() {
        return type > -1 && time > 0;
    }

    public final boolean isEmpty() {
        return type == -1 && time == -1 && index == -1 && code == -1;
    }

    /**
     * Type 2, time 0, index -1, code -1 is partial but not valid, because time 0 passes here but
     * fails the time > 0 test in isValid.
     */
    public final boolean isPartial() {
        return type > -1 && time > -1 && index == -1 && code == -1;
    }

    /**
     * Field initializers run before any constructor body, so the constructors' timestamp
     * assignment replaces this 0.
     */
    public long timestamp = 0;
    public int count = 0;
    public int state = 0;

    public int minValue = Integer.MAX_VALUE;
    public int maxValue = Integer.MAX_VALUE;
}
