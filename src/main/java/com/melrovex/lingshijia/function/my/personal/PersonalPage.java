/*
 * Hosts PersonalInfoView as the page's content and relays lifecycle events and page parameters to
 * it. It also receives the activity results the view starts: a camera or gallery result is sent
 * through a square crop into the view's cropImagePath, and the crop result triggers uploadAvatar.
 * The view's public request codes and paths tie the two classes together.
 */
package com.melrovex.lingshijia.function.my.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.io.File;
import java.util.HashMap;

/**
 * 个人资料Page
 */

public class PersonalPage extends Page {

    private PersonalInfoView personalView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personalView = new PersonalInfoView(this);
        setContentView(personalView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback runs the superclass method first, then the view's matching call:
        // destroy2, display2 or hide2.
        personalView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        personalView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        personalView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {
        // Refreshes only when the key is present and mapped to true; PersonalInfoView sends this
        // same key after a successful update.
        if (pageParams != null && pageParams.containsKey("UpdateUserLoginState") && (boolean) pageParams.get("UpdateUserLoginState")) {
            //刷新用户信息
            personalView.refreshUserInfo();
        }
    }

    /**
     * 头像回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored at every step, so backing out of the camera,
        // gallery or crop leaves the avatar as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == personalView.cameraRequestCode) {
                Uri uri = Uri.fromFile(new File(personalView.tempImagePath));
                Intent intent = buildCropIntent(uri);
                startActivityForResult(intent, personalView.cropRequestCode);
            } else if (requestCode == personalView.pickRequestCode) {
                // A gallery result without data, or without a data URI, starts no crop.
                if (data != null && data.getData() != null) {
                    Intent intent = buildCropIntent(data.getData());
                    startActivityForResult(intent, personalView.cropRequestCode);
                }
            } else if (requestCode == personalView.cropRequestCode) {
                // The crop result's data is not read; uploadAvatar loads the image from
                // cropImagePath, where buildCropIntent told the cropper to write.
                personalView.uploadAvatar();
            }
        }
    }

    /**
     * 构建裁剪Intent
     */
    private Intent buildCropIntent(Uri uri) {
        File outputFile = new File(personalView.cropImagePath);
        // Requests a square crop (aspectX = aspectY = 1), written as JPEG to the file at
        // cropImagePath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        return intent;
    }
}
