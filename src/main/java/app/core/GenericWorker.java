/*
 * Bundles several unrelated callbacks in one class, each of which casts the shared delegate field
 * to the type it expects, so a worker must be built with the kind or delegate that matches the
 * callback later invoked on it. The kind-only constructor builds the delegate from the kind, the
 * two-argument constructor takes one as given, and the toolbar constructor picks a placement. With
 * kind 3, encrypt chains four hashers over a padded copy of the input and returns five bytes.
 * Other kinds prepend a random twelve-byte nonce and process the data with a cached derived key,
 * while decrypt reads that nonce back and processes the rest with the key from
 * ViewBindings.getKey().
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import app.hash.Hasher;
import app.hash.XxHash32;

import bits.BitAccumulator;

import cipher.NonceCipher;

import com.baidu.reflect.a_2;
import com.baidu.reflect.b_2;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;

import graph.Search;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import keys.KeyMaterial;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;

import locking.Guard;

import mozilla.components.browser.toolbar.behavior.ToolbarPosition;

import persistence.RecordStore;
import persistence.SqlStore;

import placement.BottomPlacement;
import placement.TopPlacement;

import scheduling.Rescheduler;

import services.Service;
import services.ServiceRegistry;

import support.ViewBindings;

import transport.Route;

import types.KotlinType;

public final class GenericWorker implements Guard.Action, SqlStore.Producer, Search.Neighbors {
    /**
     * Its runtime type depends on the constructor and kind, and every callback casts it unchecked,
     * so a mismatched kind fails with ClassCastException at the first call.
     */
    public final Object delegate;
    public final int kind;

    // The kind selects which delegate the callbacks below work on.
    public GenericWorker(int kind) {
        this.kind = kind;
        // Any kind without a case here, such as 0, 2, 5 to 8 or anything above 9, gets an empty
        // ArrayDeque as its delegate.
        switch (kind) {
            case 1:
                this.delegate = (Service) ServiceRegistry.INSTANCE.get(Service.class);
                break;
            case 3:
                // The order is fixed because encrypt walks the array by index, and its length of
                // four sets the padding: (4 + 1) * 5 = 25 extra bytes.
                this.delegate = new Hasher[]{new a_2(8, 0), new XxHash32(0), new XxHash32(1), new a_2(7, 1)};
                break;
            case 4:
                this.delegate = new NonceCipher();
                break;
            case 9:
                this.delegate = new LruCache(25);
                break;
            default:
                this.delegate = new ArrayDeque();
                break;
        }
    }

    /**
     * The caller must pair i with a delegate of the type its callback casts to, for example a
     * RecordStore with kind 5 for run.
     */
    public GenericWorker(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    public GenericWorker(ToolbarPosition position) {
        this.kind = 10;
        // Any position other than TOP, null included, selects BottomPlacement.
        this.delegate = position == ToolbarPosition.TOP ? new TopPlacement() : new BottomPlacement();
    }

    @Override
    public final Iterable neighbors(Object obj) {
        JvmBuiltInsCustomizer jvmBuiltInsCustomizer = (JvmBuiltInsCustomizer) this.delegate;
        ClassDescriptor descriptor = (ClassDescriptor) obj;
        Collection supertypes = descriptor.getTypeConstructor().getSupertypes();
        List analogues = new ArrayList();
        Iterator iterator = supertypes.iterator();
        while (iterator.hasNext()) {
            KotlinType supertype = (KotlinType) iterator.next();
            ClassifierDescriptor classifier = supertype.getConstructor().getDeclarationDescriptor();
            LazyJavaClassDescriptor analogue = null;
            ClassifierDescriptor original = classifier != null ? classifier.getOriginal() : null;
            // Resetting non-class originals to null keeps the cast on the next line from failing.
            if (!(original instanceof ClassDescriptor)) {
                original = null;
            }
            ClassDescriptor classDescriptor = (ClassDescriptor) original;
            if (classDescriptor != null) {
                analogue = jvmBuiltInsCustomizer.f(classDescriptor);
            }
            if (analogue != null) {
                analogues.add(analogue);
            }
        }
        return analogues;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 5:
                return ((RecordStore) this.delegate).cleanUp();
            default:
                Rescheduler rescheduler = (Rescheduler) this.delegate;
                for (Route route : rescheduler.store.activeContexts()) {
                    rescheduler.scheduler.schedule(route, 1);
                }
                return null;
        }
    }

    public final byte[] encrypt(byte[] data) throws GeneralSecurityException {
        switch (this.kind) {
            case 3:
                BitAccumulator accumulator = new BitAccumulator(1, 0);
                int inputLength = data.length;
                // Room for the input plus one five-byte slot per hasher and one more: for 10 input
                // bytes and four hashers, 10 + 25 = 35.
                int paddedLength = (((Hasher[]) this.delegate).length + 1) * 5 + inputLength;
                if (data.length <= 0) {
                    throw new IllegalArgumentException("original array should not be null or empty");
                }
                // The sum turns negative only when it overflows int.
                if (paddedLength < 0) {
                    throw new IllegalArgumentException("length should be more than zero!");
                }
                // Zero-extends the input; the accumulator's starting bytes are then written right
                // after the original data.
                byte[] padded = Arrays.copyOf(data, paddedLength);
                ViewBindings.writeAt(padded, data.length, accumulator.toByteArray());
                int i = 0;
                // In round i, starting at 1, the hasher digests padded up to end = data.length + 5
                // * i, its result is mixed into the accumulator over the hasher's bit range, and
                // the accumulator is written at end so the next hasher's input covers it; for 10
                // input bytes, round one digests 15 bytes and writes at 15, round four digests 30
                // and writes at 30.
                while (true) {
                    if (i >= ((Hasher[]) this.delegate).length) {
                        // Arrays.copyOf cuts the final accumulator bytes to five, or fills them
                        // out with zeros; the padded buffer is scratch space and is dropped.
                        return Arrays.copyOf(accumulator.toByteArray(), 5);
                    }
                    Hasher hasher = ((Hasher[]) this.delegate)[i];
                    int dataLength = data.length;
                    i++;
                    int end = (i * 5) + dataLength;
                    b_2 digest = hasher.digest(end, padded);
                    int offset = hasher.bitOffset;
                    int count = hasher.bitCount;
                    int ordinal = hasher.mode;
                    b_2 source = (b_2) accumulator.state;
                    int rangeEnd = offset + count;
                    b_2.c(offset, rangeEnd);
                    int words = source.b;
                    // One past the highest one bit in the top used word of source.a, taken from
                    // its leading zeros: two words with a top word of 1 give 64 + 1 = 65, and zero
                    // words give 0.
                    int length = words == 0 ? 0 : (words - 1) * 64 + 64 - Long.numberOfLeadingZeros(source.a[words - 1]);
                    // Copies the accumulator bits from offset up to min(rangeEnd, length) into a new set
                    b_2 clone;
                    // An empty range, or an offset at or past that length, leaves the copy empty.
                    if (length > offset && offset != rangeEnd) {
                        int toIndex = Math.min(rangeEnd, length);
                        int rangeBits = toIndex - offset;
                        clone = new b_2(rangeBits);
                        // Index of the last destination word: 64 range bits give 0, 65 give 1.
                        int lastWord = rangeBits - 1 >> 6;
                        int sourceWord = offset >> 6;
                        boolean aligned = (offset & 0x3f) == 0;
                        for (int word = 0; word < lastWord; word++, sourceWord++) {
                            // Unaligned words join the high part of one source word with the low
                            // part of the next; Java masks shift counts to six bits, so << -offset
                            // shifts by 64 - (offset & 63).
                            clone.a[word] = aligned
                                    ? source.a[sourceWord]
                                    : source.a[sourceWord] >>> offset | source.a[sourceWord + 1] << -offset;
                        }
                        // Keeps the low toIndex mod 64 bits, or all 64 when toIndex is a multiple
                        // of 64.
                        long lastMask = -1L >>> -toIndex;
                        // When the range ends at a lower bit position in its word than it starts,
                        // as with offset 60 and toIndex 70, the last destination word spans two
                        // source words; otherwise it lies in one.
                        if (((toIndex - 1) & 0x3f) < (offset & 0x3f)) {
                            clone.a[lastWord] = (source.a[sourceWord + 1] & lastMask) << -offset | source.a[sourceWord] >>> offset;
                        } else {
                            clone.a[lastWord] = (lastMask & source.a[sourceWord]) >>> offset;
                        }
                        clone.b = lastWord + 1;
                        clone.d();
                    } else {
                        clone = new b_2(0);
                    }
                    // Combines the copied bits with the digest: 0 = and, 2 = and-not, 3 = or, otherwise xor
                    if (ordinal != 0) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                // Or-ing a set with itself changes nothing, so that case is
                                // skipped.
                                if (clone != digest) {
                                    int min = Math.min(clone.b, digest.b);
                                    // The clone first grows to the digest's word count, so the
                                    // digest words past min can be copied in unchanged.
                                    if (clone.b < digest.b) {
                                        clone.e(digest.b);
                                        clone.b = digest.b;
                                    }
                                    for (int word = 0; word < min; word++) {
                                        clone.a[word] |= digest.a[word];
                                    }
                                    if (min < digest.b) {
                                        System.arraycopy(digest.a, min, clone.a, min, clone.b - min);
                                    }
                                }
                            } else {
                                int min = Math.min(clone.b, digest.b);
                                if (clone.b < digest.b) {
                                    clone.e(digest.b);
                                    clone.b = digest.b;
                                }
                                for (int word = 0; word < min; word++) {
                                    clone.a[word] ^= digest.a[word];
                                }
                                int digestWords = digest.b;
                                if (min < digestWords) {
                                    System.arraycopy(digest.a, min, clone.a, min, digestWords - min);
                                }
                                clone.d();
                            }
                        } else {
                            // Only words both sets share are changed; clone words past the digest
                            // keep their bits.
                            for (int word = Math.min(clone.b, digest.b) - 1; word >= 0; word--) {
                                long[] cloneWords = clone.a;
                                cloneWords[word] = cloneWords[word] & (~digest.a[word]);
                            }
                            clone.d();
                        }
                    } else if (clone != digest) {
                        // Clone words past the digest's length are zeroed and dropped, since
                        // and-ing with words the digest lacks leaves nothing.
                        while (clone.b > digest.b) {
                            long[] cloneWords = clone.a;
                            int lastIndex = clone.b - 1;
                            clone.b = lastIndex;
                            cloneWords[lastIndex] = 0;
                        }
                        for (int word = 0; word < clone.b; word++) {
                            long[] cloneWords = clone.a;
                            long[] digestWords = digest.a;
                            cloneWords[word] = cloneWords[word] & digestWords[word];
                        }
                        clone.d();
                    }
                    // Writes the combined bits back into the accumulator at the same offset
                    for (int bit = 0; bit < count; bit++) {
                        b_2 target = (b_2) accumulator.state;
                        boolean set = false;
                        if (bit >= 0) {
                            if (bit >> 6 < clone.b && ((1L << bit) & clone.a[bit >> 6]) != 0) {
                                set = true;
                            }
                            if (set) {
                                int targetBit = offset + bit;
                                if (targetBit < 0) {
                                    throw new IndexOutOfBoundsException("bitIndex < 0: " + targetBit);
                                }
                                int targetWord = targetBit >> 6;
                                int wordsNeeded = targetWord + 1;
                                if (target.b < wordsNeeded) {
                                    target.e(wordsNeeded);
                                    target.b = wordsNeeded;
                                }
                                long[] targetWords = target.a;
                                targetWords[targetWord] = targetWords[targetWord] | (1L << targetBit);
                            } else {
                                int targetBit = offset + bit;
                                if (targetBit < 0) {
                                    throw new IndexOutOfBoundsException("bitIndex < 0: " + targetBit);
                                }
                                int targetWord = targetBit >> 6;
                                if (targetWord < target.b) {
                                    long[] targetWords = target.a;
                                    targetWords[targetWord] = targetWords[targetWord] & (~(1L << targetBit));
                                    target.d();
                                }
                            }
                        } else {
                            throw new IndexOutOfBoundsException("bitIndex < 0: " + bit);
                        }
                    }
                    ViewBindings.writeAt(padded, end, accumulator.toByteArray());
                }
            default:
                // The bound keeps data.length + 12 within int: 2147483635 + 12 = 2147483647.
                if (data.length > 2147483635) {
                    throw new GeneralSecurityException("data too long");
                }
                ByteBuffer output = ByteBuffer.allocate(data.length + 12);
                if (output.remaining() - 12 < data.length) {
                    throw new IllegalArgumentException("data output is too small");
                }
                // Output is the twelve-byte random nonce followed by the processed data, so 20
                // bytes in give 32 out.
                byte[] nonce = new byte[12];
                new SecureRandom().nextBytes(nonce);
                output.put(nonce);
                // The key is derived once and cached
                byte[] key = ViewBindings.cachedKey;
                if (key == null) {
                    // The key is base to the power exponent modulo modulus, as
                    // BigInteger.toByteArray gives it, and the static field shares it with every
                    // later call.
                    key = new BigInteger(KeyMaterial.base).modPow(new BigInteger(KeyMaterial.exponent), new BigInteger(KeyMaterial.modulus))
                            .toByteArray();
                    ViewBindings.cachedKey = key;
                }
                NonceCipher.process(nonce, key, output, ByteBuffer.wrap(data));
                // array() returns the whole backing array, the nonce included, whatever the
                // buffer's position.
                return output.array();
        }
    }

    public final byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // Works the same for every kind: under twelve bytes throws, and exactly twelve gives an
        // empty result.
        ByteBuffer input = ByteBuffer.wrap(data);
        if (input.remaining() < 12) {
            throw new GeneralSecurityException("data too short");
        }
        byte[] nonce = new byte[12];
        input.get(nonce);
        ByteBuffer output = ByteBuffer.allocate(input.remaining());
        NonceCipher.process(nonce, ViewBindings.getKey(), output, input);
        return output.array();
    }

    @Override
    public final Object produce() {
    	SQLiteDatabase delegate = (SQLiteDatabase) this.delegate;
    	delegate.beginTransaction();
        return null;
    }
}
