/*
 * Turns a search-bar submission into a request carrying that code; a null or empty entry only
 * shows a prompt toast and sends nothing.
 */
package com.melrovex.lingshijia.function.coupon;

import android.widget.Toast;

import com.melrovex.lingshijia.function.coupon.widget.SearchBar;

class SearchInputListener implements SearchBar.OnSearchClickListener
{
    final CouponView view;
    SearchInputListener(CouponView view)
    {
        this.view = view;
    }
	@Override
	public void onSearch(String value) 
	{
		if(value == null || value.length() == 0)
		{
            Toast.makeText(view.getContext(), "请输入优惠码", Toast.LENGTH_LONG).show();
		}
		else 
		{
			view.couponCode = value;
			view.getDataRequest();
		}
	}
}
