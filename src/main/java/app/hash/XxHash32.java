/*
 * Hashes the first length bytes from a fresh HashState: full 16-byte stripes go through
 * processStripe and the remainder stays in the buffer. Then the lanes are merged, the tail is
 * mixed in and the result is avalanched into 32 bits. Calls share no state.
 */
package app.hash;

import com.baidu.reflect.b_2;

public final class XxHash32 extends Hasher {
    public XxHash32(int seed) {
        blockSize = 32;
        this.seed = seed;
        variant = 1;
    }

    @Override
    public final b_2 hash(int length, byte[] bytes) {
        HashState state = new HashState();
        byte[] buffer = state.buffer;
        // Feed the input: buffer a partial stripe, process every full 16-byte stripe.
        if (length > 0) {
            state.totalLength += length;
            int bufferSize = state.bufferSize;
            if (bufferSize + length < 16) {
                System.arraycopy(bytes, 0, buffer, bufferSize, length);
                state.bufferSize += length;
            } else {
                int stripeSrcPos;
                if (bufferSize > 0) {
                    stripeSrcPos = 16 - bufferSize;
                    System.arraycopy(bytes, 0, buffer, bufferSize, stripeSrcPos);
                    state.processStripe(0, buffer);
                } else {
                    stripeSrcPos = 0;
                }
                // Example, length 20 with an empty buffer: i is 4, so one stripe at 0 runs and
                // stripeSrcPos becomes 16; bytes 16 to 19 are then buffered.
                for (int i = length - 16; stripeSrcPos <= i; stripeSrcPos += 16) {
                    state.processStripe(stripeSrcPos, bytes);
                }
                if (stripeSrcPos < length) {
                    state.bufferSize = length - stripeSrcPos;
                    System.arraycopy(bytes, stripeSrcPos, buffer, 0, state.bufferSize);
                }
            }
        }
        int x;
        // From 16 bytes on the four lanes are merged by rotation; otherwise only a constant plus
        // accumulators[2] seeds the result.
        if (state.totalLength >= 16) {
            x = Integer.rotateLeft(state.accumulators[0], 1) + Integer.rotateLeft(state.accumulators[1], 7) + Integer.rotateLeft(state.accumulators[2], 12) + Integer.rotateLeft(state.accumulators[3], 18);
        } else {
            x = 374761393 + state.accumulators[2];
        }
        // A length of 0 skips the input block, so the result is the avalanched constant plus
        // accumulators[2].
        x += state.totalLength;
        int y;
        // The tail is taken 4 bytes at a time, then byte by byte: with 7 buffered bytes, one word
        // is read at 0 and bytes 4, 5 and 6 follow.
        for (y = 0; y <= state.bufferSize - 4; y += 4) {
            x = Integer.rotateLeft(x + (-1028477379 * HashState.readIntLE(buffer, y)), 17);
            x *= 668265263;
        }
        while (y < state.bufferSize) {
            x = Integer.rotateLeft(x + ((buffer[y] & 255) * 374761393), 11) * -1640531535;
            y++;
        }
        // Final xor-shift and multiply rounds spread each input bit across the result.
        x = (x ^ x >>> 15) * -2048144777;
        x = (x ^ x >>> 13) * -1028477379;
        // The result is masked to an unsigned 32-bit value and passed to b_2.a in a one-element
        // long array.
        return b_2.a(new long[] { (x ^ x >>> 16) & 4294967295L });
    }
}
