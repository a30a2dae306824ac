/*
 * Abstract text item pairing display text with a category id.
 */
package com.melrovex.lingshijia.function.info;

public abstract class TextViewAutoAlignViewInfo
{
	public abstract String getCategoryId();  
	public abstract String getText();
}
