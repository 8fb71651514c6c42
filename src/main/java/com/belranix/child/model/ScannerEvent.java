/*
 * Carries a ZXing scan result with two ints, from and position, which stay 0 when one of the
 * shorter constructors is used; toString prints all three.
 */
package com.belranix.child.model;

import com.google.zxing.Result;

public class ScannerEvent {

	public ScannerEvent(Result rawResult) {
		this.rawResult = rawResult;
	}

	public ScannerEvent(Result rawResult, int from) {
		this.rawResult = rawResult;
		this.from = from;
	}

	@Override
	public String toString() {
		return "ScannerEvent{" +
				"rawResult=" + rawResult +
				", from=" + from +
				", position=" + position +
				'}';
	}

	public ScannerEvent(Result rawResult, int from, int position) {
		this.rawResult = rawResult;
		this.from = from;
		this.position = position;
	}

	public Result rawResult;
	public int from;
	public int position;
}
