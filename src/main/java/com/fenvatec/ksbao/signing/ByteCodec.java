/*
 * Standard Base64 with the +/ alphabet and = padding. encode packs each three input bytes into one
 * 24-bit number and writes four characters for it. decode feeds six bits per character into a bit
 * buffer and writes a byte whenever eight bits are ready; it skips whitespace and stops at the
 * first =.
 */
package com.fenvatec.ksbao.signing;

import java.io.ByteArrayOutputStream;

/**
 * Base64 编解码；解码时跳过空白字符
 */
public final class ByteCodec {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private ByteCodec() {
	}

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		// A short last group is padded: one leftover byte gives two characters and ==, and two
		// leftover bytes give three characters and one =.
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length)
				n |= (data[i + 1] & 0xff) << 8;
			if (i + 2 < data.length)
				n |= data[i + 2] & 0xff;
			sb.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63]);
			sb.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 63] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[n & 63] : '=');
		}
		return sb.toString();
	}

	public static byte[] decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bits = 0;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int v;
			if (c >= 'A' && c <= 'Z')
				v = c - 'A';
			else if (c >= 'a' && c <= 'z')
				v = c - 'a' + 26;
			else if (c >= '0' && c <= '9')
				v = c - '0' + 52;
			else if (c == '+')
				v = 62;
			else if (c == '/')
				v = 63;
			else if (c == '=')
				break;
			else if (Character.isWhitespace(c))
				continue;
			else
				throw new IllegalArgumentException("非法的Base64字符: " + c);
			bits = (bits << 6) | v;
			count += 6;
			// Example for "QQ": the two values are 16 and 16, and after the second one count is
			// 12, so (1040 >> 4) & 0xff = 65 is written and count drops to 4. Those 4 bits are
			// dropped when the input ends.
			if (count >= 8) {
				count -= 8;
				out.write((bits >> count) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
