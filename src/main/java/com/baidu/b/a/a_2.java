/*
 * Computes a 32-byte-digest hash by calling a class it finds through reflection. The constructor
 * decrypts the class and method names with e_2.a and stores the class and two methods in an a_3
 * holder. Each call to a then builds a new instance, feeds it the key from offset 0 with the seed,
 * and reads a Long result through the no-argument method. Any failure along this path gives
 * 0xffffffff.
 */
package com.baidu.b.a;

import app.hash.Hasher;

import java.lang.reflect.Method;

/**
 * 通过反射调用的哈希实现
 *
 */
public final class a_2 extends Hasher {
    /** 通过反射预先找到的类及相应方法 */
    public final a_3 d;

    /**
     * If any lookup fails, the exception is only printed and the holder keeps null fields. Later
     * calls to a then fail on those nulls and return the fallback value.
     */
    public a_2(int keyIndexA, int keyIndexB) {
        this.digestLength = 32;
        this.keyA = keyIndexA;
        this.keyB = keyIndexB;
        a_3 holder = new a_3();
        try {
            holder.a = Class.forName(e_2.a(new byte[]{}), true, Object.class
                    .getClassLoader());
            holder.b = holder.a.getDeclaredMethod(e_2.a(new byte[]{}), byte[].class,
                    int.class, int.class);
            holder.b.setAccessible(true);
            // 设置可访问
            holder.c = holder.a.getDeclaredMethod(e_2.a(new byte[]{}));
            holder.c.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.d = holder;
    }

    @Override
    public final b_2 a(int seed, byte[] key) {
        a_3 hold = d;
        // Fallback result, also set again by the outer catch whenever instantiation or either call
        // fails.
        long hashValue = 0xffffffffL;

        try {
            // 通过反射new一个实例出来
            Object instance = hold.a.newInstance();
            try {
                // 传入 key、0 和 seed
                hold.b.invoke(instance, key, 0, seed);
            } catch (Exception e) {
                // Turns a failed call into e_2.a_2. The outer catch then maps it to the fallback,
                // so callers never see the exception.
                throw new e_2.a_2("");
            }
            try {
                // 无参调用，取得结果
                hashValue = (Long) hold.c.invoke(instance);
            } catch (Exception e) {
                throw new e_2.a_2("");
            }
        } catch (Exception e) {
            hashValue = 0xffffffffL;
        }

        // The single 64-bit value is wrapped in a one-element array for b_2.a.
        return b_2.a(new long[]{hashValue});
    }

    /**
     * 方法holder
     */
    public static final class a_3 {
        public Class a;

        public Method b;

        public Method c;
    }
}
