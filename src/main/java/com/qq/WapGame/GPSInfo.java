/*
 * Stores eight location-related values (two coordinate strings, four short cell identifiers, a
 * client IP string and a Wi-Fi MAC string) and converts them to and from JCE. writeTo assigns tags
 * 0 through 7 in field order, and readFrom reads the same tags with every field marked required.
 * Strings go through readString, while the four shorts go through the typed read overload.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GPSInfo extends JceStruct {

	public String className() {
		return "WapGame.GPSInfo";
	}

	/**
	 * The coordinates are kept as strings, so no parsing or range check happens here; whatever
	 * text the caller sets is what writeTo passes on under tags 0 and 1.
	 */
	public String coordX = "";
	public String coordY = "";
	/**
	 * These four identifiers are Java shorts, so a value above 32767 cannot be held without
	 * wrapping to a negative number.
	 */
	public short mcc = 0;
	public short mnc = 0;
	public short lac = 0;
	public short cellId = 0;
	public String clientIp = "";
	public String wifiMac = "";

	public String getCoordX() {
		return coordX;
	}

	public void setCoordX(String coordX) {
		this.coordX = coordX;
	}

	public String getCoordY() {
		return coordY;
	}

	public void setCoordY(String coordY) {
		this.coordY = coordY;
	}

	public short getMcc() {
		return mcc;
	}

	public void setMcc(short mcc) {
		this.mcc = mcc;
	}

	public short getMnc() {
		return mnc;
	}

	public void setMnc(short mnc) {
		this.mnc = mnc;
	}

	public short getLac() {
		return lac;
	}

	public void setLac(short lac) {
		this.lac = lac;
	}

	public short getCellId() {
		return cellId;
	}

	public void setCellId(short cellId) {
		this.cellId = cellId;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	public GPSInfo() {
		setCoordX(coordX);
		setCoordY(coordY);
		setMcc(mcc);
		setMnc(mnc);
		setLac(lac);
		setCellId(cellId);
		setClientIp(clientIp);
		setWifiMac(wifiMac);
	}

	/**
	 * Arguments are stored unchanged in declaration order; a null string stays null and is handed
	 * to writeTo as is.
	 */
	public GPSInfo(String coordX, String coordY, short mcc, short mnc,
			short lac, short cellId, String clientIp, String wifiMac) {
		setCoordX(coordX);
		setCoordY(coordY);
		setMcc(mcc);
		setMnc(mnc);
		setLac(lac);
		setCellId(cellId);
		setClientIp(clientIp);
		setWifiMac(wifiMac);
	}

	@Override
	public boolean equals(Object o) {
		GPSInfo other = (GPSInfo) o;

		// All eight fields must match, and the chain stops at the first mismatch, so two records
		// that differ only in wifiMac still compare false.
		if (JceUtil.equals(this.coordX, other.coordX)
				&& JceUtil.equals(this.coordY, other.coordY)
				&& JceUtil.equals(this.mcc, other.mcc)
				&& JceUtil.equals(this.mnc, other.mnc)
				&& JceUtil.equals(this.lac, other.lac)
				&& JceUtil.equals(this.cellId, other.cellId)
				&& JceUtil.equals(this.clientIp, other.clientIp)
				&& JceUtil.equals(this.wifiMac, other.wifiMac))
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
		_os.write(coordX, 0);
		_os.write(coordY, 1);
		_os.write(mcc, 2);
		_os.write(mnc, 3);
		_os.write(lac, 4);
		_os.write(cellId, 5);
		_os.write(clientIp, 6);
		_os.write(wifiMac, 7);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setCoordX(_is.readString(0, true));
		setCoordY(_is.readString(1, true));
		setMcc(_is.read(mcc, 2, true));
		setMnc(_is.read(mnc, 3, true));
		setLac(_is.read(lac, 4, true));
		setCellId(_is.read(cellId, 5, true));
		setClientIp(_is.readString(6, true));
		setWifiMac(_is.readString(7, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The display labels differ from the field names: coordX prints as "iX", mcc as "iMCC" and
		// cellId as "iCellId", so readers of this output must map them back.
		_ds.display(this.coordX, "iX");
		_ds.display(this.coordY, "iY");
		_ds.display(this.mcc, "iMCC");
		_ds.display(this.mnc, "iMNC");
		_ds.display(this.lac, "iLAC");
		_ds.display(this.cellId, "iCellId");
		_ds.display(this.clientIp, "clientIp");
		_ds.display(this.wifiMac, "wifiMac");
	}

}
