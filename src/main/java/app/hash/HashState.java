/*
 * Holds one xxHash32 run: four lane accumulators, a 16-byte buffer for a partial stripe with its
 * fill count, and the total input length. XxHash32 reads and updates these fields directly and
 * calls processStripe for each full stripe.
 */
package app.hash;

public final class HashState {
    public final int[] accumulators = new int[4];
    public final byte[] buffer = new byte[16];
    public int bufferSize;
    public int totalLength;

    // Initial xxHash32 accumulators for a zero seed.
    public HashState() {
        accumulators[0] = 606290984;
        accumulators[1] = -2048144777;
        accumulators[2] = 0;
        accumulators[3] = 1640531535;
    }

    /**
     * Reads four bytes little-endian; masking each with 255 stops negative bytes from
     * sign-extending. For example, bytes 01 02 00 00 give 513. pos+3 must lie inside the array.
     */
    public static int readIntLE(byte[] bytes, int pos) {
        long b = 0L;
        for (int i = 0; i < 4; i++) {
            b |= (bytes[pos + i] & 255L) << 8 * i;
        }
        return (int) (b & 4294967295L);
    }

    public final void processStripe(int pos, byte[] bytes) {
        int i = accumulators[0];
        int j = accumulators[1];
        int k = accumulators[2];
        int l = accumulators[3];
        i = Integer.rotateLeft(readIntLE(bytes, pos) * -2048144777 + i, 13) * -1640531535;
        j = Integer.rotateLeft(readIntLE(bytes, pos + 4) * -2048144777 + j, 13) * -1640531535;
        k = Integer.rotateLeft(readIntLE(bytes, pos + 8) * -2048144777 + k, 13) * -1640531535;
        l = Integer.rotateLeft(readIntLE(bytes, pos + 12) * -2048144777 + l, 13) * -1640531535;
        accumulators[0] = i;
        accumulators[1] = j;
        accumulators[2] = k;
        accumulators[3] = l;
        // The stripe has been consumed, so the buffer counts as empty.
        bufferSize = 0;
    }
}
