/*
 * Draws one tab cell of HotTabBar: a centred label, two background resources that switch with
 * selection, and an optional sort arrow. setBackgroundIds must run before setSelected, because
 * both background ids start at 0. showArrow must run before setUpDownState, because setUpDownState
 * draws into the arrow view that showArrow creates. upDownState is public so PriceTabListener can
 * read it to toggle the sort direction.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class TabItemView extends LifecycleRelativeLayout
{
  private int normalBackgroundRes = 0;
  private LifecycleImageView arrowIcon = null;
  private TextView label = null;
  private int selectedBackgroundRes = 0;
  /**
   * Only 0, 1 and 2 change the arrow image. setUpDownState still stores any other value, but the
   * image stays as it was.
   */
  public int upDownState = 0;

  public TabItemView(Context context)
  {
    super(context);
    initLayout();
    initLabel();
  }

  private void initArrow()
  {
    this.arrowIcon = new LifecycleImageView(getContext());
    // An 18 by 25 arrow pinned 62 units from the right edge and 16 from the top of the 58-unit
    // cell.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(25));
    params.topMargin = ScreenUtils.scaleToScreen(16);
    params.rightMargin = ScreenUtils.scaleToScreen(62);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.arrowIcon.setLayoutParams(params);
    addView(this.arrowIcon);
  }

  private void initLabel()
  {
    this.label = new TextView(getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
    this.label.setLayoutParams(params);
    this.label.setGravity(Gravity.CENTER);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
    this.label.setTextColor(-16777216);
    addView(this.label);
  }

  private void initLayout()
  {
    // The tab gets RelativeLayout.LayoutParams here, which HotTabBar later reads back and casts;
    // the 58-unit height matches the bar's own height.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58));
    setLayoutParams(params);
  }

  public void setBackgroundIds(int normalRes, int selectedRes)
  {
    this.normalBackgroundRes = normalRes;
    this.selectedBackgroundRes = selectedRes;
  }

  @Override
  public void setSelected(boolean selected)
  {
    // Calling super keeps the view's own selected state in step; the colour and background below
    // are chosen by hand from the two stored resource ids. The selected label colour is the same
    // value the label starts with in initLabel.
    super.setSelected(selected);
    if (selected)
    {
      this.label.setTextColor(-16777216);
      setBackgroundResource(this.selectedBackgroundRes);
    }
    else
    {
      this.label.setTextColor(Color.parseColor("#666666"));
      setBackgroundResource(this.normalBackgroundRes);
    }
  }

  public void setText(String text)
  {
    this.label.setText(text);
  }

  // 0: no sort direction, 1: price up, 2: price down
  public void setUpDownState(int state)
  {
    // The state is stored before the image is chosen, so upDownState always holds the last value
    // passed in.
    this.upDownState = state;
    switch (this.upDownState)
    {
    case 0:
    {
      ImageUrlBuilder builder = new ImageUrlBuilder();
      builder.setQualityOption(R.drawable.updown_icon, false);
      this.arrowIcon.setInfo(builder);
      this.arrowIcon.display2();
      break;
    }
    case 1:
    {
      ImageUrlBuilder builder = new ImageUrlBuilder();
      builder.setQualityOption(R.drawable.price_up, false);
      this.arrowIcon.setInfo(builder);
      this.arrowIcon.display2();
      break;
    }
    case 2:
    {
      ImageUrlBuilder builder = new ImageUrlBuilder();
      builder.setQualityOption(R.drawable.price_down, false);
      this.arrowIcon.setInfo(builder);
      this.arrowIcon.display2();
      break;
    }
    default:
      break;
    }
  }

  public void showArrow()
  {
    // The null check makes repeat calls do nothing. Only the first call creates the arrow and
    // resets it to state 0.
    if (this.arrowIcon == null)
    {
      initArrow();
      setUpDownState(0);
    }
  }
}
