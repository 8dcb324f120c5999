/*
 * Carries a data update request as a JCE struct of nine tagged fields. Tags 0 to 4 hold uin, cpId,
 * gameId, version and gameKey. Tag 5 holds a list of CScoreInfo, tag 6 a list of AchInfo, tag 7 a
 * privateData string and tag 8 a GPSInfo. The lists are raw ArrayList values, so their element
 * types are fixed only by the static templates that readFrom builds on first use and shares with
 * every later decode. writeTo emits the same tags in the same order, and every read is required.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateDataCS extends JceStruct
{

    public UpdateDataCS()
    {
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        // The two lists and gpsInfo default to null while the strings default to empty, so a
        // default instance carries no lists or position until they are set.
        scoreVector = null;
        achVector = null;
        privateData = "";
        gpsInfo = null;
        setUin(uin);
        setCpId(cpId);
        setGameId(gameId);
        setVersion(version);
        setGameKey(gameKey);
        setScoreVector(scoreVector);
        setAchVector(achVector);
        setPrivateData(privateData);
        setGpsInfo(gpsInfo);
    }

    public UpdateDataCS(String uinValue, int cpIdValue, int gameIdValue, String versionValue, String gameKeyValue, ArrayList scoreList, ArrayList achList, String privateDataValue, GPSInfo gpsinfo)
    {
        uin = "";
        cpId = 0;
        gameId = 0;
        version = "";
        gameKey = "";
        scoreVector = null;
        achVector = null;
        privateData = "";
        gpsInfo = null;
        setUin(uinValue);
        setCpId(cpIdValue);
        setGameId(gameIdValue);
        setVersion(versionValue);
        setGameKey(gameKeyValue);
        // The lists are stored as given, without copying or element checks, so their elements are
        // expected to be CScoreInfo and AchInfo to match what readFrom decodes.
        setScoreVector(scoreList);
        setAchVector(achList);
        setPrivateData(privateDataValue);
        setGpsInfo(gpsinfo);
    }

    public boolean equals(Object obj)
    {
        UpdateDataCS updatedatacs = (UpdateDataCS)obj;
        // The lists and the nested GPSInfo are compared through JceUtil.equals together with the
        // five identifying fields and privateData.
        return JceUtil.equals(uin, updatedatacs.uin) && JceUtil.equals(cpId, updatedatacs.cpId) && JceUtil.equals(gameId, updatedatacs.gameId) && JceUtil.equals(version, updatedatacs.version) && JceUtil.equals(gameKey, updatedatacs.gameKey) && JceUtil.equals(scoreVector, updatedatacs.scoreVector) && JceUtil.equals(achVector, updatedatacs.achVector) && JceUtil.equals(privateData, updatedatacs.privateData) && JceUtil.equals(gpsInfo, updatedatacs.gpsInfo);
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
        jcedisplayer.display(scoreVector, "scoreVector");
        jcedisplayer.display(achVector, "achVector");
        jcedisplayer.display(privateData, "privateData");
        jcedisplayer.display(gpsInfo, "gpsInfo");
    }

    public String className()
    {
        return "WapGame.UpdateDataCS";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        setUin(jceinputstream.readString(0, true));
        setCpId(jceinputstream.read(cpId, 1, true));
        setGameId(jceinputstream.read(gameId, 2, true));
        setVersion(jceinputstream.readString(3, true));
        setGameKey(jceinputstream.readString(4, true));
        // On the first decode by any instance, a list holding one CScoreInfo sample is made; later
        // decodes skip this block and reuse it.
        if(defaultScoreVector == null)
        {
            defaultScoreVector = new ArrayList();
            CScoreInfo cscoreinfo = new CScoreInfo();
            defaultScoreVector.add(cscoreinfo);
        }
        // The decoded list is cast to ArrayList before it replaces scoreVector; tag 5 is required,
        // so input without it fails to decode.
        setScoreVector((ArrayList)jceinputstream.read(defaultScoreVector, 5, true));
        // Tag 6 follows the same pattern, with a single AchInfo as the sample element.
        if(defaultAchVector == null)
        {
            defaultAchVector = new ArrayList();
            AchInfo achinfo = new AchInfo();
            defaultAchVector.add(achinfo);
        }
        setAchVector((ArrayList)jceinputstream.read(defaultAchVector, 6, true));
        // privateData is read at tag 7, between the achievement list and gpsInfo, in the same
        // position where writeTo writes it.
        setPrivateData(jceinputstream.readString(7, true));
        // GPSInfo gets the same lazily built template as in ReportPlayerGpsCS, but this class
        // holds its own copy in its own static field.
        if(defaultGpsInfo == null)
            defaultGpsInfo = new GPSInfo();
        setGpsInfo((GPSInfo)jceinputstream.read(defaultGpsInfo, 8, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Output tags run from 0 to 8 in declaration order, mirroring readFrom.
        jceoutputstream.write(uin, 0);
        jceoutputstream.write(cpId, 1);
        jceoutputstream.write(gameId, 2);
        jceoutputstream.write(version, 3);
        jceoutputstream.write(gameKey, 4);
        jceoutputstream.write(scoreVector, 5);
        jceoutputstream.write(achVector, 6);
        jceoutputstream.write(privateData, 7);
        jceoutputstream.write(gpsInfo, 8);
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

    public ArrayList getScoreVector()
    {
        return scoreVector;
    }

    public void setScoreVector(ArrayList arraylist)
    {
        scoreVector = arraylist;
    }

    public ArrayList getAchVector()
    {
        return achVector;
    }

    public void setAchVector(ArrayList arraylist)
    {
        achVector = arraylist;
    }

    public String getPrivateData()
    {
        return privateData;
    }

    public void setPrivateData(String s)
    {
        privateData = s;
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
    public ArrayList scoreVector;
    public ArrayList achVector;
    public String privateData;
    public GPSInfo gpsInfo;
    // template instances that tell the input stream which element types to decode
    static ArrayList defaultScoreVector;
    static ArrayList defaultAchVector;
    static GPSInfo defaultGpsInfo;

}
