/*
 * Models one achievement entry, a short achId plus an int time, as a JCE struct, and UpdateDataCS
 * decodes it as the element type of its achVector list. readFrom and writeTo put achId under tag 0
 * and time under tag 1, so the two methods must keep the same tags.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AchInfo extends JceStruct
{

    public AchInfo()
    {
        achId = 0;
        time = 0;
        setAchId(achId);
        setTime(time);
    }

    public AchInfo(short achIdValue, int timeValue)
    {
        achId = 0;
        time = 0;
        setAchId(achIdValue);
        setTime(timeValue);
    }

    public boolean equals(Object obj)
    {
        AchInfo achinfo = (AchInfo)obj;
        // Two records are equal when both achId and time match; nothing else is compared.
        return JceUtil.equals(achId, achinfo.achId) && JceUtil.equals(time, achinfo.time);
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
            // A refused clone fails here only with assertions enabled; otherwise obj stays null
            // and null is returned.
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(achId, "achId");
        jcedisplayer.display(time, "getTime");
    }

    public String className()
    {
        // The returned name differs from the Java class name, so code matching structs by this
        // string must look for WapGame.CAchInfo.
        return "WapGame.CAchInfo";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read passes the current field value to pick the short or int overload and marks the
        // tag required, and the setter then stores the decoded value.
        setAchId(jceinputstream.read(achId, 0, true));
        setTime(jceinputstream.read(time, 1, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(achId, 0);
        jceoutputstream.write(time, 1);
    }

    public short getAchId()
    {
        return achId;
    }

    public void setAchId(short achIdValue)
    {
        achId = achIdValue;
    }

    public int getTime()
    {
        return time;
    }

    public void setTime(int i)
    {
        time = i;
    }

    public short achId;
    public int time;
}
