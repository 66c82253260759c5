package com.fenvatec.ksbao.util.archive;

import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * ASi Unix extra field holding a file mode, the user and group ids and
 * a symbolic link target, protected by a CRC32 checksum.
 */
public class AsiExtraField implements ZipExtraField, Cloneable {
	/**
	 * The Header-ID
	 */
	private static final ZipShort HEADER_ID = new ZipShort(30062);
	
	/**
	 * The permissions & modes.
	 */
	private int mode = 0;
	
	/**
	 * The user id
	 */
	private int userId = 0;
	
	/**
	 * The group id
	 */
	private int groupId = 0;
	
	/**
	 * The target of the symbolic link, empty if the entry is not a link
	 */
	private String link = "";
	
	/**
	 * Set when the parsed mode has the directory bit.
	 */
	private boolean dirFlag = false;
	
	/** The CRC of the field data */
	private CRC32 crc = new CRC32();


	
	/**
	 * Build the mode field according to
	 * the specifications
	 *
	 * @param mode int
	 * @return int
	 */
	private int buildMode(int mode) {
		mode = mode & 0xFFF;
		
		if (isLink()) {
			// It's a symlink
			mode |= 0xA000;
		} else if (dirFlag && !isLink()) {
			// It's a directory
			mode |= 0x4000;
		} else {
			// It's a normal file
			mode |= 0x8000;
		}
		
		return mode;
	}
	
	private boolean isLink() {
		return link.length() != 0;
	}

	/**
	 * The Header-ID
	 * @return the header id
	 */
	@Override
	public ZipShort getHeaderId() {
		return HEADER_ID;
	}

	
	/**
	 * Parse extra field data and set its values accordingly
	 *
	 * Format of extra field data:
	 * <pre>
	 *   CRC32         4 bytes          checksum of the remaining data
	 *   Mode          2 bytes
	 *   LinkLength    4 bytes
	 *   UserId        2 bytes
	 *   GroupId       2 bytes
	 *   Link          Variable
	 * </pre>
	 *
	 * @param data an array of bytes to be interpreted as an extra field
	 * @param offset starting offset within the data array
	 * @param length length of the data field
	 * @throws ZipException on error parsing
	 */
	@Override
	public void parseFromLocalFileData(byte[] data, int offset, int length)
		throws ZipException {
		
		// Check CRC against the data
		long givenChecksum = (new ZipLong(data, offset)).getValue();
		byte[] fieldData = new byte[length - 4];
		System.arraycopy(data, offset + 4, fieldData, 0, length - 4);
		crc.reset();
		crc.update(fieldData);
		long realChecksum = crc.getValue();
		
		if (givenChecksum != realChecksum) {
			throw new ZipException("bad CRC checksum "
					+ Long.toHexString(givenChecksum)
					+ " instead of " + Long.toHexString(realChecksum));
		}
		
		int newMode = (new ZipShort(fieldData, 0)).getValue();
		int linkLen = (int) new ZipLong(fieldData, 2).getValue();
		if (linkLen < 0 || linkLen > fieldData.length - 10) {
			throw new ZipException("name length " + linkLen
					+ " exceeds remaining field data");
		}
		byte[] linkBytes = new byte[linkLen];
		
		userId = (new ZipShort(fieldData, 6)).getValue();
		groupId = (new ZipShort(fieldData, 8)).getValue();
		
		if (linkBytes.length == 0) {
			link = "";
		} else {
			System.arraycopy(fieldData, 10, linkBytes, 0, linkLen);
			link = new String(linkBytes);
		}
		dirFlag = (newMode & 0x4000) != 0;
		
		mode = buildMode(mode);
		mode = buildMode(newMode);
	}

	
	/**
	 * Length of the extra field in the local file data - without
	 * Header-ID or length specifier.
	 * @return a <code>ZipShort</code> for the length of the data of this extra field
	 */
	@Override
	public ZipShort getLocalFileDataLength() {
		return new ZipShort(link.getBytes().length + 14);
	}

	
	/**
	 * Length of the extra field in the central directory - without
	 * Header-ID or length specifier.
	 * @return a <code>ZipShort</code> for the length of the data of this extra field
	 */
	@Override
	public ZipShort getCentralDirectoryLength() {
		return getLocalFileDataLength();
	}

	
	/**
	 * The actual data to put into local file data - without Header-ID
	 * or length specifier.
	 * @return the data for this extra field
	 */
	@Override
	public byte[] getLocalFileDataData() {
		byte[] result = new byte[getLocalFileDataLength().getValue() - 4];
		
		// Mode
		System.arraycopy((new ZipShort(mode)).getBytes(), 0, result, 0, 2);
		
		// Link length
		byte[] link = this.link.getBytes();
		System.arraycopy((new ZipLong(link.length)).getBytes(), 0, result, 2, 4);
		
		// User id
		System.arraycopy((new ZipShort(userId)).getBytes(), 0, result, 6, 2);
		
		// Group id
		System.arraycopy((new ZipShort(groupId)).getBytes(), 0, result, 8, 2);
		
		System.arraycopy(link, 0, result, 10, link.length);
		
		// CRC over the data
		crc.reset();
		crc.update(result);
		long crcValue = crc.getValue();
		
		byte[] full = new byte[result.length + 4];
		System.arraycopy((new ZipLong(crcValue)).getBytes(), 0, full, 0, 4);
		System.arraycopy(result, 0, full, 4, result.length);
		
		return full;
	}

	
	/**
	 * The actual data to put into central directory data - without Header-ID or
	 * length specifier.
	 * @return the data for this extra field
	 */
	@Override
	public byte[] getCentralDirectoryData() {
		return getLocalFileDataData();
	}

}
