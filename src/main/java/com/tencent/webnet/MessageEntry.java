package com.tencent.webnet;

public class MessageEntry
{
    protected short	first;
    protected short	second;
    protected String	value;
    /**
     * The buffer that created this entry, fixed at construction.
     */
    final MessageBuffer owner;

    MessageEntry(MessageBuffer messagebuffer, short first, short second, String value)
    {
        owner = messagebuffer;
        this.first = 0;
        this.second = 0;
        this.first = first;
        this.second = second;
        this.value = value;
    }
}
