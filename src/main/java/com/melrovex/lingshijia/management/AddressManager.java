package com.melrovex.lingshijia.management;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.base.AddressCostInfo;
import com.melrovex.lingshijia.function.info.base.AddressInfo;
import com.melrovex.lingshijia.function.request.AddressCostRequest;
import com.melrovex.lingshijia.function.request.DeliverAddressRequest2;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This singleton manager manages a list of AddressInfo objects that the user
 * can choose from.
 */
public class AddressManager implements NetworkCallback
{

	/**
	 * Address list and cost info are cached in memory and also kept as JSON in this preferences
	 * file.
	 */
	private static final String PREF_FILE_NAME = "addressFile";
	private static final String KEY_ADDRESS_LIST = "addressList";
	private static final String KEY_ADDRESS_COST = "addressCost";

	private static AddressManager instance = null;

	private SharedPreferences prefs = null;
	private ArrayList<AddressInfo> addresses = null;
	private AddressInfo defaultAddress = null;
	private AddressInfo selectedAddress = null;
	private AddressCostInfo cost = null;


	/**
	 * Needs DeviceInfo.peekInstance() to hold a context before the first getInstance call.
	 */
	private AddressManager()
	{
		this.prefs = DeviceInfo.peekInstance().getContext()
			.getSharedPreferences(PREF_FILE_NAME, 0);
	}


	public static AddressManager getInstance()
	{
		if (instance == null)
		{
			instance = new AddressManager();
		}

		return instance;
	}


	/**
	 * Requests a fresh copy of the address cost info.
	 */
	public void requestAddresses()
	{
		AddressCostRequest addressRequest = new AddressCostRequest(this);

		NetworkManager.getInstance().addRequest(addressRequest);
	}


	public void requestCostIfMissing()
	{
		// Sends only when logged in and no list is found in memory or preferences. Saving "[]"
		// removes the stored list, so that case fetches again.
		if (UserManager.isLoggedIn() && (AddressManager.getInstance().getAddressList() == null))
		{
			DeliverAddressRequest2 request = new DeliverAddressRequest2(this);
			request.setToken(UserManager.getLoginUser().userToken);

			NetworkManager.getInstance().addRequest(request);
		}
	}


