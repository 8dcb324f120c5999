/*
 * Describes one SMS billing entry: a numeric pay id, the command text to send, the destination
 * number and a cost. It is the element type that GetSmsDataResponse uses for its tag 1 list, so
 * its writeTo and readFrom, using tags 0 to 3, define how each list element is encoded and
 * decoded.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MobileSmInfo extends JceStruct {
	public String className()
	{
		return "WapGame.MobileSMInfo";
	}
	//计费点
    public int payId = 0;

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}
	//短信计费发送的字符串
    public String command = "";

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
	//短信计费发送的目标号码
    public String destNo = "";

	public String getDestNo() {
		return destNo;
	}

	public void setDestNo(String destNo) {
		this.destNo = destNo;
	}
	//资费
    public int cost = 0;

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	/**
	 * GetSmsDataResponse needs this no-arg constructor, since it builds a default instance as its
	 * decoding template.
	 */
	public MobileSmInfo() {
		setPayId(this.payId);
		setCommand(this.command);
		setDestNo(this.destNo);
		setCost(this.cost);
	}

	public MobileSmInfo(int payId, String command, String destNo, int cost) {
		setPayId(payId);
		setCommand(command);
		setDestNo(destNo);
		setCost(cost);
	}

	/**
	 * Equal only when pay id, command, destination number and cost all match.
	 */
	public boolean equals(Object o) {
		MobileSmInfo e = (MobileSmInfo)o;
		return (JceUtil.equals(this.payId, e.payId)) && 
		(JceUtil.equals(this.command, e.command)) && 
		(JceUtil.equals(this.destNo, e.destNo)) && 
		(JceUtil.equals(this.cost, e.cost));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.payId, 0);
		_os.write(this.command, 1);
		_os.write(this.destNo, 2);
		_os.write(this.cost, 3);
	}

	/**
	 * Fields are read in tag order 0 to 3, all required. payId and cost pass their current values
	 * as defaults and store the decoded int.
	 */
	public void readFrom(JceInputStream _is) {
		setPayId(_is.read(this.payId, 0, true));
		setCommand(_is.readString(1, true));
		setDestNo(_is.readString(2, true));
		setCost(_is.read(this.cost, 3, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.payId, "payId");
		_ds.display(this.command, "command");
		_ds.display(this.destNo, "destNo");
		_ds.display(this.cost, "cost");
	}
}
