/*
 * Abstract menu entry exposing a type code, title, image URL, product id and link.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ShopListMenuInfo
{
    public abstract int getType();
    public abstract String getTitle();
    public abstract String getImageUrl();
    public abstract String getProductId();
    public abstract String getLink();
}
