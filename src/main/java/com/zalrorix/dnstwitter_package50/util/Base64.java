/*
 * Provides static byte-array encode and decode; decode throws IllegalArgumentException on any
 * character outside the alphabet, line breaks included, so its input must not be wrapped.
 */
package com.zalrorix.dnstwitter_package50.util;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding), done by java.util.Base64.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * An empty string gives an empty array.
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
