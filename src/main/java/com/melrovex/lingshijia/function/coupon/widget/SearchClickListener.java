/*
 * Forwards a confirm-button tap to the SearchBar's listener with the current input text, and does
 * nothing while no listener is registered.
 */
package com.melrovex.lingshijia.function.coupon.widget;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
    final SearchBar searchBar;
    SearchClickListener(SearchBar searchBar)
    {
        this.searchBar = searchBar;
    }
    @Override
    public void onClick(View view)
    {
        if(searchBar.searchListener != null)
        {
            searchBar.searchListener.onSearch(searchBar.input.getText().toString());
        }
    }
}
