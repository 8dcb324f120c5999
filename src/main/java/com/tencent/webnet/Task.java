/*
 * Carries one unit of work for a TaskThread: an integer type that picks the action, and untyped
 * parameters that are read back by their position in the order they were added.
 */
package com.tencent.webnet;

import java.util.Vector;

/**
 * Task 任务类，用于任务执行消息传送
 */
public class Task {
	protected int type; // 任务类型
	protected Vector params;
	final TaskThread owner;

	protected Task(TaskThread owner) {
		this.owner = owner;
		params = new Vector();
	}

	protected void addParam(Object p) {
		params.add(p);
	}

	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	protected Object getParam(int index) {
		if (index < 0 || index >= params.size()) {
			return null;
		} else {
			return params.get(index);
		}
	}
}
