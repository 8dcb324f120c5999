package com.tencent.webnet;

import java.util.Vector;

/**
 * Both lists stay null until their first add, so readers must handle null.
 */
class MessageBuffer
{
    protected short status = 0;
    protected Vector firstList = null;
    protected Vector secondList = null;
    protected short mode = 0;
    protected String key = null;

    protected boolean addFirstEntry(short first, short second, String value)
    {
        if (this.firstList == null)
        {
            this.firstList = new Vector();
        }

        // Vector.add always returns true, so a completed call returns true.
        if (this.firstList.add(new MessageEntry(this, first, second, value)))
        {
            return true;
        } else
        {
            return false;
        }
    }

    protected boolean addSecondEntry(short first, short second, String value)
    {
        if (this.secondList == null)
        {
            this.secondList = new Vector();
        }

        if (this.secondList.add(new MessageEntry(this, first, second, value)))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Null is stored as given, and the result is always true.
     */
    protected boolean setKey(String key)
    {
        this.key = key;
        return true;
    }
}
