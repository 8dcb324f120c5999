package com.tencent.webnet;

import java.io.Serializable;

public class TimestampedCode implements Serializable{

	private static final long serialVersionUID = 1L;
	final UploadRequest owner;
	protected short command;
	protected int timestamp;

	TimestampedCode(UploadRequest conn, short cmd) {
		// constructor injection
		owner = conn;
		command = cmd;
		// Whole seconds since the epoch, truncated: 1234567 ms gives 1234.
		timestamp = (int) (System.currentTimeMillis() / 1000);
	}
}
