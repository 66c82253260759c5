package com.fenvatec.ksbao.util.archive;

import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Extra field holding a file mode, a name and two attribute values,
 * protected by a CRC32 checksum.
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
	 * The start disk of the file
	 */
	private int diskNumberStart = 0;
	
	/**
	 * The internal attributes
	 */
	private int internalAttributes = 0;
	
	/**
	 * The name
	 */
	private String name = "";
	
	/**
	 * Set when the parsed mode has the directory bit.
	 */
	private boolean utf8Flag = false;
	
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
		
		if (hasName()) {
			// It's a symlink
			mode |= 0xA000;
		} else if (utf8Flag && !hasName()) {
			// It's a directory
			mode |= 0x4000;
		} else {
			// It's a normal file
			mode |= 0x8000;
		}
		
		return mode;
	}
	
	private boolean hasName() {
		return name.length() != 0;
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
	 *   NameLength    4 bytes
	 *   Value         2 bytes          stored in diskNumberStart
	 *   Value         2 bytes          stored in internalAttributes
	 *   Name          Variable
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
		byte[] tmp = new byte[length - 4];
		System.arraycopy(data, offset + 4, tmp, 0, length - 4);
		crc.reset();
		crc.update(tmp);
		long realChecksum = crc.getValue();
		
		if (givenChecksum != realChecksum) {
			throw new ZipException("bad CRC checksum "
					+ Long.toHexString(givenChecksum)
					+ " instead of " + Long.toHexString(realChecksum));
		}
		
		int newMode = (new ZipShort(tmp, 0)).getValue();
		int nameLen = (int) new ZipLong(tmp, 2).getValue();
		if (nameLen < 0 || nameLen > tmp.length - 10) {
			throw new ZipException("name length " + nameLen
					+ " exceeds remaining field data");
		}
		byte[] nameBytes = new byte[nameLen];
		
		diskNumberStart = (new ZipShort(tmp, 6)).getValue();
		internalAttributes = (new ZipShort(tmp, 8)).getValue();
		
		if (nameBytes.length == 0) {
			name = "";
		} else {
			System.arraycopy(tmp, 10, nameBytes, 0, nameLen);
			name = new String(nameBytes);
		}
		utf8Flag = (newMode & 0x4000) != 0;
		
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
		return new ZipShort(name.getBytes().length + 14);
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
		
		// Name length
		byte[] name = this.name.getBytes();
		System.arraycopy((new ZipLong(name.length)).getBytes(), 0, result, 2, 4);
		
		System.arraycopy((new ZipShort(diskNumberStart)).getBytes(), 0, result, 6, 2);
		
		// Internal attributes
		System.arraycopy((new ZipShort(internalAttributes)).getBytes(), 0, result, 8, 2);
		
		System.arraycopy(name, 0, result, 10, name.length);
		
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
