/*
 * Has only the implicit no-argument constructor, so no Runnable can be handed to it.
 */
package com.iflytek.music;

/**
 * run is empty, so starting this thread does nothing.
 */
public class ListenButtonThread extends Thread {

	@Override
	public void run() {
	}
}
