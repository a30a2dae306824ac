/*
 * Abstract title with right-hand text, int id and selection flag.
 */
package com.melrovex.lingshijia.function.info;

public abstract class TitleInfo
{
	public abstract String getTitle();
	public abstract String getRightText();
	public abstract int getId();
	public abstract boolean isSelected();
}
