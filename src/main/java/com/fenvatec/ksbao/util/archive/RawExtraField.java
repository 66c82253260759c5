package com.fenvatec.ksbao.util.archive;

/**
 * Wrapper for extra fields of any type.
 * <p>
 * The wrapper class stores the header id and the
 * raw content of the extra field.
 */
public final class RawExtraField implements ZipExtraField {

	/**
	 * The header id of the wrapped extra field
	 */
	private ZipShort headerId;

	/**
	 * The local file data of the wrapped extra field
	 */
	private byte[] localData;

	/**
	 * The central directory data of the wrapped extra field
	 */
	private byte[] centralData;

	@Override
	public ZipShort getHeaderId() {
		return headerId;
	}

	public void setHeaderId(ZipShort headerId) {
		this.headerId = headerId;
	}

	@Override
	public void parseFromLocalFileData(byte[] data, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		this.localData = copy;
	}

	@Override
	public ZipShort getLocalFileDataLength() {
		return new ZipShort(localData.length);
	}

	@Override
	public ZipShort getCentralDirectoryLength() {
		if (centralData != null) {
			return new ZipShort(centralData.length);
		}
		return getLocalFileDataLength();
	}

	@Override
	public byte[] getLocalFileDataData() {
		return localData;
	}

	@Override
	public byte[] getCentralDirectoryData() {
		if (centralData != null) {
			return centralData;
		}
		return getLocalFileDataData();
	}
}
