package com.melrovex.lingshijia.function.my.taobaom;

import android.os.Parcel;
import android.os.Parcelable;

// 内置浏览器打开的页面：标题和地址（Bundle 中的 browserInfo）
public class TitleAndUrlInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new TitleAndUrlInfoCreator();

	public String title = null;
	public String url = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
	}
}
