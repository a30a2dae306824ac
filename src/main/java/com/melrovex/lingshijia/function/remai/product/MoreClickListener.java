/*
 * Forwards a click on a HotHeaderView's "more" text to that header's moreButtonClickedListener,
 * and does nothing while none is set.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;

class MoreClickListener
  implements View.OnClickListener
{
  final HotHeaderView header;

  MoreClickListener(HotHeaderView header)
  {
    this.header = header;
  }

  public void onClick(View view)
  {
    if (this.header.moreButtonClickedListener != null)
      this.header.moreButtonClickedListener.onMoreClicked();
  }
}
