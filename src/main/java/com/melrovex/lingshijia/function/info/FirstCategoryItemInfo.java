/*
 * Plain public-field holder for one first-level category entry: id, name, small image URL and an
 * import flag.
 */
package com.melrovex.lingshijia.function.info;

public class FirstCategoryItemInfo {

    public String id = null;
    public String cateName = null;
    public String smallImgUrl = null;
    public boolean isImport = false;
}
