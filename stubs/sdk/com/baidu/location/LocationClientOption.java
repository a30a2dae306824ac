// Stand-in for the location SDK's com.baidu.location.LocationClientOption: how a fix is taken (ignored by the
// stand-in client, whose fix comes from a setting).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
