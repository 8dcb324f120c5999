/*
 * Holds the reply to an SMS data request: a status, two lists of per-channel SMS entries and four
 * channel strings. writeTo encodes the seven fields under tags 0 to 6, and readFrom decodes them
 * in the same order. On decode, static single-element lists serve as element-type templates, so
 * the list at tag 1 decodes into MobileSmInfo objects and the list at tag 2 into UnicomSMInfo
 * objects. display prints each field under a fixed label.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSmsDataResponse extends JceStruct {
	public String className()
	{
		return "WapGame.GetSMSDataSC";
	}
    public int status = 0;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	//移动通道下的短信信息
    public ArrayList mobileSmInfo = null;

	public ArrayList getMobileSmInfo() {
		return mobileSmInfo;
	}

	public void setMobileSmInfo(ArrayList mobileSmInfo) {
		this.mobileSmInfo = mobileSmInfo;
	}
	//联通通道下的短信信息
    public ArrayList unicomSmInfo = null;

	public ArrayList getUnicomSmInfo() {
		return unicomSmInfo;
	}

	public void setUnicomSmInfo(ArrayList unicomSmInfo) {
		this.unicomSmInfo = unicomSmInfo;
	}
	//一级渠道号
    public String levelChannelId = "";

	public String getLevelChannelId() {
		return levelChannelId;
	}

	public void setLevelChannelId(String levelChannelId) {
		this.levelChannelId = levelChannelId;
	}
	//二级渠道号
    public String leve2ChannelId = "";

	public String getLeve2ChannelId() {
		return leve2ChannelId;
	}

	public void setLeve2ChannelId(String leve2ChannelId) {
		this.leve2ChannelId = leve2ChannelId;
	}
	//游戏内置ID
    public String insideChannelId = "";

	public String getInsideChannelId() {
		return insideChannelId;
	}

	public void setInsideChannelId(String insideChannelId) {
		this.insideChannelId = insideChannelId;
	}
	//渠道号码
    public String channelNumber = "";

	public String getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}

	/**
	 * A default instance has status 0, both lists null and all four channel strings empty.
	 */
	public GetSmsDataResponse() {
		setStatus(this.status);
		setMobileSmInfo(this.mobileSmInfo);
		setUnicomSmInfo(this.unicomSmInfo);
		setLevelChannelId(this.levelChannelId);
		setLeve2ChannelId(this.leve2ChannelId);
		setInsideChannelId(this.insideChannelId);
		setChannelNumber(this.channelNumber);
	}

	/**
	 * The lists are stored as given, not copied, so later changes the caller makes to them show
	 * through the getters.
	 */
	public GetSmsDataResponse(int status, ArrayList mobileSmInfo, ArrayList unicomSmInfo, String levelChannelId, String leve2ChannelId, String insideChannelId, String channelNumber) {
		setStatus(status);
		setMobileSmInfo(mobileSmInfo);
		setUnicomSmInfo(unicomSmInfo);
		setLevelChannelId(levelChannelId);
		setLeve2ChannelId(leve2ChannelId);
		setInsideChannelId(insideChannelId);
		setChannelNumber(channelNumber);
	}

	/**
	 * Compares all seven fields with JceUtil.equals, the two lists included, and returns false at
	 * the first field that differs.
	 */
	public boolean equals(Object o) {
		GetSmsDataResponse e = (GetSmsDataResponse)o;
		return (JceUtil.equals(this.status, e.status)) && 
		(JceUtil.equals(this.mobileSmInfo, e.mobileSmInfo)) && 
		(JceUtil.equals(this.unicomSmInfo, e.unicomSmInfo)) && 
		(JceUtil.equals(this.levelChannelId, e.levelChannelId)) && 
		(JceUtil.equals(this.leve2ChannelId, e.leve2ChannelId)) && 
		(JceUtil.equals(this.insideChannelId, e.insideChannelId)) && 
		(JceUtil.equals(this.channelNumber, e.channelNumber));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert (false);
		}

		return o;
	}

	/**
	 * The list fields are passed as they are. Tags 1 and 2 must keep their element types, since
	 * readFrom decodes tag 1 with a MobileSmInfo template and tag 2 with a UnicomSMInfo template.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.status, 0);
		_os.write(this.mobileSmInfo, 1);
		_os.write(this.unicomSmInfo, 2);
		_os.write(this.levelChannelId, 3);
		_os.write(this.leve2ChannelId, 4);
		_os.write(this.insideChannelId, 5);
		_os.write(this.channelNumber, 6);
	}
	//读取时作为元素类型模板
	static ArrayList defaultMobileSmInfo;
	static ArrayList defaultUnicomSmInfo;

	public void readFrom(JceInputStream _is) {
		setStatus(_is.read(this.status, 0, true));
		// The template is made once, on the first decode, and then shared by every instance. Its
		// single element only marks the type, and the decoded list replaces the field.
		if (defaultMobileSmInfo == null) {
			defaultMobileSmInfo = new ArrayList();
			MobileSmInfo	_v_0	= new MobileSmInfo();
			defaultMobileSmInfo.add(_v_0);
		}
		setMobileSmInfo((ArrayList)_is.read(defaultMobileSmInfo, 1, true));
		// Same lazy template step as for tag 1, here with a default-constructed UnicomSMInfo as
		// the one element.
		if (defaultUnicomSmInfo == null) {
			defaultUnicomSmInfo = new ArrayList();
			UnicomSMInfo	_v_0	= new UnicomSMInfo();
			defaultUnicomSmInfo.add(_v_0);
		}
		setUnicomSmInfo((ArrayList)_is.read(defaultUnicomSmInfo, 2, true));
		// The four channel strings follow at tags 3 to 6, each one read as required.
		setLevelChannelId(_is.readString(3, true));
		setLeve2ChannelId(_is.readString(4, true));
		setInsideChannelId(_is.readString(5, true));
		setChannelNumber(_is.readString(6, true));
	}

	/**
	 * The labels passed to display are only the text shown and play no part in encoding or
	 * decoding.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.status, "status");
		_ds.display(this.mobileSmInfo, "mobileSMInfo");
		_ds.display(this.unicomSmInfo, "unicomSMInfo");
		_ds.display(this.levelChannelId, "levelChannelID");
		_ds.display(this.leve2ChannelId, "leve2ChannelID");
		_ds.display(this.insideChannelId, "insideChannelID");
		_ds.display(this.channelNumber, "channelNumber");
	}
}
