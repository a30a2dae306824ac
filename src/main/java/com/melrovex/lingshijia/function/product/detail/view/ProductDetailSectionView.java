/*
 * Builds a section showing the product's description images in a scrolling list, with an optional
 * bottom bar chosen by the mode passed to the constructor. The constructor creates the list and
 * its ImageListAdapter. It then creates a bar holding a BottomBuyBar in mode 3 or a SeckillBar in
 * mode 1; other modes get no bar. setInfo routes the ProductDetailInfo to whichever bar exists and
 * passes its description list to the adapter.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductDetailSectionView extends LifecycleRelativeLayout {

	// 类成员变量===========================================================================================
	private LifecycleListView listView = null;
	private ImageListAdapter imageAdapter = null;
	private BottomBarView bottomBar = null;
	private BottomBuyBar actionPanel = null;
	private SeckillBar sidePanel = null;

	/**
	 * Comes from the constructor's seckillStatus argument; initPanels acts only on values 1 and 3.
	 */
	private int mode = 0;
	private ProductDetailInfo info = null;

	// 应用框架实现===========================================================================================
	public ProductDetailSectionView(Context context, int seckillStatus) {
		super(context);

		mode = seckillStatus;

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		setLayoutParams(params);
		setBackgroundColor(Color.WHITE);

		initViews();
		initPanels();
	}

	@Override
	public void setInfo(Object info) {
		if (info != null) {
			super.setInfo(info);

			this.info = (ProductDetailInfo) info;

			// The info goes to the SeckillBar only when isSelf is 1 and mode is 1; every other
			// combination targets the BottomBuyBar. The null checks matter because each bar exists
			// only in its own mode. For example, mode 3 with isSelf 1 updates actionPanel, while
			// mode 1 with isSelf 0 finds actionPanel null and updates no bar.
			if (this.info.isSelf == 1) {
				if (mode != 1) {
					if (actionPanel != null)
						actionPanel.setInfo(this.info);
				} else {
					if (sidePanel != null)
						sidePanel.setInfo(this.info);
				}
			} else {
				if (actionPanel != null)
					actionPanel.setInfo(this.info);
			}

			// The adapter ignores a null description, so the list keeps showing its earlier images
			// in that case.
			imageAdapter.setInfo2(this.info.description);
		}
	}

	// 功能代码实现===========================================================================================
	private void initViews() {
		listView = new LifecycleListView(getContext());
		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		// The 120-unit bottom margin matches the 120-high mode 3 bar; the mode 1 bar is 258 high,
		// which is taller than this margin.
		params.bottomMargin = ScreenUtils.scaleToScreen(120);
		listView.setLayoutParams(params);
		listView.setDividerHeight(0);
		// A selector of color 0, which is fully transparent, hides the press highlight on image
		// rows.
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalScrollBarEnabled(false);
		listView.setOverScrollMode(OVER_SCROLL_NEVER);
		addView(listView);

		imageAdapter = new ImageListAdapter(getContext());
		listView.setAdapter(imageAdapter);
	}

	private void initPanels() {
		if (mode == 3) {
			bottomBar = new BottomBarView(getContext());
			LayoutParams params = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(120));
			params.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar.setLayoutParams(params);
			addView(bottomBar);

			actionPanel = new BottomBuyBar(getContext());
			// Reuses the layout params that BottomBuyBar assigned to itself and only adds a top
			// margin. The cast works only if those params are RelativeLayout params.
			LayoutParams actionParams = (LayoutParams) actionPanel.getLayoutParams();
			actionParams.topMargin = ScreenUtils.scaleToScreen(16);
			actionPanel.setLayoutParams(actionParams);
			bottomBar.addView(actionPanel);

		} else if (mode == 1) {

			bottomBar = new BottomBarView(getContext());
			LayoutParams params = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(258));
			params.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar.setLayoutParams(params);
			addView(bottomBar);

			// The 193-high SeckillBar with a 16-unit top margin fits inside the 258-high bar,
			// leaving 258 - 193 - 16 = 49 units below it.
			sidePanel = new SeckillBar(getContext());
			LayoutParams actionParams = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(193));
			actionParams.topMargin = ScreenUtils.scaleToScreen(16);
			sidePanel.setLayoutParams(actionParams);
			bottomBar.addView(sidePanel);
		}
	}

	// 内部类===============================================================================================
	private class BottomBarView extends LifecycleRelativeLayout {

		public BottomBarView(Context context) {
			super(context);
			// A layout skips onDraw unless setWillNotDraw(false) is called, so without this line
			// the top divider would not be drawn.
			setWillNotDraw(false);
		}

		// 顶部绘制一条 1 像素分隔线
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().palePaint);
		}
	}
}
