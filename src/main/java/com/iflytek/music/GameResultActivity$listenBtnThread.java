package com.iflytek.music;

/**
 * run is empty, so starting this thread does nothing.
 */
public class GameResultActivity$listenBtnThread extends Thread {

	@Override
	public void run() {
	}
}
