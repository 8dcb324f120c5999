/*
 * Records a short command with its owning UploadRequest and the creation time in whole seconds
 * since the epoch, truncated to int.
 */
package com.tencent.webnet;

import java.io.Serializable;

public class TimestampedCode implements Serializable{

	private static final long serialVersionUID = 1L;
	final UploadRequest owner;
	protected short command;
	protected int timestamp;

	TimestampedCode(UploadRequest owner, short cmd) {
		// constructor injection
		this.owner = owner;
		command = cmd;
		timestamp = (int) (System.currentTimeMillis() / 1000);
	}
}
