/*
 * Plain record tying a page tag to the class that opens it and its launch path.
 */
package com.melrovex.lingshijia.page;

public class PageInfo {
    public String tag = null;
    public String className = null;
    public boolean viaFactory = false;
}
