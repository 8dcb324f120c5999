/*
 * Collects scores, achievement codes and a remark to send in one upload. Each score code keeps
 * only its highest value, and each achievement code appears once.
 */
package com.tencent.webnet;

import java.io.Serializable;
import java.util.Vector;

/*
 *请求服务器前的缓冲用， 目前主要服务于积分内部解决联网失败后，在其它阶段重试问题
 * */
class UploadRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	protected Vector scores = null;
	protected Vector items = null;
	/**
	 * Defaults to "", which uploadLocalData treats as no remark to send.
	 */
	protected String remark = "";

	/**
	 * For example, adding code 3 with 100 and then with 80 returns false and keeps 100. Adding it
	 * later with 120 replaces the entry and returns true.
	 */
	protected boolean addScore(short type, int value) {
		boolean result = false;

		if (scores == null) {
			scores = new Vector();
		}
		for (int i = 0; i < scores.size(); i++) {
			// 只添加分数更大的
			TimestampedCodeValue s = (TimestampedCodeValue) scores.get(i);
			if (s.code == type) {
				if (value > s.value) {
					scores.set(i, new TimestampedCodeValue(this, type, value));
					return true;
				} else {
					return false;
				}
			}
		}
		result = scores.add(new TimestampedCodeValue(this, type, value));

		return result;
	}

	/**
	 * A code that is already present returns false and is not added again.
	 */
	protected boolean addItem(short type) {
		boolean result = false;

		if (items == null) {
			items = new Vector();
		}
		for (int i = 0; i < items.size(); i++) {
			if (((TimestampedCode) items.get(i)).command == type) {
				return false;
			}
		}
		result = items.add(new TimestampedCode(this, type));

		return result;
	}

	protected boolean setRemark(String s) {
		remark = s;
		return true;
	}
}
