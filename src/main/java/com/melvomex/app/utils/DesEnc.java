/*
 * Encrypts and decrypts strings with triple DES in CBC mode with PKCS5 padding, using the static
 * key and IV. The ciphertext is carried as Base64 text in which '+' and '/' are swapped for '.'
 * and '_'. decode is the inverse of encode: it reverses the character swap before Base64-decoding.
 * Both return an empty string for null, blank or failing input rather than throwing.
 */
package com.melvomex.app.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressLint("TrulyRandom")
public class DesEnc {

	private static final String empty = "";
	private static final String encoding = "utf-8";
	/**
	 * Converted with the platform default charset; DESedeKeySpec needs at least 24 bytes and uses
	 * only the first 24.
	 */
	public static String secretKey = "YOUR_DESEDE_SECRET_KEY_PLACEHOLDER";
	/**
	 * CBC with a 64-bit block needs an IV of exactly 8 bytes, which this 8-character ASCII string
	 * gives.
	 */
	public static String iv = "linespor";

	/**
	 * encrypt with triple DES algorithm
	 */
	public static String encode(String plainText) {
		String encryptedText = "";
		// Blank input returns an empty string without encrypting, so whitespace-only text never
		// reaches the cipher.
		if (plainText == null || plainText.trim().length() == 0)
			return "";
		try {
			DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
			SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
			if (keyfactory == null)
				return "";
			Key deskey = keyfactory.generateSecret(spec);
			if (deskey == null)
				return "";
			Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
			IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
			// Plaintext is taken as UTF-8 and padded to a whole number of 8-byte blocks; a 5-byte
			// text becomes 8 bytes of ciphertext and an 8-byte text becomes 16.
			byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
			if (encryptData == null)
				return "";
			// /以及+转义
			encryptedText = Base64.encode(encryptData);
			if (encryptedText == null)
				return null;
			// The plus sign is escaped because replaceAll takes a regular expression.
			encryptedText = encryptedText.replaceAll("\\+", ".");
			encryptedText = encryptedText.replaceAll("/", "_");
		} catch (Exception e) {
			Log.e("encode error", "", e);
			return "";
		}
		return encryptedText;
	}

	/**
	 * decrypt with triple DES algorithm
	 * 
	 * @param encryptText
	 * @return The decrypted text.
	 */
	public static String decode(String encryptText) {
		String result;
		if (encryptText == null || (encryptText.trim().length() == 0))
			return empty;
		// 将特殊字符位反转回来
		encryptText = encryptText.replaceAll("\\.", "+");
		encryptText = encryptText.replaceAll("_", "/");
		try {
			DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
			SecretKeyFactory keyfactory = SecretKeyFactory
					.getInstance("desede");
			if (keyfactory == null)
				return "";
			Key deskey = keyfactory.generateSecret(spec);
			if (deskey == null)
				return "";

			Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

			IvParameterSpec ips = new IvParameterSpec(iv.getBytes());

			cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
			// Wrong key, IV or corrupted text makes doFinal throw, which ends in the empty-string
			// return below.
			byte[] decryptData = cipher.doFinal(Base64.decode(encryptText));
			if (decryptData == null)
				return "";
			else
				result = new String(decryptData, encoding);
		} catch (Exception e) {
			Log.e("", "", e);
			return "";
		}
		return result;
	}
}
