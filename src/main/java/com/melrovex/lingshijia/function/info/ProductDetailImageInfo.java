/*
 * Abstract holder for one product detail image, exposing only its picture URL.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ProductDetailImageInfo
{
	public abstract String getPicUrl();
}
