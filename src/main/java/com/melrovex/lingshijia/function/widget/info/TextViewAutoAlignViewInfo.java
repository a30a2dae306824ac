/*
 * Abstract pair of a display text and its category id.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class TextViewAutoAlignViewInfo
{
	public abstract String getText();
	public abstract String getCategoryId();
}
