/*
 * Abstract comment tag with a long id and display text.
 */
package com.melrovex.lingshijia.function.info;

public abstract class OrderCommentTagInfo
{
	public abstract long getId();
	public abstract String getText();
}
