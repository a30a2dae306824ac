/*
 * RecyclerView adapter for a shop's product list, built on HeaderFooterAdapter. setInfo2 takes a
 * ShopInfo, wraps it in ShopProductListDisplayInfo and asks it for a flat list of titles and
 * products for the current displayMode and the set of expanded ids. The base class supplies header
 * and footer rows. pendingCount holds the list size, so getItemCount adds headers, footers and
 * list rows, and every list lookup subtracts headerCount from the position. Tapping a title calls
 * toggleExpanded, which flips one id, rebuilds the list and redraws every row. Types 1000 and 2000
 * are created by the base class and not bound here.
 */
package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.display.ShopProductListDisplayInfo;
import com.melrovex.lingshijia.function.info.display.ShopProductListTitleInfo;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView2;
import com.melrovex.lingshijia.function.shop.detail.title.ShopTitleView;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;
import java.util.BitSet;

// ==============================================================
// 门店商品列表的适配器
// ==============================================================
public class ProductListAdapter extends HeaderFooterAdapter
{
	/**
	 * All four item types are below 1000, so bindItemView handles them and createItemHolder does
	 * not hand them to the base class.
	 */
	public static final int TYPE_OTHER = 99;
	public static final int TYPE_TITLE = 100;
	public static final int TYPE_PRODUCT = 101;
	public static final int TYPE_PRODUCT_VIEW = 102;

	//展示模式
	private int displayMode = 0;

	// ------------------------------------
	// 用户切换过的展开状态
	// ------------------------------------
	private BitSet expandedIds = new BitSet ();

	// ------------------------------------
	// 门店信息
	// ------------------------------------
	private ShopInfo shopInfo = null;

	// ------------------------------------
	// 正在显示列表的信息
	// ------------------------------------
	private ShopProductListDisplayInfo displayInfo = null;

	// ------------------------------------
	// 正在显示的列表
	// ------------------------------------
	private ArrayList < Object > displayList = null;

	// ------------------------------------
	// 交给本类的绑定与创建方法
	// ------------------------------------
	@Override
	public void onBindViewHolder ( RecyclerView.ViewHolder holder,int position )
	{
		// The cast holds because createItemHolder, including its base-class branch, returns a
		// SimpleViewHolder.
		bindItemView ( ( SimpleViewHolder ) holder,position );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent,int viewType )
	{
		return createItemHolder ( parent,viewType );
	}

// ------------------------------------------------
// 初始化设置
// ------------------------------------------------

	public ProductListAdapter ( Context outerContext,int displayMode )
	{
// ------------------------------------------------
// 基类初始化
// ------------------------------------------------
		super ( outerContext );

// ------------------------------------
// 显示模式
// ------------------------------------
		this.displayMode = displayMode;
	}

// ------------------------------------------------
// 设置展示内容的主体
// ------------------------------------------------
	@Override
	public void setInfo2 ( Object info )
	{
		// Null is ignored and keeps the previous list. expandedIds survives across calls, so
		// sections the user opened stay open when a new ShopInfo is set.
		if ( info != null )
		{
			super.setInfo2 ( info );

// ------------------------------------------------
// 设置内部的正式的菜单数据
// ------------------------------------------------
			this.shopInfo = ( ShopInfo ) info;

			displayInfo = new ShopProductListDisplayInfo ( shopInfo );

			displayList = displayInfo.getDisplayList ( displayMode,expandedIds );

			// pendingCount is a base-class field. It must equal displayList's size, because
			// getItemCount and the position-to-index mapping both depend on it.
			pendingCount = displayList.size ( );

// ---------------------------------------------
// 通知刷新
// ---------------------------------------------
			notifyDataSetChanged ( );
		}
	}

	// ------------------------------------------------
	// 切换折叠
	// ------------------------------------------------
	void toggleExpanded ( int id )
	{
		// Flips one bit, so id 3 goes from off to on or back. A negative id makes BitSet throw
		// IndexOutOfBoundsException.
		if ( expandedIds.get ( id ) )
		{
			expandedIds.set ( id,false );
		}
		else
		{
			expandedIds.set ( id,true );
		}

		// The whole list is rebuilt and every row is rebound, not just the section that changed.
		displayList = displayInfo.getDisplayList ( displayMode,expandedIds );

		pendingCount = displayList.size ( );

		notifyDataSetChanged ( );
	}

	// ------------------------------------------------
	// 列表获取记录总数,重写方法
	// ------------------------------------------------
	@Override
	public int getItemCount()
	{
		// For example, 1 header, 0 footers and 12 list entries give 13 rows.
		int result = headerCount + footerCount + pendingCount;

		return result;
	}

