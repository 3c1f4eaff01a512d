/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding under one fixed key and IV, carrying the
 * ciphertext as Base64; decrypt turns any failure into null instead of throwing.
 */
package com.sj33333.longjiang.easy.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密，密文以 Base64 传输（推送注册的设备信息、加密的接口响应）
 */
public class AESHelper {
	/** 与服务端约定的密钥和向量（占位值） */
	private static final String KEY = "YOUR_AES_KEY_16B";
	private static final String IV = "YOUR_AES_IV_16BY";

	/**
	 * A fresh Cipher is built for each call, so no instance is shared between threads; init throws
	 * unless the UTF-8 bytes of KEY number 16, 24 or 32 and those of IV number 16.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}

	public static String encrypt(String plain) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP leaves no line breaks in the output, and the DEFAULT decoding in decrypt still
		// accepts that form.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * @return 明文；不是本密钥的密文时返回 null
	 */
	public static String decrypt(String base64) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64, Base64.DEFAULT));
			return new String(data, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
