/*
 * Unsigned 32-bit value with little-endian byte conversion, as read from and written to zip
 * records.
 */
package com.fenvatec.ksbao.util.archive;

/**
 * Four-byte value of a zip structure, stored little-endian.
 */
public final class ZipLong implements Cloneable {

	private long value;

	public ZipLong(long value) {
		// Only the low 32 bits are kept, so -1 becomes 4294967295.
		this.value = value & 0xFFFFFFFFL;
	}

	/**
	 * Reads the four bytes at offset.
	 */
	public ZipLong(byte[] bytes, int offset) {
		// The long mask keeps the top byte unsigned; e.g. bytes 78 56 34 12 (hex) read as
		// 0x12345678.
		value = (bytes[offset + 3] << 24) & 0xFF000000L;
		value += (bytes[offset + 2] << 16) & 0xFF0000;
		value += (bytes[offset + 1] << 8) & 0xFF00;
		value += (bytes[offset] & 0xFF);
	}

	public byte[] getBytes() {
		byte[] result = new byte[4];
		result[0] = (byte) (value & 0xFF);
		result[1] = (byte) ((value & 0xFF00) >> 8);
		result[2] = (byte) ((value & 0xFF0000) >> 16);
		result[3] = (byte) ((value & 0xFF000000L) >> 24);
		return result;
	}

	public long getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof ZipLong)) {
			return false;
		}
		return value == ((ZipLong) o).getValue();
	}

	@Override
	public int hashCode() {
		// Values above Integer.MAX_VALUE hash to negative ints.
		return (int) value;
	}
}
