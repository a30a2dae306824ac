/*
 * Runnable an edit-mode search bar posts on creation to show the keyboard and then expand the bar.
 */
package com.melrovex.lingshijia.function.home2;

class ShowKeyboardTask
        implements Runnable
{
    final SearchBarView searchBar;

    ShowKeyboardTask(SearchBarView searchBar)
    {
        this.searchBar = searchBar;
    }

    @Override
    public void run()
    {
        searchBar.showKeyboard();
        searchBar.setSearchExpanded(true);
    }
}
