/*
 * Abstract holder for one image that exposes only its picture URL.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class ProductDetailImageInfo
{
	public abstract String getPicUrl();
}
