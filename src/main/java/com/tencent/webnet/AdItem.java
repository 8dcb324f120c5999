package com.tencent.webnet;

public class AdItem
{
    protected AdItem(){}

    protected String adName = null;
    protected String adUrl = null;
    protected int adType = 0;
    protected String imageUrl = null;
    protected String packageName = null;
    protected int priority = 0;
    protected int clickCount = 0;

}
