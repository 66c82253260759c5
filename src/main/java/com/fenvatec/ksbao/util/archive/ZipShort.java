/*
 * Unsigned 16-bit value with little-endian byte conversion, as read from and written to zip
 * records.
 */
package com.fenvatec.ksbao.util.archive;

/**
 * Two-byte value of a zip structure, stored little-endian.
 */
public final class ZipShort implements Cloneable {

	private int value;

	public ZipShort(int value) {
		// Masked to the range 0 to 65535, so -1 becomes 65535 and 0x10001 becomes 1.
		this.value = value & 0xFFFF;
	}

	/**
	 * Reads the two bytes at offset.
	 */
	public ZipShort(byte[] bytes, int offset) {
		// Example: bytes 0x34 then 0x12 read as 0x1234.
		value = (bytes[offset + 1] << 8) & 0xFF00;
		value += (bytes[offset] & 0xFF);
	}

	public byte[] getBytes() {
		byte[] result = new byte[2];
		result[0] = (byte) (value & 0xFF);
		result[1] = (byte) ((value & 0xFF00) >> 8);
		return result;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof ZipShort)) {
			return false;
		}
		return value == ((ZipShort) o).getValue();
	}

	@Override
	public int hashCode() {
		return value;
	}
}
