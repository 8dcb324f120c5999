/*
 * Records a short code and an int value with their owning UploadRequest, stamping creation time as
 * whole seconds since the epoch: millis divided by 1000, then cast to int.
 */
package com.tencent.webnet;

import java.io.Serializable;

public class TimestampedCodeValue implements Serializable{

	private static final long serialVersionUID = 1L;
	final UploadRequest owner;
	protected short code;
	protected int value;
	protected int timestamp;

	TimestampedCodeValue(UploadRequest owner, short code, int value) {
		// constructor injection
		this.owner = owner;
		this.code = code;
		this.value = value;
		timestamp = (int) (System.currentTimeMillis() / 1000);
	}
}
