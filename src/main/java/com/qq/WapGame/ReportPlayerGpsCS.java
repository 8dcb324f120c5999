/*
 * Carries a client report of a player's position as a JCE struct: uin, version and gameKey
 * strings, cpId and gameId ints, and a nested GPSInfo under tag 5. Tags 0 to 4 are the same as in
 * the other report requests, while tag 5 holds GPSInfo where they hold deviceId. Decoding the
 * nested struct relies on a static GPSInfo template that readFrom creates on first use and shares
 * across all instances.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportPlayerGpsCS extends JceStruct
{

    public ReportPlayerGpsCS()
    {
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        // Unlike the strings, gpsInfo defaults to null, so a default instance holds no position
        // until one is set or decoded.
        gpsInfo = null;
        setUin(uin);
        setCpId(cpId);
        setGameId(gameId);
        setVersion(version);
        setGameKey(gameKey);
        setGpsInfo(gpsInfo);
    }

    public ReportPlayerGpsCS(String uinValue, int cpIdValue, int gameIdValue, String versionValue, String gameKeyValue, GPSInfo gpsinfo)
    {
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        gpsInfo = null;
        setUin(uinValue);
        setCpId(cpIdValue);
        setGameId(gameIdValue);
        setVersion(versionValue);
        setGameKey(gameKeyValue);
        // The given GPSInfo is stored by reference, so later changes to that object show through
        // this report.
        setGpsInfo(gpsinfo);
    }

    public boolean equals(Object obj)
    {
        ReportPlayerGpsCS reportplayergpscs = (ReportPlayerGpsCS)obj;
        // gpsInfo is compared through JceUtil.equals along with the five plain fields.
        return JceUtil.equals(uin, reportplayergpscs.uin) && JceUtil.equals(cpId, reportplayergpscs.cpId) && JceUtil.equals(gameId, reportplayergpscs.gameId) && JceUtil.equals(version, reportplayergpscs.version) && JceUtil.equals(gameKey, reportplayergpscs.gameKey) && JceUtil.equals(gpsInfo, reportplayergpscs.gpsInfo);
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // A refused clone fails here only with assertions enabled; otherwise null is returned.
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(uin, "uin");
        jcedisplayer.display(cpId, "cpId");
        jcedisplayer.display(gameId, "gameId");
        jcedisplayer.display(version, "version");
        jcedisplayer.display(gameKey, "gameKey");
        jcedisplayer.display(gpsInfo, "gpsInfo");
    }

    public String className()
    {
        return "WapGame.ReportPlayerGpsCS";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        setUin(jceinputstream.readString(0, true));
        setCpId(jceinputstream.read(cpId, 1, true));
        setGameId(jceinputstream.read(gameId, 2, true));
        setVersion(jceinputstream.readString(3, true));
        setGameKey(jceinputstream.readString(4, true));
        // The template is built once, on the first decode by any instance, and is reused after
        // that.
        if(defaultGpsInfo == null)
            defaultGpsInfo = new GPSInfo();
        // The read result is cast back to GPSInfo before it replaces gpsInfo; tag 5 is required
        // like the others.
        setGpsInfo((GPSInfo)jceinputstream.read(defaultGpsInfo, 5, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(uin, 0);
        jceoutputstream.write(cpId, 1);
        jceoutputstream.write(gameId, 2);
        jceoutputstream.write(version, 3);
        jceoutputstream.write(gameKey, 4);
        // gpsInfo is written last, as a nested struct under tag 5, matching the read order.
        jceoutputstream.write(gpsInfo, 5);
    }

    public String getUin()
    {
        return uin;
    }

    public void setUin(String s)
    {
        uin = s;
    }

    public int getCpId()
    {
        return cpId;
    }

    public void setCpId(int i)
    {
        cpId = i;
    }

    public int getGameId()
    {
        return gameId;
    }

    public void setGameId(int i)
    {
        gameId = i;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String s)
    {
        version = s;
    }

    public String getGameKey()
    {
        return gameKey;
    }

    public void setGameKey(String s)
    {
        gameKey = s;
    }

    public GPSInfo getGpsInfo()
    {
        return gpsInfo;
    }

    public void setGpsInfo(GPSInfo gpsinfo)
    {
        gpsInfo = gpsinfo;
    }

    public String uin;
    public int cpId;
    public int gameId;
    public String version;
    public String gameKey;
    public GPSInfo gpsInfo;
    // template instance that tells the input stream which type to decode
    static GPSInfo defaultGpsInfo;

}
