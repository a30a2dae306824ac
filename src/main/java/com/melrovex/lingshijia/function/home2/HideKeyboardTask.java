/*
 * Runnable posted by hideKeyboardDelayed that hides the soft keyboard and then puts the search bar
 * into its expanded layout.
 */
package com.melrovex.lingshijia.function.home2;

class HideKeyboardTask
        implements Runnable
{
    final SearchBarView searchBar;

    HideKeyboardTask(SearchBarView searchBar)
    {
        this.searchBar = searchBar;
    }

    @Override
    public void run()
    {
        searchBar.hideKeyboard();
        searchBar.setSearchExpanded(true);
    }
}
