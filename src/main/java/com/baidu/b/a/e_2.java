/*
 * Turns encrypted bytes into a string. It uses a SymmetricCipher set up with the key from
 * KeyHolder, and a_2 uses it to recover reflective names. The nested exception a_2 is what that
 * hasher throws when a reflective call fails.
 */
package com.baidu.b.a;

import crypto.KeyHolder;
import crypto.SymmetricCipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * 加密工具类
 */
public final class e_2 {

    /**
     * 解密
     *
     * @param b
     *            字节数组
     * @return 解密后的字符串
     */
    public static String a(byte[] b) throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        byte[] buffer = KeyHolder.getKey();
        SymmetricCipher decrypt = new SymmetricCipher();
        // The same key array is passed as both init arguments.
        decrypt.init(buffer, buffer);
        byte[] k = decrypt.decrypt(b);
        // The decrypted bytes are decoded with the platform default charset.
        return new String(k);
    }

    /**
     * 加密异常类
     *
     */
    public static class a_2 extends Exception {

        public a_2(String message) {
            super(message);
        }

        public a_2(Throwable throwable) {
            super(throwable);
        }
    }
}
