/*
 * Holds the reply to a GPS report as a one-field JCE struct with an int status under tag 0.
 */
package com.qq.WapGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportPlayerGpsSC extends JceStruct
{

    public ReportPlayerGpsSC()
    {
        // Status starts at zero, so a default reply encodes status 0.
        status = 0;
        setStatus(status);
    }

    public ReportPlayerGpsSC(int statusValue)
    {
        status = 0;
        setStatus(statusValue);
    }

    public boolean equals(Object obj)
    {
        ReportPlayerGpsSC reportplayergpssc = (ReportPlayerGpsSC)obj;
        // Two replies are equal when their status values match.
        return JceUtil.equals(status, reportplayergpssc.status);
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
            // With assertions off, a refused clone leaves obj null and null is returned.
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(status, "status");
    }

    public String className()
    {
        return "WapGame.ReportPlayerGpsSC";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is read as required, and the current status only selects the int overload.
        setStatus(jceinputstream.read(status, 0, true));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(status, 0);
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int i)
    {
        status = i;
    }

    public int status;
}
