/*
 * Builds and drives the shipping-address form. It has a title bar with a save action, stacked
 * input rows for name, phone, postcode, province and street address, a default-address toggle, and
 * a delete button shown only once an existing address is loaded. setAddressInfoById fills the form
 * from AddressManager, SaveClickListener validates the form and sends a DeliverAddressRequest, and
 * the delete button sends a DeleteAddressRequest. Replies come back through onRequestFinished. A
 * successful save first triggers an AddressListRequest, and only that reply broadcasts code 8 via
 * PageManager and closes the page.
 */
package com.melrovex.lingshijia.function.address.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.address.edit.row.AddressEditItem;
import com.melrovex.lingshijia.function.address.edit.row.DefaultCheckItem;
import com.melrovex.lingshijia.function.address.edit.row.ProvinceItemView;
import com.melrovex.lingshijia.function.address.edit.row.ProvincePickerDialog;
import com.melrovex.lingshijia.function.info.base.AddressInfo;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.function.request.AddressListRequest;
import com.melrovex.lingshijia.function.request.DeleteAddressRequest;
import com.melrovex.lingshijia.function.request.DeliverAddressRequest;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class EditAddressView extends LifecycleRelativeLayout implements View.OnClickListener, NetworkCallback{
	private TitleBar titleBar = null;	
	
	/**
	 * Package-private so that SaveClickListener can read the field values, the default flag, the
	 * loading dialog and addressInfo directly.
	 */
	AddressEditItem nameField = null;
	AddressEditItem phoneField = null;
	AddressEditItem postcodeField = null;
	ProvinceItemView provinceField = null;
	AddressEditItem addressField = null;
	LoadingDialog requestHelper = null;
	DefaultCheckItem defaultCheck = null;
	private TextView deleteButton = null;
	
	/**
	 * Each view is laid out BELOW the view whose id equals idCounter and then takes ++idCounter as
	 * its own id, so the constructor's calls stack the rows top to bottom. The title bar gets
	 * 1001, the first divider gets 1002 below it, and so on.
	 */
	private int idCounter = 1000;
	
	/**
	 * Stays null until setAddressInfoById finds a stored address. While it is null, the save
	 * request is sent without an id.
	 */
	AddressInfoImpl addressInfo = null;
	
	/**
	 * Changing the order of these calls reorders the rows, because each one attaches below the
	 * view added just before it. The two consecutive dividers, the second placed 20 scaled pixels
	 * lower, open a gap between the address block and the default toggle.
	 */
	public EditAddressView(Context context) {
		super(context);	
		
		initLayout();
		initRequestHelper();
		initTitleBar();      
		
		addDivider(0);		      
		addNameField();	
		
		addInsetDivider(0);			
		addPhoneField();	
		
		addInsetDivider(0);			
		addPostcodeField();	
		
		addInsetDivider(0);			
		addProvinceField();	
		
		addInsetDivider(0);			
		addAddressField();		
		
		addDivider(0);					
		addDivider(20);
		addDefaultCheck();	
		
		addDivider(0);
		addDeleteButton();				
	}	
	
	/**
	 * Copies the stored record field by field into a new AddressInfoImpl. When no address matches,
	 * addressInfo keeps its current value (null right after construction), the inputs stay empty
	 * and the delete button stays hidden. Must run after the constructor, because it writes into
	 * the row views.
	 */
	public void setAddressInfoById(long id) {
		AddressInfo info = AddressManager.getInstance().findAddressById(id);
		if (info!=null) {
			addressInfo = new AddressInfoImpl();
			addressInfo.id = info.id;
			addressInfo.userId = info.userId;
			addressInfo.consigneeName=info.consigneeName;
			addressInfo.consigneeAddress = info.consigneeAddress;
			addressInfo.consigneePostcode = info.consigneePostcode;
			addressInfo.consigneeTel = info.consigneeTel;
			addressInfo.defaultFlag = info.defaultFlag;
			addressInfo.createTime = info.createTime;
			addressInfo.modifyTime = info.modifyTime;
			addressInfo.consigneeProvince = info.consigneeProvince;
		}	
		
		if (addressInfo != null) {
			nameField.setEditTextText(addressInfo.getName());
			phoneField.setEditTextText(addressInfo.getPhone());
			postcodeField.setEditTextText(addressInfo.getPostCode());
			provinceField.setContentTextText(addressInfo.getProvince());
			addressField.setEditTextText(addressInfo.getAddress());
			defaultCheck.setSelectedState(addressInfo.isDefault());
			// The delete button is revealed only here, so it can be clicked only once addressInfo
			// is set, which its handler reads.
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	private void initLayout() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.parseColor("#f5f5f5"));
	}
	
	private void initRequestHelper() {
		requestHelper = new LoadingDialog(getContext());
	}
	
	private void initTitleBar() {
		titleBar = new TitleBar(getContext());		

		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setTitle("收货地址");	
		titleBar.setRightText("保存");		
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setOnRightClickListener(new SaveClickListener(this));
		titleBar.setId(++idCounter);

		this.addView(titleBar);	
	}	

	private void addDivider(int marginTop) {
		View divider = new View(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				1);
		lp.topMargin = ScreenUtils.scaleToScreen(marginTop);
		// idCounter here still holds the id of the previously added view, since it is read before
		// the increment below.
		lp.addRule(RelativeLayout.BELOW, idCounter);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.parseColor("#d9d9d9"));
		divider.setId(++idCounter);
		this.addView(divider);
	}

	private void addInsetDivider(int marginTop) {
		View divider = new View(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		// Inset by 19 scaled pixels on each side, unlike addDivider, which spans the full width.
		lp.leftMargin = ScreenUtils.scaleToScreen(19);
		lp.rightMargin = ScreenUtils.scaleToScreen(19);
		lp.addRule(RelativeLayout.BELOW, idCounter);
		lp.topMargin = ScreenUtils.scaleToScreen(marginTop);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.parseColor("#d9d9d9"));
		divider.setId(++idCounter);
		this.addView(divider);
	}	
	
	private void addNameField() {
		nameField = new AddressEditItem(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		nameField.setLayoutParams(lp);
		nameField.setTitleTextView("收货人:");
		nameField.setId(++idCounter);
		this.addView(nameField);		
	}
	private void addPhoneField() {
		phoneField = new AddressEditItem(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		phoneField.setLayoutParams(lp);
		phoneField.setTitleTextView("手机号码:");
		phoneField.setId(++idCounter);
		this.addView(phoneField);		
	}
	
	
	private void addPostcodeField() {
		postcodeField = new AddressEditItem(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		postcodeField.setLayoutParams(lp);
		postcodeField.setTitleTextView("邮政编码:");
		postcodeField.setId(++idCounter);
		this.addView(postcodeField);		
	}
	
	private void addProvinceField() {
		provinceField = new ProvinceItemView(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
		ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		provinceField.setLayoutParams(lp);
		provinceField.setTitleTextView("所在省份:");
		provinceField.setId(++idCounter);
		// Clicks go to onClick, which opens the province picker instead of accepting typed text.
		provinceField.setOnClickListener(this);
		this.addView(provinceField);		
	}
	
	private void addAddressField() {
		addressField = new AddressEditItem(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		addressField.setLayoutParams(lp);
		addressField.setTitleTextView("详情地址:");
		addressField.setId(++idCounter);
		this.addView(addressField);		
	}
	
    private void addDefaultCheck() {
    	defaultCheck = new DefaultCheckItem(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(84));
		lp.addRule(RelativeLayout.BELOW, idCounter);
		defaultCheck.setLayoutParams(lp);	
		defaultCheck.setSelectedState(false);
		defaultCheck.setOnClickListener(this);		
		defaultCheck.setId(++idCounter);
		this.addView(defaultCheck);
	}	
	
	private void addDeleteButton() {
		deleteButton = new TextView(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ScreenUtils.scaleToScreen(85));
		lp.leftMargin = ScreenUtils.scaleToScreen(34);
		lp.rightMargin = ScreenUtils.scaleToScreen(34);
		lp.topMargin = ScreenUtils.scaleToScreen(20);
		lp.addRule(RelativeLayout.BELOW, idCounter);
		deleteButton.setLayoutParams(lp);
		deleteButton.setBackgroundResource(R.drawable.app_btn_bg);
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(35));
		deleteButton.setTextColor(Color.parseColor("#ffffff"));
		deleteButton.setIncludeFontPadding(false);
		deleteButton.setPadding(0,0,0,0);
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setText("删除此收货地址");
		// Stays hidden until setAddressInfoById loads an existing address; GONE also takes up no
		// space in the layout.
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(this);
		deleteButton.setId(++idCounter);
		this.addView(deleteButton);
	}
	
	@Override
	public void onClick(View v) {
		// Routes clicks by identity. The default row toggles its selected state. The delete button
		// sends a delete request with the loaded address id as a string and the current user's
		// token. The province row opens a ProvincePickerDialog tied to provinceField, so the
		// picked name lands in that row.
		if (v == defaultCheck) {
			if (false == defaultCheck.getState()) {
				defaultCheck.setSelectedState(true);
			}else {
				defaultCheck.setSelectedState(false);
			}
		}else if (v == deleteButton) {
			DeleteAddressRequest request = new DeleteAddressRequest(this);
			request.setId(""+addressInfo.getAddressId());
			request.setToken(UserManager.getCurrentUser().userToken);
			NetworkManager.getInstance().addRequest(request);
		}else if (v == provinceField) {
			ProvincePickerDialog  pickerDialog = new ProvincePickerDialog (getContext());
			pickerDialog.setTitileWithTextView(provinceField);		
			pickerDialog.showPicker(this);			
		}
	}

	@Override
	public void onRequestFinished(HttpRequestTask task) {
		// The loading dialog is hidden first for every reply, failures included, and is shown
		// again only when a follow-up list request is sent.
		requestHelper.hide2();
		// A network exception is checked before the request type, so any failed request just shows
		// a retry toast and leaves the page open.
		if (task.isNetworkException()) {
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			
		}else if (task instanceof AddressListRequest) {
			Toast.makeText(getContext(), "地址修改成功～", Toast.LENGTH_SHORT).show();
			PageManager.getSharedInstance().broadcast(8);
			PageManager.getSharedInstance().finishTopAutoPage();	

		}else if (task instanceof DeliverAddressRequest) {
			DeliverAddressRequest request = (DeliverAddressRequest)task;
			// The save status is compared as the int 200, while the delete branch compares its
			// status with the string "200". Any other status shows the server's detail text.
			if (200 == request.status) {
				AddressListRequest listRequest = new AddressListRequest(this);
				listRequest.setToken(UserManager.getCurrentUser().userToken);
				NetworkManager.getInstance().addRequest(listRequest);
				requestHelper.showIn(this);
				
			}else {
				Toast.makeText(getContext(), request.detail, Toast.LENGTH_SHORT).show();
			}
		}else if (task instanceof DeleteAddressRequest) {
			DeleteAddressRequest request = (DeleteAddressRequest)task;
			if ("200".equals(request.status)) {
				PageManager.getSharedInstance().broadcast(8);
				PageManager.getSharedInstance().finishTopAutoPage();	
			}else {
				Toast.makeText(getContext(), request.detail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
