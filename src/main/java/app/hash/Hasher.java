/*
 * Base for hashers, with shared blockSize, seed and variant fields and one abstract hash method.
 */
package app.hash;

import com.baidu.reflect.b_2;

public abstract class Hasher {
    public int blockSize;
    public int seed;
    public int variant;

    public abstract b_2 hash(int length, byte[] bytes);
}
