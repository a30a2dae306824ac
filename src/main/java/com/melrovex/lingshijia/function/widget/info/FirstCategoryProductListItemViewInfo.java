/*
 * Abstract data for one list entry: a TitleInfo header, an ArrayList of ProductInfoImpl products,
 * an import flag and the category id.
 */
package com.melrovex.lingshijia.function.widget.info;

import com.melrovex.lingshijia.function.info.ProductInfoImpl;

import java.util.ArrayList;

public abstract class FirstCategoryProductListItemViewInfo
{
	public abstract TitleInfo getTitleInfo();
	public abstract ArrayList<ProductInfoImpl> getProductsArr();
	public abstract boolean getIsImport();
	public abstract String getCategoryId();
}
