/*
 * Builds a fixed-height strip with one tappable icon at its right edge. Tapping the icon deletes
 * the cart data of the shop whose id was given through setInfo, then hides this strip's parent.
 * The constructor sizes the strip first and adds the icon second. The icon's listener keeps a
 * reference to this view rather than to the id, so it reads shopId at tap time and picks up any
 * later setInfo call.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

// =================================================================
// 购物车中清空按钮
// =================================================================
public class ClearCartView extends LifecycleRelativeLayout
{
	// 清除图标
	private LifecycleImageView clearIcon = null;

	// 购物车中对应的门店ID
	String shopId = null;

	// ------------------------------------------------
	// 构造方法
	// ------------------------------------------------
	public ClearCartView ( Context context )
	{
		super ( context );

// -----------------------------------------
// 布局设置
// -----------------------------------------
		initLayout ( );
		initClearIcon ( );
	}

	@Override
	public void setInfo ( Object info )
	{
		// Null info is ignored, so an earlier shop id stays in place. Info that is not a String
		// throws ClassCastException at the cast.
		if ( info != null )
		{
			super.setInfo ( info );

			this.shopId = ( String ) info;
		}
	}

	// ------------------------------------------------
	// 布局设置
	// ------------------------------------------------
	private void initLayout()
	{
// -----------------------------------------
// 订制尺寸
// -----------------------------------------
		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( AppConstants.NONE_ID, ScreenUtils.scaleToScreen ( 70 ) );

		// The strip's height is 70 design units passed through ScreenUtils.scaleToScreen.
		setLayoutParams ( params );

// ----------------------------------------
// 背景色
// ----------------------------------------
		setBackgroundColor ( Color.parseColor ( "#f5f5f5" ) );
	}

	// ----------------------------------------------------
	// 清空图标设置
	// ----------------------------------------------------
	private void initClearIcon()
	{
// ----------------------------------------
// 右侧清空图标
// ----------------------------------------
		clearIcon = new LifecycleImageView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( ScreenUtils.scaleToScreen ( 218 ), AppConstants.NONE_ID );

		// The icon box is 218 scaled units wide and pinned to the right edge. The padding below
		// shrinks the drawn image inside that box: 18 units top and bottom, 30 on the right, none
		// on the left.
		params.addRule ( RelativeLayout.ALIGN_PARENT_RIGHT );

		clearIcon.setLayoutParams ( params );

// ----------------------------------------
// 合适的间距
// ----------------------------------------
		clearIcon.setPadding
				(
						0,
						ScreenUtils.scaleToScreen ( 18 ),
						ScreenUtils.scaleToScreen ( 30 ),
						ScreenUtils.scaleToScreen ( 18 )
				);

		addView ( clearIcon );

// ----------------------------------------
// 设置内容
// ----------------------------------------
		ImageUrlBuilder param = new ImageUrlBuilder ( );

		// The image comes from a local drawable resource handed over through ImageUrlBuilder. It
		// is set on the view before display2 is called.
		param.setQualityOption ( R.drawable.clean_shopcart, false );

		clearIcon.setInfo ( param );

//	显示图片
		clearIcon.display2 ( );

// ----------------------------------------
// 点击清空
// ----------------------------------------
		clearIcon.setOnClickListener ( new ClearClickListener( this ) );
	}
}
