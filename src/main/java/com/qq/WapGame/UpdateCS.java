/*
 * Carries an update request as a JCE struct with uin, version, gameKey and deviceId strings and
 * cpId and gameId ints, tagged 0 to 5. UpdateDataCS shares the first five of these fields and tags
 * and replaces deviceId with score, achievement, private-data and GPS payloads. The constructors
 * pass every value through the setters. readFrom and writeTo follow the same tag order, with each
 * tag required.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateCS extends JceStruct
{

    public UpdateCS()
    {
        // Starting the strings empty keeps a default request free of null text fields.
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        deviceId = "";
        // Re-setting each field with the value it already holds changes nothing.
        setUin(uin);
        setCpId(cpId);
        setGameId(gameId);
        setVersion(version);
        setGameKey(gameKey);
        setDeviceId(deviceId);
    }

    public UpdateCS(String uinValue, int cpIdValue, int gameIdValue, String versionValue, String gameKeyValue, String deviceIdValue)
    {
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        deviceId = "";
        setUin(uinValue);
        setCpId(cpIdValue);
        setGameId(gameIdValue);
        setVersion(versionValue);
        setGameKey(gameKeyValue);
        setDeviceId(deviceIdValue);
    }

    public boolean equals(Object obj)
    {
        UpdateCS updatecs = (UpdateCS)obj;
        // Two requests are equal only if all six fields match.
        return JceUtil.equals(uin, updatecs.uin) && JceUtil.equals(cpId, updatecs.cpId) && JceUtil.equals(gameId, updatecs.gameId) && JceUtil.equals(version, updatecs.version) && JceUtil.equals(gameKey, updatecs.gameKey) && JceUtil.equals(deviceId, updatecs.deviceId);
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
        jcedisplayer.display(deviceId, "deviceId");
    }

    public String className()
    {
        return "WapGame.UpdateCS";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is consumed first and the remaining fields follow in tag order; the int reads use
        // the current field value only to select the overload.
        setUin(jceinputstream.readString(0, true));
        setCpId(jceinputstream.read(cpId, 1, true));
        setGameId(jceinputstream.read(gameId, 2, true));
        setVersion(jceinputstream.readString(3, true));
        setGameKey(jceinputstream.readString(4, true));
        setDeviceId(jceinputstream.readString(5, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The output mirrors readFrom, one write per field from tag 0 to tag 5.
        jceoutputstream.write(uin, 0);
        jceoutputstream.write(cpId, 1);
        jceoutputstream.write(gameId, 2);
        jceoutputstream.write(version, 3);
        jceoutputstream.write(gameKey, 4);
        jceoutputstream.write(deviceId, 5);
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

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String s)
    {
        deviceId = s;
    }

    public String uin;
    public int cpId;
    public int gameId;
    public String version;
    public String gameKey;
    public String deviceId;
}
