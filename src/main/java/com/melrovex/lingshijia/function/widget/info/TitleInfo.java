/*
 * Abstract title that holds a main text and a text for its right side.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class TitleInfo
{
	public abstract String getTitleText();
	public abstract String getTitleRightText();
}
