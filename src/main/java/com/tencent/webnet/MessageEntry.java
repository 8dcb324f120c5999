/*
 * Holds one id, status and message result, tied to the MessageBuffer that created it.
 */
package com.tencent.webnet;

public class MessageEntry
{
    protected short	id;
    protected short	status;
    protected String	message;
    final MessageBuffer owner;

    MessageEntry(MessageBuffer owner, short id, short status, String message)
    {
        this.owner = owner;
        this.id = id;
        this.status = status;
        this.message = message;
    }
}
