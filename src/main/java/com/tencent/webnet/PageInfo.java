/*
 * Holds a page's title, label and URL, all starting as null.
 */
package com.tencent.webnet;

class PageInfo
{
    String title;
    String label;
    String url;
    
    PageInfo() {
        this.title = null;
        this.url = null;
        this.label = null;
    }
}
