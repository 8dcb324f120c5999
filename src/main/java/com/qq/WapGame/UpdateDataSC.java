/*
 * Holds a short overall result, two lists of CRst entries and a short private-data result, and
 * moves them through JCE under tags 0 to 3. Because the lists are raw ArrayLists, readFrom passes
 * the reader a sample: it lazily builds two static one-element template lists, each holding a
 * default CRst. writeTo needs no template and hands each list to the stream as it is.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateDataSC extends JceStruct {

	public String className() {
		return "WapGame.UpdateDataSC";
	}

	public short rst = 0;
	/**
	 * Both list fields start as null, not empty, and the no-arg constructor keeps them null until
	 * a setter or readFrom fills them.
	 */
	public ArrayList scoreRstVector = null;
	public ArrayList achRstVector = null;
	public short privateDataRst = 0;

	public short getRst() {
		return rst;
	}

	public void setRst(short rst) {
		this.rst = rst;
	}

	public ArrayList getScoreRstVector() {
		return scoreRstVector;
	}

	public void setScoreRstVector(ArrayList scoreRstVector) {
		this.scoreRstVector = scoreRstVector;
	}

	public ArrayList getAchRstVector() {
		return achRstVector;
	}

	public void setAchRstVector(ArrayList achRstVector) {
		this.achRstVector = achRstVector;
	}

	public short getPrivateDataRst() {
		return privateDataRst;
	}

	public void setPrivateDataRst(short privateDataRst) {
		this.privateDataRst = privateDataRst;
	}

	public UpdateDataSC() {
		setRst(rst);
		setScoreRstVector(scoreRstVector);
		setAchRstVector(achRstVector);
		setPrivateDataRst(privateDataRst);
	}

	public UpdateDataSC(short rst, ArrayList scoreRstVector,
			ArrayList achRstVector, short privateDataRst) {
		setRst(rst);
		setScoreRstVector(scoreRstVector);
		setAchRstVector(achRstVector);
		setPrivateDataRst(privateDataRst);
	}

	@Override
	public boolean equals(Object o) {
		UpdateDataSC other = (UpdateDataSC) o;

		// The lists are compared with JceUtil.equals alongside both shorts, and all four must
		// agree for true.
		if (JceUtil.equals(this.rst, other.rst)
				&& JceUtil.equals(this.scoreRstVector, other.scoreRstVector)
				&& JceUtil.equals(this.achRstVector, other.achRstVector)
				&& JceUtil.equals(this.privateDataRst, other.privateDataRst))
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
		_os.write(rst, 0);
		_os.write(scoreRstVector, 1);
		_os.write(achRstVector, 2);
		_os.write(privateDataRst, 3);
	}

	/**
	 * These templates are static, so every instance shares one pair, built on the first readFrom;
	 * within this class they serve only as read samples and are never written out.
	 */
	static ArrayList scoreRstVectorTemplate;
	static ArrayList achRstVectorTemplate;

	@Override
	public void readFrom(JceInputStream _is) {
		setRst(_is.read(rst, 0, true));
		if (scoreRstVectorTemplate == null) {
			scoreRstVectorTemplate = new ArrayList();
			CRst templatescoreRstVectorTemplate = new CRst();
			scoreRstVectorTemplate.add(templatescoreRstVectorTemplate);
		}
		// The cast narrows the reader's result, and the decoded list replaces the field rather
		// than merging into any list already held.
		setScoreRstVector((ArrayList) _is.read(scoreRstVectorTemplate, 1, true));
		if (achRstVectorTemplate == null) {
			achRstVectorTemplate = new ArrayList();
			CRst templateachRstVectorTemplate = new CRst();
			achRstVectorTemplate.add(templateachRstVectorTemplate);
		}
		setAchRstVector((ArrayList) _is.read(achRstVectorTemplate, 2, true));
		setPrivateDataRst(_is.read(privateDataRst, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rst, "rst");
		_ds.display(this.scoreRstVector, "scoreRstVector");
		_ds.display(this.achRstVector, "achRstVector");
		_ds.display(this.privateDataRst, "privateDataRst");
	}

}
