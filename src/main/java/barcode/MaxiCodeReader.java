/*
 * Decodes a MaxiCode symbol from an image that holds only the barcode, using fixed geometry and no
 * finder pattern search. It finds the box around all set pixels and samples a 30 by 33 grid inside
 * it. Each grid cell is placed into one of 144 six-bit codewords through the position table
 * jd.a_2.a. Correction then runs on the primary block and the secondary block through rsDecoder,
 * and the text is built according to the mode held in the low nibble of the first codeword. The
 * result holds the text, the data codewords, no points, and the mode as metadata.
 */
package barcode;

import ad.f_2;
import ad.g_2;
import ad.h_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import dd.b_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import m.j_2;

import x.e_2;

public final class MaxiCodeReader implements f_2 {
    /**
     * The result reports no corner or finder locations, so this one empty array is shared by every
     * result.
     */
    public static final h_2[] EMPTY_POINTS = new h_2[0];
    public final e_2 rsDecoder = new e_2(12);

    @Override
    public final void reset() { }

    @Override
    public final g_2 a(j_2 image, Map<DecodeHintType, ?> map) throws ChecksumException, FormatException, NotFoundException {
        // Only whether the key is present is checked, not its value. A null map or a missing hint
        // ends decoding at once.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.c;
        }
        b_2 matrix = image.f();
        // left starts at matrix.a and right and bottom start at -1, so the first set bit found
        // replaces each starting value.
        int left = matrix.a;
        int height = matrix.b;
        int rowSize = matrix.c;
        int bottom = -1;
        int right = -1;
        int top = height;
        // Find the bounding box of all set bits.
        for (int y = 0; y < height; y++) {
            for (int word = 0; word < rowSize; word++) {
                if (matrix.d[(rowSize * y) + word] != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // Each word holds 32 columns, so word 2 starts at column 64.
                    int bitOffset = word << 5;
                    // The scan is skipped when even this word's first column cannot move left
                    // further.
                    if (bitOffset < left) {
                        int bit = 0;
                        // The lowest set bit is the first one that survives the left shift. For
                        // the word 0x10, the shift by 27 at bit 4 gives a non-zero value. The loop
                        // ends because the word is known to be non-zero.
                        while ((matrix.d[(rowSize * y) + word] << (31 - bit)) == 0) {
                            bit++;
                        }
                        int candidate = bit + bitOffset;
                        if (candidate < left) {
                            left = candidate;
                        }
                    }
                    if (bitOffset + 31 > right) {
                        int bit = 31;
                        // The highest set bit is found by lowering the unsigned shift until a one
                        // remains. For 0x10 this stops at 4.
                        while ((matrix.d[(rowSize * y) + word] >>> bit) == 0) {
                            bit--;
                        }
                        int candidate = bit + bitOffset;
                        if (candidate > right) {
                            right = candidate;
                        }
                    }
                }
            }
        }
        int[] bounds = null;
        // If no bit was set anywhere, right stays -1, so bounds stays null and the code below
        // throws NotFoundException.
        if (right >= left && bottom >= top) {
            bounds = new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        }
        if (bounds == null) {
            throw NotFoundException.c;
        }
        int boundsLeft = bounds[0];
        int boundsTop = bounds[1];
        int boundsWidth = bounds[2];
        int boundsHeight = bounds[3];
        // Sample the 30x33 module grid; odd rows are shifted by half a module.
        int[] bits = new int[33];
        for (int row = 0; row < 33; row++) {
            // Samples the middle of each of the 33 row bands. With a height of 66, row 0 gives
            // 33/33 = 1 and row 1 gives 99/33 = 3.
            int sampleY = ((boundsHeight / 2) + (row * boundsHeight)) / 33;
            for (int column = 0; column < 30; column++) {
                int sampleX = (boundsWidth * column) + (boundsWidth / 2);
                // Odd rows add half a band width before the division by 30. With a width of 60,
                // column 0 samples x = 1 on even rows and x = 2 on odd rows, each offset by
                // boundsLeft.
                if (matrix.b(((((row & 1) * boundsWidth) / 2) + sampleX) / 30 + boundsLeft, sampleY + boundsTop)) {
                    // Because column is always below 30, column/32 is 0, so the 30 bits of each
                    // row land in bits[row].
                    int wordIndex = column / 32;
                    bits[wordIndex + row] = bits[wordIndex + row] | (1 << (column & 31));
                }
            }
        }
        e_2 decoder = this.rsDecoder;
        byte[] codewords = new byte[144];
        for (int row = 0; row < 33; row++) {
            // The table gives a bit number for each grid cell, and a negative entry means the cell
            // carries no codeword bit.
            int[] bitNumbers = jd.a_2.a[row];
            for (int column = 0; column < 30; column++) {
                int bitNumber = bitNumbers[column];
                if (bitNumber >= 0 && ((bits[(column / 32) + row] >>> (column & 31)) & 1) != 0) {
                    // Each codeword takes six consecutive bit numbers, with the lowest one as its
                    // most significant bit. Bit number 13 sets the value 16 in codeword 2.
                    int byteIndex = bitNumber / 6;
                    codewords[byteIndex] = (byte) ((1 << (5 - (bitNumber % 6))) | codewords[byteIndex]);
                }
            }
        }
        // The first 20 codewords are corrected first, so that the mode read from codeword 0 is
        // reliable.
        decoder.d(codewords, 0, 10, 10, 0);
        // The mode decides the layout of the secondary block. Any mode other than 2 to 5 ends
        // decoding with FormatException.
        int mode = codewords[0] & 15;
        int dataLength;
        if (mode == 2 || mode == 3 || mode == 4) {
            decoder.d(codewords, 20, 84, 40, 1);
            decoder.d(codewords, 20, 84, 40, 2);
            // The data length is 10 primary words plus 84 secondary data words, and for mode 5 it
            // is 10 plus 68, which gives 78.
            dataLength = 94;
        } else if (mode == 5) {
            decoder.d(codewords, 20, 68, 56, 1);
            decoder.d(codewords, 20, 68, 56, 2);
            dataLength = 78;
        } else {
            throw FormatException.a();
        }
        byte[] datawords = new byte[dataLength];
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Codewords 10 to 19 are left out, so the secondary data follows straight after the 10
        // primary data words.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        StringBuilder stringBuilder = new StringBuilder(144);
        if (mode != 2 && mode != 3) {
            if (mode == 4) {
                // Modes 4 and 5 decode the text from every data word after the first, so 93 and 77
                // are dataLength minus 1.
                stringBuilder.append(jd.b_2.b(1, 93, datawords));
            } else if (mode == 5) {
                stringBuilder.append(jd.b_2.b(1, 77, datawords));
            }
        } else {
            String postcode;
            if (mode == 2) {
                int postcodeValue = jd.b_2.a(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                // Six bits give the postcode length, which becomes the zero-padding pattern. With
                // a length of 5 and a value of 1234, the postcode is "01234".
                postcode = new DecimalFormat("0000000000".substring(0, jd.b_2.a(datawords, new byte[]{39, 40, 41, 42, 31, 32})))
                        .format(postcodeValue);
            } else {
                StringBuilder postcodeBuilder = new StringBuilder();
                // In mode 3 the postcode is six characters, each picked by a six-bit index into
                // jd.b_2.a[0].
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{39, 40, 41, 42, 31, 32})));
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{33, 34, 35, 36, 25, 26})));
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{27, 28, 29, 30, 19, 20})));
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{21, 22, 23, 24, 13, 14})));
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{15, 16, 17, 18, 7, 8})));
                postcodeBuilder.append(jd.b_2.a[0].charAt(jd.b_2.a(datawords, new byte[]{9, 10, 11, 12, 1, 2})));
                postcode = postcodeBuilder.toString();
            }
            NumberFormat threeDigits = new DecimalFormat("000");
            // Country and service are padded to three digits, so 1 becomes "001" and 42 becomes
            // "042".
            String country = threeDigits.format(jd.b_2.a(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String service = threeDigits.format(jd.b_2.a(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            stringBuilder.append(jd.b_2.b(10, 84, datawords));
            StringBuilder header;
            // The prefix is seven characters long, and the header is inserted at index 9, after
            // the prefix and the two characters that follow it. Any other text gets the header at
            // the front.
            if (stringBuilder.toString().startsWith("[)>\u001e01\u001d")) {
                header = new StringBuilder();
                header.append(postcode);
                header.append('\u001d');
                header.append(country);
                header.append('\u001d');
                header.append(service);
                header.append('\u001d');
                stringBuilder.insert(9, header.toString());
            } else {
                header = new StringBuilder();
                header.append(postcode);
                header.append('\u001d');
                header.append(country);
                header.append('\u001d');
                header.append(service);
                header.append('\u001d');
                stringBuilder.insert(0, header.toString());
            }
        }
        String valueOf = String.valueOf(mode);
        g_2 decoded = new g_2(stringBuilder.toString(), datawords, EMPTY_POINTS, BarcodeFormat.MAXICODE);
        if (valueOf != null) {
            // The mode, for example "4", is stored under the error correction level key.
            decoded.b(ResultMetadataType.ERROR_CORRECTION_LEVEL, valueOf);
        }
        return decoded;
    }
}
