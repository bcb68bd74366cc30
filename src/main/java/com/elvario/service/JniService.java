package com.elvario.service;

// the game's C++ pay callbacks
public class JniService {

	/**
	 * Native code; tests replace both methods with GameExample.Game.
	 */
	public static native void paySuccess();

	public static native void payFail();
}
