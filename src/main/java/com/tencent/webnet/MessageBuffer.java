/*
 * Collects score and achievement results as MessageEntry records linked back to this buffer, plus
 * a status, private-data result and key. Both result vectors stay null until the first add, so
 * readers must allow for null.
 */
package com.tencent.webnet;

import java.util.Vector;

class MessageBuffer
{
    protected short status = 0;
    protected Vector scoreResults = null;
    protected Vector achievementResults = null;
    protected short privateDataResult = 0;
    protected String key = null;

    protected boolean addScoreResult(short id, short status, String message)
    {
        if (this.scoreResults == null)
        {
            this.scoreResults = new Vector();
        }

        // Vector.add always returns true, so both adders report true unless the constructor
        // throws.
        if (this.scoreResults.add(new MessageEntry(this, id, status, message)))
        {
            return true;
        } else
        {
            return false;
        }
    }

    protected boolean addAchievementResult(short id, short status, String message)
    {
        if (this.achievementResults == null)
        {
            this.achievementResults = new Vector();
        }

        if (this.achievementResults.add(new MessageEntry(this, id, status, message)))
        {
            return true;
        } else
        {
            return false;
        }
    }

    protected boolean setKey(String key)
    {
        this.key = key;
        return true;
    }
}
