package com.fenvatec.ksbao.util.archive;

import java.util.zip.ZipException;

/**
 * Extra field that marks a jar file and carries no data.
 */
public final class JarMarker implements ZipExtraField {
	/**
	 * Id of the extra field.
	 */
	private static ZipShort HEADER_ID = new ZipShort (0xCAFE);
	
	/**
	 * Length of the extra field.
	 */
	private static ZipShort ZERO_LENGTH = new ZipShort (0);
	
	/**
	 * Empty data.
	 */
	private static byte[] EMPTY_DATA = new byte [0];
	
	/**
	 * Shared instance.
	 */
	private static JarMarker INSTANCE = new JarMarker ();

	/**
	 * The header id of this extra field.
	 * @return the header id
	 */
	@Override
	public ZipShort getHeaderId() {
		return HEADER_ID;
		}

	/**
	 * Will be ignored.
	 *
	 * @param data an array of bytes to be interpreted as an extra field
	 * @param offset starting offset within the data array
	 * @param length length of the data field
	 * @throws ZipException if encountered length > 0
	 */
	@Override
	public void parseFromLocalFileData(byte[] data, int offset, int length) 
			throws ZipException {
		if (length != 0) {
			throw new ZipException("JarMarker doesn't expect any data");
		}
	}

	
	/**
	 * Will return zero length.
	 * @return <code>ZipShort(0)</code>
	 */
	@Override
	public ZipShort getLocalFileDataLength() {
		return ZERO_LENGTH;
	}
	
	
	/**
	 * Will return zero length.
	 * @return <code>ZipShort(0)</code>
	 */
	@Override
	public ZipShort getCentralDirectoryLength() {
		return ZERO_LENGTH;
	}

	
	/**
	 * Will return an empty array.
	 * @return an empty array
	 */
	@Override
	public byte[] getLocalFileDataData() {
		return EMPTY_DATA;
	}

	/**
	 * Will return an empty array.
	 * @return an empty array
	 */
	@Override
	public byte[] getCentralDirectoryData() {
		return EMPTY_DATA;
	}
}
