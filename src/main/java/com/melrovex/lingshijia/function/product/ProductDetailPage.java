/*
 * Shows one product through an e view built with the page tag and id, loading it with the
 * productId extra when that extra is present. Other pages can drive the view through parameter
 * maps: displayWaitingView is passed to view.a, and displayNotifyView goes to view.b, whose answer
 * is returned.
 */
package com.melrovex.lingshijia.function.product;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;

import java.util.HashMap;

public class ProductDetailPage extends Page
{
	private e view  = null;

	@Override
	public void onReceivePageParams(HashMap<String, Object> parameters) {
		// Nothing happens when the map is null, when it lacks the key, or when the view has not
		// been built yet because onCreate has not run.
		if ( (parameters != null) && (parameters.containsKey( "displayWaitingView" ))){
			boolean display = (Boolean)(parameters.get( "displayWaitingView" ));
			if ((view != null)){
				view.a( display );
			}
		}
	}
	/**
	 * Returns false when the key is absent or the view is not built yet; otherwise it returns what
	 * view.b gives for the flag.
	 */
	@Override
	public boolean onReceivePageParamsAndGetResult(HashMap<String, Object> parameters)
	{
		if (parameters.containsKey( "displayNotifyView" ))
		{
			boolean display=((Boolean)parameters.get( "displayNotifyView" )).booleanValue();
			if(view!=null)
				return view.b(display);
		}
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = new e( this,getPageTag(),getPageId() );
		setContentView(view);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, or no productId among them, setInfo is never called and the view keeps
		// whatever state its constructor gave it.
		if ( bundle != null )
		{
			String productId = bundle.getString( "productId" );
			if ( productId != null )
			{
				view.setInfo( productId );
			}
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		view.u_();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		view.w_();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		view.c();
	}

	@Override
	public void onBackPressed()
	{
		com.melrovex.lingshijia.page.c.b().e();
	}
}
