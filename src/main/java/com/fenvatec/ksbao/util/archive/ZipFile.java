package com.fenvatec.ksbao.util.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

/**
 * Reads a zip archive whose entry names are stored in the given encoding
 * (e.g. "GBK" for packages made on Chinese Windows). Names flagged as UTF-8
 * in the archive are read as UTF-8. The central directory, the entries and
 * their streams are read by java.util.zip.
 */
public class ZipFile {

	/**
	 * The archive being read.
	 */
	private final java.util.zip.ZipFile archive;

	/**
	 * Entries in central directory order, each with the entry it was read from.
	 */
	private final Map<ExtendedZipEntry, ZipEntry> entries = new LinkedHashMap<ExtendedZipEntry, ZipEntry>();

	/**
	 * Opens the archive and reads its central directory.
	 *
	 * @param name path of the archive
	 * @param encoding encoding of the entry names, null for UTF-8
	 * @throws IOException if the archive can't be read
	 */
	public ZipFile(String name, String encoding) throws IOException {
		Charset charset = encoding == null ? Charset.forName("UTF-8") : Charset.forName(encoding);
		archive = new java.util.zip.ZipFile(new File(name), charset);
		try {
		Enumeration<? extends ZipEntry> e = archive.entries();
		while (e.hasMoreElements()) {
			ZipEntry source = e.nextElement();
			ExtendedZipEntry ze = new ExtendedZipEntry();
			ze.setRawName(source.getName());
			ze.setMethod(source.getMethod());
			ze.setTime(source.getTime());
			if (source.getSize() >= 0) {
				ze.setSize(source.getSize());
			}
			if (source.getCompressedSize() >= 0) {
				ze.updateCompressedSize(source.getCompressedSize());
			}
			if (source.getCrc() >= 0) {
				ze.setCrc(source.getCrc());
			}
			ze.setComment(source.getComment());
			if (source.getExtra() != null) {
				ze.setExtra(source.getExtra());
			}
			entries.put(ze, source);
		}
		} catch (RuntimeException | Error ex) {
			archive.close();
			throw ex;
		}
	}

	/**
	 * Closes the archive and the streams read from it.
	 *
	 * @throws IOException if the archive can't be closed
	 */
	public void close() throws IOException {
		archive.close();
	}

	/**
	 * All entries of the archive, as ExtendedZipEntry.
	 */
	public Enumeration entries() {
		return Collections.enumeration(entries.keySet());
	}

	/**
	 * The uncompressed content of an entry of this archive, or null if the
	 * entry doesn't belong to it.
	 */
	public InputStream getInputStream(ExtendedZipEntry ze) throws IOException {
		ZipEntry source = entries.get(ze);
		if (source == null) {
			return null;
		}
		return archive.getInputStream(source);
	}
}
