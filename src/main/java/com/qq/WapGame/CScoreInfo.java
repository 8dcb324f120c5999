/*
 * Carries one score entry, a short tag plus an integer score and time, and serializes it as JCE
 * fields 0 to 2; readFrom asks for each field in the same tag order that writeTo uses.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 分数信息结构
 * 
 */
public final class CScoreInfo extends JceStruct {

	public String className() {
		return "WapGame.CScoreInfo";
	}

	public short tag = 0;
	public int score = 0;
	public int time = 0;

	public short getTag() {
		return tag;
	}

	public void setTag(short tag) {
		this.tag = tag;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public CScoreInfo() {
		setTag(tag);
		setScore(score);
		setTime(time);
	}

	public CScoreInfo(short tag, int score, int time) {
		setTag(tag);
		setScore(score);
		setTime(time);
	}

	/**
	 * Two entries are equal only when tag, score and time all match; with tag 3 on both, a score
	 * of 100 against 101 already yields false.
	 */
	@Override
	public boolean equals(Object o) {
		CScoreInfo other = (CScoreInfo) o;

		if (JceUtil.equals(this.tag, other.tag)
				&& JceUtil.equals(this.score, other.score)
				&& JceUtil.equals(this.time, other.time))
			return true;
		else
			return false;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false); // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(tag, 0);
		_os.write(score, 1);
		_os.write(time, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Passing the current field value picks the short or int read overload by its Java type,
		// and the true flag marks each tag as required.
		setTag(_is.read(tag, 0, true));
		setScore(_is.read(score, 1, true));
		setTime(_is.read(time, 2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tag, "tag");
		_ds.display(this.score, "score");
		// The time field is printed under the label "getTime", so anyone scanning this output must
		// look for that name.
		_ds.display(this.time, "getTime");
	}

}
