package com.fenvatec.ksbao.util.archive;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

/**
 * Reads and writes the extra field block of a zip entry: a list of
 * (header id, data length, data) records.
 */
public final class ExtraFieldCodec {

	private static final int WORD = 4;

	private ExtraFieldCodec() {
	}

	/**
	 * Splits the block into extra fields. Known ids get their own class,
	 * any other id is kept as a RawExtraField.
	 */
	public static ZipExtraField[] parse(byte[] data) throws ZipException {
		List<ZipExtraField> fields = new ArrayList<ZipExtraField>();
		if (data == null) {
			return new ZipExtraField[0];
		}
		int start = 0;
		while (start <= data.length - WORD) {
			ZipShort headerId = new ZipShort(data, start);
			int length = new ZipShort(data, start + 2).getValue();
			if (start + WORD + length > data.length) {
				throw new ZipException("data starting at " + start
					+ " is in unknown format");
			}
			ZipExtraField field = createExtraField(headerId);
			field.parseFromLocalFileData(data, start + WORD, length);
			fields.add(field);
			start += (length + WORD);
		}
		return fields.toArray(new ZipExtraField[fields.size()]);
	}

	private static ZipExtraField createExtraField(ZipShort headerId) {
		if (headerId.getValue() == 0x756E) {
			return new AsiExtraField();
		}
		if (headerId.getValue() == 0xCAFE) {
			return new JarMarker();
		}
		RawExtraField raw = new RawExtraField();
		raw.setHeaderId(headerId);
		return raw;
	}

	/**
	 * The block for the local file header.
	 */
	public static byte[] serialize(ZipExtraField[] data) {
		return merge(data, false);
	}

	/**
	 * The block for the central directory.
	 */
	public static byte[] serializeCentral(ZipExtraField[] data) {
		return merge(data, true);
	}

	private static byte[] merge(ZipExtraField[] data, boolean central) {
		byte[][] bodies = new byte[data.length][];
		int sum = WORD * data.length;
		for (int i = 0; i < data.length; i++) {
			bodies[i] = central ? data[i].getCentralDirectoryData()
				: data[i].getLocalFileDataData();
			sum += bodies[i].length;
		}
		byte[] result = new byte[sum];
		int start = 0;
		for (int i = 0; i < data.length; i++) {
			System.arraycopy(data[i].getHeaderId().getBytes(), 0, result, start, 2);
			System.arraycopy(new ZipShort(bodies[i].length).getBytes(), 0, result, start + 2, 2);
			System.arraycopy(bodies[i], 0, result, start + WORD, bodies[i].length);
			start += bodies[i].length + WORD;
		}
		return result;
	}
}
