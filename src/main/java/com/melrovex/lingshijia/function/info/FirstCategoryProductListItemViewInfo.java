/*
 * Abstract data for one list item: a TitleInfo header, its products as concrete ProductInfoImpl
 * objects, a category id and an import flag.
 */
package com.melrovex.lingshijia.function.info;

import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;

import java.util.ArrayList;

public abstract class FirstCategoryProductListItemViewInfo
{
	public abstract TitleInfo getTitleInfo();
	public abstract ArrayList<ProductInfoImpl> getProductsArr();
	public abstract String getCategoryId();
	public abstract boolean getIsImport();
}
