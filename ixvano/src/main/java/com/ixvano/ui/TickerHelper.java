/*
 * Keeps a Vector of Ticker objects and one Timer, and receives that timer's expiry callbacks. add
 * and remove lock on the helper.
 */
package com.ixvano.ui;

import com.ixvano.util.Timer;
import com.ixvano.util.TimerListener;

import java.util.Vector;

class TickerHelper implements TimerListener {
	Vector tickers;
	Timer timer;

	public synchronized void add(Ticker ticker) {
	}

	public synchronized void remove(Ticker ticker) {
	}

	public void timerExpired(Timer timer) {
	}
}