	// ------------------------------------------------
	// 判定不同的项类型,重写方法
	// ------------------------------------------------
	@Override
	public int getItemViewType ( int position )
	{
// ------------------------------------------------
// 先交给基类判断
// ------------------------------------------------
		int type = super.getItemViewType ( position );

// ------------------------------------------------
// 基类返回非 0 时是头尾的类型, 直接返回
// ------------------------------------------------
		if ( type != 0 )
		{
			return type;
		}

		// A base type of 0 means a list row. With 1 header, position 5 reads displayList index 4.
		Object object = displayList.get ( position - headerCount );

		if ( object instanceof ShopProductListTitleInfo )
		{
			return TYPE_TITLE;
		}
		else if ( object instanceof ProductInfo )
		{
			// localDisplayType 1 selects ProductView2; any other value, including 0, selects
			// ProductView.
			boolean singleMode = ( ( ProductInfo ) object ).localDisplayType == 1 ;

			if ( singleMode )
			{
				return TYPE_PRODUCT;
			}
			else
			{
				return TYPE_PRODUCT_VIEW;
			}
		}
		else
		{
			return TYPE_OTHER;
		}
	}

	// ------------------------------------------------
	// 绑定项的视图的内容
	// ------------------------------------------------
	public void bindItemView ( SimpleViewHolder holder,int position )
	{
		// ------------------------------------------------
		// 获取自己的类型后再进行绑定
		// ------------------------------------------------
		int actualType = getItemViewType ( position );

// ------------------------------------------------
// type >= 1000 的项不在此绑定
// ------------------------------------------------
		if ( actualType < 1000 )
		{
			if ( actualType == TYPE_TITLE )
			{
				ShopTitleView titleView = ( ShopTitleView ) holder.itemView;
				ShopProductListTitleInfo titleInfo = ( ShopProductListTitleInfo ) displayList.get ( position - headerCount );
				// The view id is the title id plus 10000, and TitleClickListener subtracts 10000
				// to get it back. For example, title id 4 gives view id 10004, and a tap toggles
				// bit 4.
				titleView.setId ( titleInfo.id + 10000 );
				titleView.setInfo ( titleInfo );
				titleView.display2 ();
				// A new listener is attached on each bind. It holds only this adapter, so
				// replacing it on a recycled view loses no state.
				titleView.setOnClickListener ( new TitleClickListener ( this ) );
			}

			if ( actualType == TYPE_PRODUCT )
			{
				ProductView2 productView2 = ( ProductView2 ) holder.itemView;
				productView2.setInfo ( displayList.get ( position - headerCount ) );
				// Rows exist only after setInfo2 has run, so shopInfo is already set when a
				// product is bound.
				productView2.setStatus ( shopInfo.status );
				productView2.display2 ();
			}

			if ( actualType == TYPE_PRODUCT_VIEW )
			{
				ProductView productView = ( ProductView ) holder.itemView;
				productView.setInfo ( displayList.get ( position - headerCount ) );
				productView.setStatus ( shopInfo.status );
				productView.display2 ();
			}
		}
	}

	// ------------------------------------------------
	// 项类型的视图创建
	// ------------------------------------------------
	@Override
	public SimpleViewHolder createItemHolder ( ViewGroup parent,int type )
	{
		// ------------------------------------------------
		// 检查是否是头或者尾的类型, 是的话交给上层
		// ------------------------------------------------
		SimpleViewHolder holder = null;

		// ------------------------------------------------
		// 项类型
		// ------------------------------------------------
		if ( type == 2000
				||
				type == 1000 )
		{
			// ------------------------------------------------
			// 上层的内部方法，尝试基于基类创建
			// ------------------------------------------------
			holder = super.createItemHolder ( parent,type );
		}
		else
		{
			// Each created view is added to the base class's lifecycleChildren list before it is
			// wrapped in a holder.
			if ( type == TYPE_TITLE )
			{
				ShopTitleView titleView = new ShopTitleView ( getContext ( ) );

// ----------------------------------------
// 加入基类管理的子视图列表
// ----------------------------------------
				lifecycleChildren.add ( titleView );

				holder = new SimpleViewHolder ( titleView );
			}

			if ( type == TYPE_PRODUCT )
			{
				ProductView2 view2 = new ProductView2 ( getContext ( ) );

// ----------------------------------------
// 加入基类管理的子视图列表
// ----------------------------------------
				lifecycleChildren.add ( view2 );

				holder = new SimpleViewHolder ( view2 );
			}

			if ( type == TYPE_PRODUCT_VIEW )
			{
				ProductView view = new ProductView ( getContext ( ) );

// ----------------------------------------
// 加入基类管理的子视图列表
// ----------------------------------------
				lifecycleChildren.add ( view );

				holder = new SimpleViewHolder ( view );

			}
		}

		return holder;
	}
}
