/*
 * Test page that builds a parent-filling RelativeLayout and pins one a_2 view to its bottom edge,
 * with the height given by f.a(88). It implements a_2.a_3, whose a(int) takes a tab index, but
 * every index falls to the default branch and returns. The lifecycle overrides only call super, so
 * the a_2 view gets no resume, pause or destroy calls.
 */
package com.melrovex.lingshijia.test;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.support.b.f;

import java.util.HashMap;

public class FirstPage extends Page implements a_2.a_3
{
	private a_2 contentView = null;

	@Override
	public void onReceivePageParams(HashMap<String, Object> parameters)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final RelativeLayout rootView = new RelativeLayout(this);
		rootView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		contentView = new a_2(this);
		RelativeLayout.LayoutParams navBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, f.a(88));
		// The view is anchored to the bottom of rootView and matches its width. Its fixed height
		// comes from the f.a call rather than from the content.
		navBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentView.setLayoutParams(navBarLayoutParams);
		rootView.addView(contentView);
		setContentView(rootView);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * The switch has only a default branch, so every tabIndex value returns at once with no
	 * effect.
	 */
	@Override
	public void a(int tabIndex)
	{
		switch (tabIndex)
		{
			default:
				return;
		}
	}
}
