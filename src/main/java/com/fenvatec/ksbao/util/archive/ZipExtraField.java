package com.fenvatec.ksbao.util.archive;

import java.util.zip.ZipException;

/**
 * Interface to implement data to store in the "extra field".
 */
public interface ZipExtraField {
	
	/**
	 * The Header-ID.
	 */
	ZipShort getHeaderId ();

	/**
	 * Parse extra field data and set its values accordingly.
	 *
	 * @param data an array of bytes to be interpreted as an extra field
	 * @param offset starting offset within the data array
	 * @param length length of the data field
	 * @throws ZipException on error parsing
	 */
	void parseFromLocalFileData(byte[] data, int offset, int length)
		throws ZipException;

	
	/**
	 * Length of the extra field in the local file data - without
	 * Header-ID or length specifier.
	 * @return a <code>ZipShort</code> for the length of the data of this extra field
	 */
	ZipShort getLocalFileDataLength();

	
	/**
	 * Length of the extra field in the central directory - without
	 * Header-ID or length specifier.
	 * @return a <code>ZipShort</code> for the length of the data of this extra field
	 */
	ZipShort getCentralDirectoryLength();

	
	/**
	 * The actual data to put into local file data - without Header-ID
	 * or length specifier.
	 * @return the data
	 */
	byte[] getLocalFileDataData();

	/**
	 * The actual data to put into central directory data - without Header-ID
	 * or length specifier.
	 * @return the data
	 */
	byte[] getCentralDirectoryData();

}