	@Override
	public void onRequestFinished( HttpRequestTask task )
	{
		// A network failure only shows a toast, for either request type.
		if (task.isNetworkException())
		{
			Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀，等会儿再试试吧~",
				Toast.LENGTH_SHORT).show();
		} else
		{
			if (task instanceof DeliverAddressRequest2)
			{
				DeliverAddressRequest2 request = (DeliverAddressRequest2) task;
				// A non-200 status shows the server's detail text as a toast.
				if (200 != request.status)
				{
					Toast.makeText(DeviceInfo.peekInstance().getContext(), request.detail,
						Toast.LENGTH_SHORT).show();
				}
			}
			if (task instanceof AddressCostRequest)
			{
				AddressCostRequest request = (AddressCostRequest) task;
				// Cost is stored only for code 1000 with non-null data. Any other response is
				// dropped silently.
				if ((request.code == 1000) && (request.data != null))
				{
					this.setCost(request.data);
				}
			}
		}
	}


	/**
	 * null is ignored, so it never erases a stored cost. JSON is written asynchronously through
	 * apply().
	 */
	public synchronized void setCost( AddressCostInfo cost )
	{
		if (cost != null)
		{
			this.cost = cost;

			Editor editor = this.prefs.edit();
			editor.putString(KEY_ADDRESS_COST, this.cost.toJson());
			editor.apply();
		}
	}


	/**
	 * Returns the AddressCostInfo object, loading it from shared preferences
	 * if not yet in memory.
	 * 
	 * Returns null if no cost info available.
	 */
	public synchronized AddressCostInfo loadCost()
	{
		AddressCostInfo ret = null;
		if (this.cost != null)
		{
			ret = this.cost;
		} else
		{
			String json = this.prefs.getString(KEY_ADDRESS_COST, null);
			if (json != null)
			{
				try
				{
					// Unparsable JSON leaves cost null, so every later call reads and parses the
					// same string again.
					this.cost = AddressCostInfo.createFromJsonString(json);
					ret = this.cost;
				} catch (Exception e)
				{
					this.cost = null;
				}
			}
		}

		return ret;
	}


	/**
	 * Returns the cost for the given address.
	 * If no cost info is available, returns null.
	 */
	public synchronized String getCost( String addressPrefix )
	{
		String ret = null;
		if (this.cost == null)
		{
			// Called for its side effect of filling this.cost, so the return value is not needed.
			this.loadCost();
		}
		if (this.cost != null)
		{
			ret = this.cost.getCost(addressPrefix);
		}

		return ret;
	}


	/**
	 * This method must be called whenever an updated version of address list is
	 * available.
	 */
	public synchronized void saveAddressList( String json )
	{
		// Only null or exactly "[]" clears. "[ ]" with a space takes the parse path and yields an
		// empty list.
		if ((json == null) || "[]".equals(json))
		{
			this.clearAddressList();
		} else
		{
			// also save json to shared preferences
			Editor editor = this.prefs.edit();
			// Stored before parsing, so malformed JSON is still saved and getAddressList will try
			// to parse it again later.
			editor.putString(KEY_ADDRESS_LIST, json);
			editor.apply();

			try
			{
				Gson gson = new Gson();
				TypeToken<ArrayList<AddressInfo>> typeToken = new AddressListToken(this);
				Type type = typeToken.getType();

				this.addresses = gson.fromJson(json, type);
				// Rebinds selectedAddress to the matching object in the new list by id.
				this.refreshSelection();
			} catch (Exception e)
			{
				// On parse failure, defaultAddress and selectedAddress keep their previous values.
				this.addresses = null;
			}
		}
	}


	public synchronized ArrayList<AddressInfo> getAddressList()
	{
		ArrayList<AddressInfo> ret = null;
		if (this.addresses != null)
		{
			ret = this.addresses;
		} else
		{
			String json = this.prefs.getString(KEY_ADDRESS_LIST, null);
			if (json == null)
			{
				ret = null;
			} else
			{
				try
				{
					Gson gson = new Gson();
					// Same element type as AddressListToken. Either token gives Gson
					// ArrayList<AddressInfo>.
					TypeToken<ArrayList<AddressInfo>> typeToken = new AddressListCacheToken(this);
					Type type = typeToken.getType();

					this.addresses = gson.fromJson(json, type);
					ret = this.addresses;
				} catch (Exception e)
				{
					this.addresses = null;
				}
			}
		}

		return ret;
	}


	/**
	 * Clears the full address list, the default and the selected address.
	 */
	public synchronized void clearAddressList()
	{
		this.addresses = null;
		this.defaultAddress = null;
		this.selectedAddress = null;

		Editor editor = this.prefs.edit();
		// putString with null removes the key, so getAddressList then finds no stored list.
		editor.putString(KEY_ADDRESS_LIST, null);
		editor.apply();
	}


	/**
	 * Returns the AddressInfo object selected as default.
	 * 
	 * @return returns null if no address available.
	 */
	public synchronized AddressInfo getDefaultAddress()
	{
		AddressInfo ret = null;
		if (this.defaultAddress != null)
		{
			ret = this.defaultAddress;
		} else
		{
			// May still return null when no list is available or it is empty.
			this.refreshSelection();
			ret = this.defaultAddress;
		}

		return ret;
	}


	private synchronized void refreshSelection()
	{
		// getAddressList also loads from preferences, so this.addresses is non-null below.
		if (this.getAddressList() == null)
		{
			return;
		}
		// pick the address flagged as default
		this.defaultAddress = null;
		for (AddressInfo addressInfo : this.addresses)
		{
			// The first flagged entry wins. A default from an earlier list is always
			// recomputed from the current list.
			if (addressInfo.defaultFlag)
			{
				this.defaultAddress = addressInfo;
				break;
			}
		}

		// if there is no default address, just select the first address
		if ((this.defaultAddress == null) && (this.addresses.size() != 0))
		{
			this.defaultAddress = this.addresses.get(0);
		}

		// find selected address
		if (this.selectedAddress != null)
		{
			AddressInfo previous = this.selectedAddress;
			this.selectedAddress = null;
			for (AddressInfo addressInfo : this.addresses)
			{
				// Matched by id. If the id is missing from the new list, selectedAddress is
				// cleared and later falls back to the default.
				if (addressInfo.id == previous.id)
				{
					this.selectedAddress = addressInfo;
					break;
				}
			}
		}
	}


	/**
	 * Given a address id, returns the corresponding AddressInfo object.
	 * If no AddressInfo is found, returns null.
	 */
	public synchronized AddressInfo findAddressById( long addressId )
	{
		AddressInfo ret = null;

		// Unlike getDefaultAddress, this does not load from preferences, so it returns null until
		// the list is in memory.
		if (this.addresses != null)
		{
			for (AddressInfo addressInfo : this.addresses)
			{
				if (addressInfo.id == addressId)
				{
					ret = addressInfo;
					break;
				}
			}
		}

		return ret;
	}


	/**
	 * Returns the address that is currently selected.
	 * 
	 * @return get selectedAddress
	 */
	public synchronized AddressInfo getSelectedAddress()
	{
		if (this.selectedAddress == null)
		{
			// Once filled from the default, it stays until setSelectedAddress, clearAddressList
			// or a new list without its id replaces it.
			this.selectedAddress = this.getDefaultAddress();
		}
		return this.selectedAddress;
	}


	/**
	 * Sets the address as selected address. If selected address is not set,
	 * default address will be used as selected address.
	 * 
	 * @param selectedAddress
	 *            the selected address to set
	 */
	public synchronized void setSelectedAddress( AddressInfo selectedAddress )
	{
		// null is ignored. clearAddressList or a new list without its id resets the selection.
		if (selectedAddress != null)
		{
			this.selectedAddress = selectedAddress;
		}
	}

}
