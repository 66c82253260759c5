package com.fenvatec.ksbao.util.archive;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.zip.ZipEntry;

/**
 * Extension that adds better handling of extra fields and provides
 * access to the internal and external file attributes.
 *
 */
public final class ExtendedZipEntry
		extends java.util.zip.ZipEntry
		implements Cloneable {

	private static Method setCompressedSizeMethod = null;
	private static Object LOCK = new Object();

	/**
	 * Whether the reflective lookup has been done.
	 */
	private static boolean reflectionChecked = false;

	/**
	 * The platform.
	 */
	private int platform = 0;

	/**
	 * The internal file attributes.
	 */
	private int internalAttributes = 0;

	/**
	 * The external file attributes.
	 */
	private long externalAttributes = 0;

	/**
	 * The list of extra fields.
	 */
	private Vector unparsedExtra = new Vector();

	/**
	 * Name that replaces the one given to ZipEntry when set.
	 */
	private String rawName = null;

	private Long compressedSizeOverride = null;


	protected ExtendedZipEntry() {
		super("");
	}

	
	/**
	 * Sets the extra field data, updating the vector.
	 */
	private void setExtraFields(ZipExtraField[] fields) {
		unparsedExtra.removeAllElements();
		for (int i=0; i<fields.length; i++) {
			unparsedExtra.addElement(fields[i]);
		}
		super.setExtra(ExtraFieldCodec.serialize(this.getExtraFields()));
	}

    
    /**
     * Returns a copy of the stored extra fields.
     */
    private ZipExtraField[] getExtraFields() {
		ZipExtraField[] ret = new ZipExtraField[unparsedExtra.size()];
		unparsedExtra.copyInto(ret);
		return ret;
    }


    /**
     * Get the plaform.
     */
    public int getPlatform() {
    	return platform;
    }


    /**
     * Set the platform.
     */
    public void setPlatform(int platform) {
    	this.platform = platform;
    }


    /**
	 * Sets the external attributes.
	 */
	public void setExternalAttributes(long external) {
		externalAttributes = external;
	}


	/**
	 * Sets an explicitly "raw" name.
	 */
	protected void setRawName(String rawName) {
		this.rawName = rawName;
	}


	/**
	 * Gets the external attributes.
	 */
	public long getExternalAttributes() {
		return externalAttributes;
	}

	
	/**
	 * Sets the internal attributes.
	 */
	protected void setInternalAttributes(int internal) {
		internalAttributes = internal;
	}


	/**
	 * Sets the compressed size through ZipEntry's setter, looked up once by
	 * reflection; keeps it as an override if the setter is missing.
	 */
	public void updateCompressedSize(long size) {
		if (!reflectionChecked) {
			synchronized (LOCK) {
				reflectionChecked = true;
				try {
					setCompressedSizeMethod = ZipEntry.class.getMethod("setCompressedSize", new Class[] { Long.TYPE });
				} catch (NoSuchMethodException e) {
					// Setter isn't available, ignore
				}
			}
		}

		if (setCompressedSizeMethod != null) {
			Long[] arg = new Long[] { new Long(size) };
			try {
				setCompressedSizeMethod.invoke(this, arg);
			} catch (InvocationTargetException ite) {
				Throwable t = ite.getTargetException();
				throw new RuntimeException("Exception setting the compressed size of " + this + ": " + t.getMessage());
			} catch (Throwable t) {
				throw new RuntimeException("Exception setting the compressed size of " + this + ": " + t.getMessage());
			}
		} else {
			compressedSizeOverride = new Long (size);
		}
	}


	/**
	 * Gets the internal attributes.
	 */
	public int getInternalAttributes() {
		return internalAttributes;
	}
	
	
	/**
	 * Clones the current instance.
	 */
	@Override
	public Object clone() {
		ExtendedZipEntry copy = null;
		try {
			copy = (ExtendedZipEntry)super.clone();
			copy.rawName = this.getName();
			copy.setComment(this.getComment());
			copy.setMethod(this.getMethod());
			copy.setTime(this.getTime());
			// set only values greater than zero
			long value;
			value = this.getSize();
			if (value > 0) {
				copy.setSize(value);
			}
			value = this.getCompressedSize();
			if (value > 0) {
				copy.updateCompressedSize(value);
			}
			value = this.getCrc();
			if (value > 0) {
				copy.setCrc(value);
			}
			copy.unparsedExtra = (Vector)this.unparsedExtra.clone();
			copy.platform = this.platform;
			copy.externalAttributes = this.externalAttributes;
			// Writes the extra fields back into the copy's ZipEntry data
			copy.setExtraFields(this.getExtraFields());
		} catch (Throwable e) {
			copy = null;
		}
		return copy;
	}


	/**
	 * Get the central directory extra field data.
	 */
	public byte[] getCentralExtra() {
		return ExtraFieldCodec.serializeCentral(this.getExtraFields());
	}


	/**
	 * Use the override instead if it is set.
	 */
	@Override
	public long getCompressedSize() {
		return compressedSizeOverride != null ? compressedSizeOverride.longValue() : super.getCompressedSize();
	}

	
	/**
	 * Use this if explicitly set.
	 */
	@Override
	public String getName() {
		return rawName == null ? super.getName() : rawName;
	}


	@Override
	public boolean isDirectory() {
		return this.getName().endsWith("/");
	}

	@Override
	public void setExtra(byte[] bytes) {
		try {
			ZipExtraField[] fields = ExtraFieldCodec.parse(bytes);
			this.setExtraFields(fields);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
