/*
 * Turns a Map into JSON object text with org.json, for page scripts to read.
 */
package com.tencent.webnet.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * 把Map编码为JSON对象文本, 供网页的脚本读取
 */
public class MapEncoder
{
    public static String encode(Map map)
    {
        return new JSONObject(map).toString();
    }
}
