/*
 * Handles the back arrow in NewPasswordView's title bar: a click closes the top page through
 * PageManager, the same as the page's back key.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class ModifyPassWordBackListener
  implements TitleBar.NavigationBarBackListener
{
  final NewPasswordView page;

  ModifyPassWordBackListener(NewPasswordView pageInput)
  {
    this.page = pageInput;
  }

  public void onBackClick(View view)
  {
    PageManager.getSharedInstance().finishTopAutoPage();
  }
}
