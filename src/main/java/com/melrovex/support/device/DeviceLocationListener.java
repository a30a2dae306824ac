/*
 * Receives Baidu location fixes and copies each one into the DeviceInfo it was built with. On the
 * first fix while no school is selected, it opens SelectSchoolPage with the coordinates.
 */
package com.melrovex.support.device;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melrovex.lingshijia.page.PageManager;

/*
 * 百度定位 SDK.
 */

class DeviceLocationListener implements BDLocationListener {
    final DeviceInfo deviceInfo ;
    DeviceLocationListener( DeviceInfo mDevieInfo ){
        deviceInfo = mDevieInfo ;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        deviceInfo.latitude = location.getLatitude() ;
        deviceInfo.longitude = location.getLongitude() ;

        // locationStarted limits this prompt to once even though fixes keep arriving, and a school
        // that is already saved suppresses it altogether.
        if( AppPreferences.getSharedInstance().getSelectedSchool() == null  && !deviceInfo.locationStarted) {
            deviceInfo.locationStarted = true ;
            // 还没选择学校才弹窗提示.
            Bundle bundle = new Bundle();
            bundle.putDouble("Latitude", deviceInfo.latitude);
            bundle.putDouble("Longitude", deviceInfo.longitude);
            PageManager.getSharedInstance().openPage("SelectSchoolPage", false, bundle);
        }

    }
}
