/*
 * Unchecked exception that carries only a message string and no cause.
 */
package com.quanolor.android;

class LuaException extends RuntimeException {

	public LuaException(String msg) {
		super(msg);
	}
}
