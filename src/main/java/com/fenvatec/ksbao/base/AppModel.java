/*
 * Marker type for app models: it only adds Serializable and declares no members.
 */
package com.fenvatec.ksbao.base;

import java.io.Serializable;

public interface AppModel extends Serializable {

	// marker interface
	
}
