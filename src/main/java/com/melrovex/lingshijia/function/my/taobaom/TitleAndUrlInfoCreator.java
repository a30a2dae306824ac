package com.melrovex.lingshijia.function.my.taobaom;

import android.os.Parcel;
import android.os.Parcelable;

final class TitleAndUrlInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTitleAndUrlInfoArray(size);
	}

	public TitleAndUrlInfo readFromParcel(Parcel source) {
		TitleAndUrlInfo info = new TitleAndUrlInfo();
		info.title = source.readString();
		info.url = source.readString();

		return info;
	}

	public TitleAndUrlInfo[] newTitleAndUrlInfoArray(int count) {
		return new TitleAndUrlInfo[count];
	}
}
