/*
 * Gathers navigation messages per satellite into records kept in a shared cache singleton, then
 * packs finished records into one delimited string and hands it to a single reusable upload task.
 * onNavigationMessage builds a key from a type prefix and the satellite id. It resets the record
 * when its stream changes or breaks, and stores each message's bytes as a comma-joined string in
 * the slot chosen by the submessage id. upload runs only within 20 seconds of the last message,
 * joins new payloads with ';', and sends them unless a previous request is still pending.
 */
package app.gnss.upload;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;
import android.os.Build;
import android.text.TextUtils;

import app.upload.LocationUploader;
import app.upload.RuntimeState;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class GnssUploader {
    /**
     * Timestamp passed with the latest message, in the caller's units; upload copies it into the
     * task, which sends it as the gnsst parameter.
     */
    public long lastMessageTime;

    /**
     * Both timestamp fields are updated on every exit path, including ignored types and the early
     * return, so upload is gated by message arrival even when nothing was stored.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final void onNavigationMessage(GnssNavigationMessage gnssNavigationMessage, long timeNanos) {
        GnssSatelliteCache cache = GnssSatelliteCache.GnssCacheHolder.INSTANCE;
        int svid = gnssNavigationMessage.getSvid();
        int type = gnssNavigationMessage.getType();
        String prefix;
        if (type == 257) {
            prefix = "G";
        } else if (type == 769) {
            prefix = "R";
        } else if (type == 1537) {
            prefix = "E";
        } else if (type == 1281) {
            prefix = "CO";
        } else if (type == 1282) {
            prefix = "CT";
        } else {
            prefix = "none";
        }
        String key = prefix + svid;
        if (!key.contains("none")) {
            HashMap<String, GnssSatelliteCache.SatelliteRecord> records = cache.records;
            // With no record map the message is dropped, but the timestamps below are still
            // refreshed.
            if (records != null) {
                if (!records.containsKey(key)) {
                    records.put(key, cache.new SatelliteRecord(svid, type));
                }
                GnssSatelliteCache.SatelliteRecord record = records.get(key);
                int messageType = gnssNavigationMessage.getType();
                int messageSvid = gnssNavigationMessage.getSvid();
                int submessageId = gnssNavigationMessage.getSubmessageId();
                byte[] data = gnssNavigationMessage.getData();
                // The record starts over when the gap since its last stored message exceeds 1200
                // timeNanos units, when upload has already sent it (started), when it has no
                // slots, or when its type or svid differ, so each collected set is sent at most
                // once.
                if (timeNanos - record.lastUpdate > 1200L || record.started || record.names.size() == 0
                        || messageType != record.mode || messageSvid != record.svid) {
                    record.reset(messageSvid, messageType);
                }
                if (messageType == 1282 || messageType == 1281) {
                    // start over unless the stored indices run 0, 1, 2, ...
                    boolean inOrder = record.receivedIndices != null;
                    if (inOrder) {
                        for (int i = 0; i < record.receivedIndices.size(); i++) {
                            if (record.receivedIndices.get(i).intValue() != i) {
                                inOrder = false;
                                break;
                            }
                        }
                    }
                    if (!inOrder) {
                        record.reset(messageSvid, messageType);
                    }
                }
                if (record.names.size() != 0) {
                    int mode = record.mode;
                    // Type 1537 uses the submessage id directly as the slot index, and the other
                    // types shift it down by one, so submessage 1 lands in slot 0.
                    int offset = mode == 1537 ? 0 : 1;
                    if (mode == 1282) {
                        // For type 1282 only submessage 1 is stored; every other submessage just
                        // refreshes the timestamps and returns.
                        if (submessageId != 1) {
                            this.lastFixTime = System.currentTimeMillis();
                            this.lastMessageTime = timeNanos;
                            return;
                        }
                        // for this type the index is read from bits 42..45 of the data
                        StringBuilder bits = new StringBuilder();
                        byte[] raw = gnssNavigationMessage.getData();
                        for (int i = 0; i < raw.length; i++) {
                            String octet = String.format("%8s", Integer.toBinaryString(raw[i] & 0xff)).replace(' ', '0');
                            // The first byte of each group of four keeps only its low six bits, so
                            // the concatenated string has two bits fewer per four bytes before
                            // bits 42..45 are read.
                            if (i % 4 == 0) {
                                octet = octet.substring(2, 8);
                            }
                            bits.append(octet);
                        }
                        // The 4-bit value, 0 to 15, replaces the submessage id, and the offset of
                        // 1 then turns it into the slot index.
                        submessageId = Integer.parseInt(bits.toString().substring(42, 46), 2);
                    }
                    int index = submessageId - offset;
                    // Indices at or past the slot count are ignored and leave finished and
                    // lastUpdate unchanged.
                    if (index < record.names.size()) {
                        StringBuilder joined = new StringBuilder();
                        boolean first = true;
                        // Bytes are written as signed decimals, so data {1, -2} becomes "1,-2".
                        for (byte value : data) {
                            if (first) {
                                first = false;
                            } else {
                                joined.append(',');
                            }
                            joined.append(value);
                        }
                        record.names.set(index, joined.toString());
                        if (messageType == 1281 || messageType == 1282) {
                            // The stored index feeds the contiguity check that the next message of
                            // these types runs before it is stored.
                            record.receivedIndices.add(Integer.valueOf(index));
                        }
                        // Here the bits are not trimmed, and characters 0 and 120 choose the
                        // ranges: "1" then "0" takes 2..17 plus 122..233, "0" then "1" takes
                        // 2..113 plus 122..137, and any other pair reads nothing. The first six
                        // bits of the result select which of count, sumX, sumY or sumZ are set,
                        // and upload later passes them to toGpsTime.
                        if (record.mode == 1537) {
                            StringBuilder bits = new StringBuilder();
                            byte[] raw = gnssNavigationMessage.getData();
                            for (int i = 0; i < raw.length; i++) {
                                bits.append(String.format("%8s", Integer.toBinaryString(raw[i] & 0xff))
                                        .replace(' ', '0'));
                            }
                            String allBits = bits.toString();
                            char firstFlag = allBits.charAt(0);
                            char secondFlag = allBits.charAt(120);
                            StringBuilder word = null;
                            int end = 0;
                            if (firstFlag == '1' && secondFlag == '0') {
                                word = new StringBuilder();
                                word.append(allBits.substring(2, 18));
                                end = 234;
                            } else if (firstFlag == '0' && secondFlag == '1') {
                                word = new StringBuilder();
                                word.append(allBits.substring(2, 114));
                                end = 138;
                            }
                            if (word != null) {
                                String wordBits = word.append(allBits.substring(122, end)).toString();
                                int wordType = Integer.parseInt(wordBits.substring(0, 6), 2);
                                if (wordType == 0) {
                                    record.count = Integer.parseInt(wordBits.substring(96, 108), 2);
                                    record.sumX = Long.parseLong(wordBits.substring(108, 128), 2);
                                } else if (wordType == 1) {
                                    record.sumY = Long.parseLong(wordBits.substring(16, 30), 2) * 60.0;
                                } else if (wordType == 4) {
                                    record.sumZ = Long.parseLong(wordBits.substring(54, 68), 2) * 60L;
                                }
                            }
                        }
                        // complete once no slot still holds "None"
                        boolean complete = false;
                        if (record.names.size() != 0) {
                            complete = true;
                            for (int i = 0; i < record.names.size(); i++) {
                                if (record.names.get(i).contains("None")) {
                                    complete = false;
                                    break;
                                }
                            }
                        }
                        // Recomputed on each stored message, so a later reset that refills slots
                        // with "None" clears it again.
                        record.finished = complete;
                        record.lastUpdate = timeNanos;
                    }
                }
            }
        }

        this.lastFixTime = System.currentTimeMillis();
        this.lastMessageTime = timeNanos;
    }

    /**
     * Wall-clock milliseconds of the last message; 0 means none yet, and upload then does nothing.
     */
    public long lastFixTime;
    /**
     * Created on the first upload with a non-null params map and reused after that, so at most one
     * request is in flight.
     */
    public UploadTask task;

    public final void upload() {
        // For example, a last message 25 s ago returns here, and the absolute value also blocks
        // when the clock has moved back by 20 s or more.
        if (this.lastFixTime == 0 || Math.abs(System.currentTimeMillis() - this.lastFixTime) >= 20000) {
            return;
        }

        if (this.task == null) {
            UploadTask created = new UploadTask();
            created.pending = false;
            created.neighborCells = null;
            created.gnssTime = 0L;
            created.params = new HashMap<>();
            this.task = created;
        }

        // A request still in flight skips this round, and records stay finished until a later
        // call.
        if (this.task.pending) {
            return;
        }

        GnssSatelliteCache cache = GnssSatelliteCache.GnssCacheHolder.INSTANCE;
        ArrayList<String> items = new ArrayList<>();
        for (Map.Entry<String, GnssSatelliteCache.SatelliteRecord> entry : cache.records.entrySet()) {
            String key = entry.getKey();
            GnssSatelliteCache.SatelliteRecord record = entry.getValue();
            StringBuilder encoded = new StringBuilder();
            String payload = null;
            if (record.finished) {
                // For type 1537, count is moved by one when the times built from sumX and sumY
                // differ by more than 302400 seconds, for example a difference of 400000
                // decrements it. lastTime is then rebuilt from sumZ.
                if (record.mode == 1537) {
                    GnssSatelliteCache.SatellitePosition positionX = record.toGpsTime(record.sumX, record.count);
                    GnssSatelliteCache.SatellitePosition positionY = record.toGpsTime(record.sumY, record.count);
                    double diff = positionY.seconds - positionX.seconds + positionY.fraction - positionX.fraction;
                    if (diff > 302400.0d) {
                        record.count--;
                    } else if (diff < -302400.0d) {
                        record.count++;
                    }
                    record.lastTime = record.toGpsTime(record.sumZ, record.count);
                }
                // The payload is lastTime's seconds, '|', then the slot strings joined with ','.
                encoded.append(record.lastTime.seconds);
                encoded.append('|');
                boolean flag = true;
                for (int i2 = 0; i2 < record.names.size(); i2++) {
                    if (flag) {
                        flag = false;
                    } else {
                        encoded.append(',');
                    }
                    encoded.append(record.names.get(i2));
                }
                // Marking the record started makes the next message for this key reset it, so
                // collection starts again.
                record.started = true;
                payload = encoded.toString();
            }
            if (payload != null && payload.length() != 0) {
                HashMap<String, String> uploaded = cache.lastUploaded;
                // The payload is stored only the first time a key appears, so later payloads are
                // always compared with that first one, and a match in the first 100 characters
                // skips the record.
                if (uploaded.containsKey(key)) {
                    String lastValue = uploaded.get(key);
                    if (payload.substring(0, 100).equals(lastValue.substring(0, 100))) {
                        continue;
                    }
                } else {
                    uploaded.put(key, payload);
                }

                StringBuilder line = new StringBuilder();
                line.append(key);
                line.append("|");
                line.append(payload);
                items.add(line.toString());
            }
        }

        // Items become "key|payload" joined by ';' with no trailing separator, for example
        // "G5|...;E3|...".
        if (items.size() > 0) {
            StringBuffer builder = new StringBuffer();
            final int count = items.size();
            int i = 0;
            for (String current : items) {
                builder.append(current);
                ++i;
                if (i != count) {
                    builder.append(';');
                }
            }

            String message = builder.toString();
            UploadTask uploadTask = this.task;
            // pending is set before sending, so a call that comes in meanwhile stops at the
            // pending check.
            if (!uploadTask.pending) {
                uploadTask.pending = true;
                uploadTask.neighborCells = message;
                uploadTask.gnssTime = this.lastMessageTime;
                // waits until no other holder of the shared lock is inside it
                synchronized (SyncLocks.SyncLocksHolder.INSTANCE) {
                }
                uploadTask.upload("https://ofloc.map.baidu.com/locnu");
            }
        }
    }


    /**
     * Holds the joined message and its timestamp for one request; prepare fills params from them
     * and onFinished clears the busy flag.
     */
    public final class UploadTask extends LocationUploader {

        public boolean pending;

        public String neighborCells;
        public long gnssTime;

        @Override
        public final void prepare() {
            // The query string carries cu, or im=null when there is no id, then the model, the
            // package and the sdk value, followed by gnsst.
            RuntimeState state = RuntimeState.RuntimeStateHolder.INSTANCE;
            StringBuffer sb = new StringBuffer(200);
            if (state.cuid != null) {
                sb.append("&cu=");
                sb.append(state.cuid);
            } else {
                sb.append("&im=null");
            }

            try {
                sb.append("&mb=");
                sb.append(Build.MODEL);
            } catch (Exception ignored) {
            }

            sb.append("&pack=");

            try {
                sb.append(RuntimeState.packageName);
            } catch (Exception ignored) {
            }

            sb.append("&sdk=9.573");
            String cc = sb.toString();

            if (cc != null) {
                cc = new StringBuilder(cc).append("&gnsst=")
                        .append(gnssTime).toString();
            }

            RequestSigner signer = RequestSigner.RequestSignerHolder.INSTANCE;
            String _info = signer.sign(cc);
            // When the signer returns empty text, the literal "null" is sent instead; otherwise
            // line breaks are removed before encoding.
            String info = "null";
            if (!TextUtils.isEmpty(_info)) {
                info = _info.trim().replaceAll("\r|\n", "");
            }

            // The message string is signed separately from the query string and sent as the enl
            // parameter.
            String ee = signer.sign(neighborCells);
            String enl = "null";
            if (!TextUtils.isEmpty(ee)) {
                enl = ee.trim().replaceAll("\r|\n", "");
            }

            // If encoding throws, the request goes out without the info or enl entries.
            try {
                this.params.put("info", URLEncoder.encode(info, "utf-8"));
                this.params.put("enl", URLEncoder.encode(enl, "utf-8"));
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onFinished(final boolean success) {
            if (success && this.response != null) {
                try {
                    new JSONObject(this.response);
                } catch (Throwable ignored) {
                }
            }

            // clear references
            if (this.params != null) {
                // Params are cleared after each request because the same task and map are reused
                // for the next upload.
                this.params.clear();
            }

            // pending is cleared whether or not the request succeeded, so the next upload can
            // start.
            this.pending = false;
        }
    }


    /**
     * Class initialisation builds the single uploader with both timestamps at 0, so upload returns
     * early until the first message arrives.
     */
    public static final class UploaderHolder {
        public static final GnssUploader INSTANCE;

        static {
            GnssUploader uploader = new GnssUploader();
            uploader.lastFixTime = 0L;
            uploader.lastMessageTime = 0L;
            INSTANCE = uploader;
        }
    }
}
