/*
 * Holds three values as a JCE struct: an int cost under tag 0 and the destNo and command strings
 * under tags 1 and 2. Both constructors give every field a value, and readFrom and writeTo walk
 * the same three tags in the same order, each read as required.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UnicomSMInfo extends JceStruct
{

    public UnicomSMInfo()
    {
        // cost starts at 0 and both strings start empty, which is what a default instance encodes.
        cost = 0;
        destNo = "";
        command = "";
        setCost(cost);
        setDestNo(destNo);
        setCommand(command);
    }

    public UnicomSMInfo(int costValue, String destNoValue, String commandValue)
    {
        cost = 0;
        destNo = "";
        command = "";
        setCost(costValue);
        setDestNo(destNoValue);
        setCommand(commandValue);
    }

    public boolean equals(Object obj)
    {
        UnicomSMInfo unicomsminfo = (UnicomSMInfo)obj;
        // Two instances are equal when cost, destNo and command all match.
        return JceUtil.equals(cost, unicomsminfo.cost) && JceUtil.equals(destNo, unicomsminfo.destNo) && JceUtil.equals(command, unicomsminfo.command);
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
        jcedisplayer.display(cost, "cost");
        jcedisplayer.display(destNo, "destNo");
        jcedisplayer.display(command, "command");
    }

    public String className()
    {
        return "WapGame.UnicomSMInfo";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The int read takes the current cost only to pick its overload; the two strings come from
        // readString with their tags.
        setCost(jceinputstream.read(cost, 0, true));
        setDestNo(jceinputstream.readString(1, true));
        setCommand(jceinputstream.readString(2, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The tags must match readFrom: 0 for cost, 1 for destNo and 2 for command.
        jceoutputstream.write(cost, 0);
        jceoutputstream.write(destNo, 1);
        jceoutputstream.write(command, 2);
    }

    public int getCost()
    {
        return cost;
    }

    public void setCost(int i)
    {
        cost = i;
    }

    public String getDestNo()
    {
        return destNo;
    }

    public void setDestNo(String s)
    {
        destNo = s;
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String s)
    {
        command = s;
    }

    public int cost;
    public String destNo;
    public String command;
}
