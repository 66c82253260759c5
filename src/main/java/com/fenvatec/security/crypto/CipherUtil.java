/*
 * The two static steps are used in order: createKey turns the joined strings into a SecretKey, and
 * decrypt applies that key to each Base64 text. Neither step keeps state between calls.
 */
package com.fenvatec.security.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 题库试题内容（Test.TestContent）的解密。
 * <p>
 * 格式：TestContent 为 Base64 文本，解码后是 DES/ECB/PKCS5Padding 密文，明文为 UTF-8 的试题 JSON。
 * 密钥取 key + seed 的 UTF-8 字节的前 8 个字节（key 为该批次 DBVersion.Time，seed 为空串）。
 */
public final class CipherUtil {

	private static final String ALGORITHM = "DES";

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private static final String CHARSET = "UTF-8";

	private CipherUtil() {
	}

	/** 由批次时间和种子生成密钥，不足 8 个字节时抛出 InvalidKeyException */
	public static SecretKey createKey(String key, String seed)
		throws UnsupportedEncodingException, InvalidKeyException,
		NoSuchAlgorithmException, InvalidKeySpecException {
		// DESKeySpec reads only the first 8 bytes, so longer inputs that share them give the same
		// key; e.g. "abcdefghij" and "abcdefghXY" both use "abcdefgh".
		DESKeySpec spec = new DESKeySpec((key + seed).getBytes(CHARSET));
		return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
	}

	/** 解密 Base64 密文，返回明文 */
	public static String decrypt(String cipherText, SecretKey key)
		throws UnsupportedEncodingException, InvalidKeyException,
		NoSuchAlgorithmException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException {
		// A new Cipher is made on each call. ECB mode takes no IV, so init needs only the key.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// If the decoded length is not a multiple of 8, doFinal throws IllegalBlockSizeException.
		// A wrong key usually shows up as BadPaddingException.
		byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
		return new String(plain, CHARSET);
	}
}
