/*
 * Builds a section listing product spec strings under a blank 40-unit header, with a bottom bar
 * chosen by the constructor's mode. The constructor creates the list, the header and the
 * SpecListAdapter. It then adds a bar holding a BottomBuyBar in mode 3 or a SeckillBar in mode 1;
 * other modes get none. setInfo sends the ProductDetailInfo to the bar that exists and hands its
 * spec list to the adapter.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SpecSectionView extends LifecycleRelativeLayout {

	// 类成员变量===========================================================================================
	private LifecycleListView listView = null;
	private SpecListAdapter specAdapter = null;
	private SpecBottomBarView bottomBar = null;
	private BottomBuyBar actionPanel = null;
	private SeckillBar sidePanel = null;
	
	/**
	 * Taken from seckillStatus; initPanels acts only on values 1 and 3.
	 */
	private int mode = 0;
	private ProductDetailInfo info = null;

	// 应用框架实现===========================================================================================
	public SpecSectionView(Context context, int seckillStatus) {
		super(context);

		mode = seckillStatus;

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		setLayoutParams(params);

		initList();
		initPanels();
	}

	@Override
	public void setInfo(Object info) {
		if (info != null) {
			super.setInfo(info);

			this.info = (ProductDetailInfo) info;
			
			// The SeckillBar receives the info only when isSelf is 1 in mode 1; all other cases go
			// to actionPanel. actionPanel is null outside mode 3, so, for example, mode 1 with
			// isSelf 0 updates no bar.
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

			// The adapter ignores a null spec, so the rows shown earlier remain.
			specAdapter.setInfo2(this.info.spec);
		}
	}

	// 功能代码实现===========================================================================================
	private void initList() {
		listView = new LifecycleListView(getContext());
		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		// Keeps the list clear of the 120-unit mode 3 bar; the mode 1 bar is 258 high, which is
		// taller than this margin.
		params.bottomMargin = ScreenUtils.scaleToScreen(120);
		listView.setLayoutParams(params);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalScrollBarEnabled(false);
		listView.setBackgroundColor(Color.WHITE);
		addView(listView);

		View placeHolder = new View(getContext());
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(40));
		placeHolder.setLayoutParams(headerParams);
		// The header is added before setAdapter, which older Android versions require. As a
		// header, the blank view pushes every adapter row down by one list position.
		listView.addHeaderView(placeHolder);

		specAdapter = new SpecListAdapter(getContext());
		listView.setAdapter(specAdapter);
	}

	private void initPanels() {
		if (mode == 3) {
			bottomBar = new SpecBottomBarView(getContext());
			LayoutParams params = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(120));
			params.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar.setLayoutParams(params);
			bottomBar.setBackgroundColor(Color.WHITE);
			addView(bottomBar);

			actionPanel = new BottomBuyBar(getContext());
			// Modifies the params that BottomBuyBar assigned to itself. The cast works only if
			// those are RelativeLayout params.
			LayoutParams actionParams = (LayoutParams) actionPanel.getLayoutParams();
			actionParams.topMargin = ScreenUtils.scaleToScreen(16);
			actionPanel.setLayoutParams(actionParams);
			bottomBar.addView(actionPanel);
			
		} else if (mode == 1) {
			
			bottomBar = new SpecBottomBarView(getContext());
			LayoutParams params = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(258));
			params.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar.setLayoutParams(params);
			bottomBar.setBackgroundColor(Color.WHITE);
			addView(bottomBar);
			
			sidePanel = new SeckillBar(getContext());
			LayoutParams actionParams = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(193));
			// The top margin is 15 here, leaving 258 - 193 - 15 = 50 units under the SeckillBar.
			actionParams.topMargin = ScreenUtils.scaleToScreen(15);
			sidePanel.setLayoutParams(actionParams);
			bottomBar.addView(sidePanel);
		}
	}
	
	// 内部类===============================================================================================
	private class SpecBottomBarView extends LifecycleRelativeLayout {

		public SpecBottomBarView(Context context) {
			// setWillNotDraw(false) is not called here. The white background set in initPanels
			// clears the will-not-draw flag, so onDraw still runs and the top line appears.
			super(context);
		}

		// 顶部绘制一条 1 像素分隔线
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().palePaint);
		}
	}
}
