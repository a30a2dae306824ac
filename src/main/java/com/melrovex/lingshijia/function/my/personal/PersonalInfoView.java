/*
 * Builds the profile-editing screen as a vertical stack of rows under a title bar. Each view is
 * placed below the one added before it by chaining incrementing view ids. Tapping a row either
 * opens another page or shows one of two two-option action sheets. The gender options send a
 * ModifyUserInfoRequest. The avatar options launch the camera or gallery from the hosting
 * PersonalPage, whose onActivityResult crops the image and then calls uploadAvatar.
 * onRequestFinished handles both request types: on success it writes the result into the logged-in
 * user, saves it, redraws the rows and tells MyPage to update.
 */
package com.melrovex.lingshijia.function.my.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;
import com.melrovex.lingshijia.function.my.personal.modify.dialog.ActionSheetView;
import com.melrovex.lingshijia.function.my.set.item.SettingItemView;
import com.melrovex.lingshijia.function.request.ModifyUserInfoRequest;
import com.melrovex.lingshijia.function.request.UploadAvatarRequest;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.BitmapUtils;
import com.melrovex.support.bitmap.ImageRequest;
import com.melrovex.support.device.FileUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户信息编辑 ui
 */

public class PersonalInfoView extends LifecycleRelativeLayout
        implements View.OnClickListener, ActionSheetView.OptionListener, NetworkCallback {

    private TitleBar titleBar = null;
    private SettingItemView avatarRow = null;
    private SettingItemView nicknameRow = null;
    private SettingItemView genderRow = null;
    private SettingItemView addressRow = null;
    private ActionSheetView avatarDialog = null;
    private ActionSheetView genderDialog = null;
    /**
     * Id counter that chains the layout. Each view's BELOW rule uses the current value, then the
     * view takes the incremented value, so the next view stacks under it. Starting from 1000, the
     * title bar gets 1001, the first divider 1002 and the avatar row 1003, and the address row's
     * closing divider ends at 1011.
     */
    private int nextViewId = 1000;

    //加载loading
    private LoadingDialog loadingDialog = null;
    //拍照或从本地选择
    public final int pickRequestCode = 100;
    /**
     * The request codes are public because PersonalPage compares them with the code passed to its
     * onActivityResult. The three values (100 pick, 200 camera, 300 crop) must stay distinct for
     * that dispatch to work.
     */
    public final int cameraRequestCode = 200;
    public final int cropRequestCode = 300;

    /**
     * The camera app writes the full photo here through EXTRA_OUTPUT, and PersonalPage reads it
     * back from this path to feed the cropper.
     */
    public final String tempImagePath = FileUtils.getWorkDirectory() + File.separator + "user_temp_head_img.jpg";
    /**
     * The crop activity writes its output here; uploadAvatar then rewrites the file and sends it
     * as the upload.
     */
    public final String cropImagePath = FileUtils.getWorkDirectory() + File.separator + "user_crop_head_img.jpg";

    public PersonalInfoView(Context context) {
        super(context);

        initAvatarDialog();
        initGenderDialog();
        initLoadingDialog();
        // initTitleBar must run before the first addDivider, because it takes id 1001, which that
        // divider's BELOW rule points at.
        initTitleBar();

        addDivider(40);
        initAvatarRow();
        addDivider(0);

        initNicknameRow();
        addDivider(0);

        initGenderRow();
        addDivider(0);

        // This second divider directly follows the gender row's divider. Its scaled 40 top margin
        // leaves a gap between the two one-pixel lines, which sets the address row apart as its
        // own group.
        addDivider(40);
        initAddressRow();
        addDivider(0);

        // refreshUserInfo must run last, because it writes into the avatar, nickname and gender
        // rows built above.
        refreshUserInfo();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * 设置头像选择时dialog
     *
     */
    private void initAvatarDialog(){
        // The button order decides the callback: "拍照" (take photo) arrives as onFirstOptionClick
        // and starts the camera, and the gallery entry arrives as onSecondOptionClick.
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("拍照");
        buttons.add("从手机相册选择");
        avatarDialog = new ActionSheetView(getContext(), buttons);
        avatarDialog.setOnModifyDialogListener(this);
    }

    /**
     * 设置性别选择时dialog
     */
    private void initGenderDialog(){
        // The first option ("男", male) sends gender 1 and the second ("女", female) sends gender 0,
        // matching the mapping in onRequestFinished.
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("男");
        buttons.add("女");
        genderDialog = new ActionSheetView(getContext(), buttons);
        genderDialog.setOnModifyDialogListener(this);
    }

    /**
     * 添加分割线
     */
    private void addDivider(int topMargin) {
        View view = new View(this.getContext());
        // Draws a full-width line one pixel high. The top margin is scaled by ScreenUtils, so 40
        // becomes a screen-dependent gap while 0 keeps the line flush with the row above.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(RelativeLayout.BELOW, this.nextViewId);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(topMargin);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#c4c4c4"));
        // The id is incremented only after the BELOW rule is set, so the divider anchors to the
        // previous view's id and claims the next id for itself.
        view.setId(++this.nextViewId);
        addView(view);
    }

    /**
     * 设置title
     */
    private void initTitleBar(){
        titleBar = new TitleBar(this.getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        // Back navigation from the title bar finishes the top page, the same result as
        // PersonalPage.onBackPressed.
        titleBar.setOnBackClickListener(new BackClickListener(this));
        titleBar.setTitle("个人资料");
        // The title bar gets no BELOW rule, so it sits at the top, and its id becomes the anchor
        // for the first divider.
        titleBar.setId(++nextViewId);
        addView(titleBar);
        setBackgroundColor(Color.parseColor("#f2f2f2"));
    }

    private void initAvatarRow() {
        this.avatarRow = new SettingItemView(this.getContext());
        // The avatar row is 139 scaled units tall, while the nickname, gender and address rows are
        // 88, leaving room for the avatar image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(139));
        layoutParams.addRule(RelativeLayout.BELOW, this.nextViewId);
        this.avatarRow.setLayoutParams(layoutParams);
        this.avatarRow.addIcon();
        this.avatarRow.setId(++this.nextViewId);
        this.avatarRow.setInfo("用户头像");
        this.avatarRow.setOnClickListener(this);
        addView(this.avatarRow);
    }

    private void initNicknameRow() {
        this.nicknameRow = new SettingItemView(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
        layoutParams.addRule(RelativeLayout.BELOW, this.nextViewId);
        this.nicknameRow.setLayoutParams(layoutParams);
        this.nicknameRow.setId(++this.nextViewId);
        this.nicknameRow.setInfo("用户昵称");
        this.nicknameRow.addIcon();
        this.nicknameRow.setOnClickListener(this);
        addView(this.nicknameRow);
    }

    private void initGenderRow() {
        this.genderRow = new SettingItemView(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
        layoutParams.addRule(RelativeLayout.BELOW, this.nextViewId);
        this.genderRow.setLayoutParams(layoutParams);
        this.genderRow.setId(++this.nextViewId);
        this.genderRow.setInfo("性别");
        this.genderRow.addIcon();
        this.genderRow.setOnClickListener(this);
        addView(this.genderRow);
    }

    private void initAddressRow() {
        this.addressRow = new SettingItemView(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
        layoutParams.addRule(RelativeLayout.BELOW, this.nextViewId);
        this.addressRow.setLayoutParams(layoutParams);
        this.addressRow.setId(++this.nextViewId);
        this.addressRow.setInfo("我的收货地址");
        this.addressRow.setOnClickListener(this);
        this.addressRow.addIcon();
        addView(this.addressRow);
    }

    /**
     * 刷新用户数据
     */
    public void refreshUserInfo(){
        // Avatar and nickname are read from getLoginUser, and the gender text from getCurrentUser.
        // onRequestFinished calls this after saving the login user, and PersonalPage calls it when
        // it receives UpdateUserLoginState.
        avatarRow.setAvatar(UserManager.getLoginUser().userHead);
        nicknameRow.setRightText(UserManager.getLoginUser().userName);
        genderRow.setRightText(UserManager.getCurrentUser().userSex);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the four row fields, so only those rows
        // react; both sheets are shown anchored to this view.
        if(v == avatarRow){ //头像编辑
            avatarDialog.show(this);

        }else if(v == nicknameRow){//用户昵称编辑
            PageManager.getSharedInstance().openPage("ModifyUserNicknamePage",false, null);
        }else if(v == genderRow){
            genderDialog.show(this);

        } else if (v == addressRow) {//管理收货地址
            // A non-null, non-empty saved address list opens the list page, with PageFrom set to
            // 1. A null or empty list goes straight to the address management page.
            if (AddressManager.getInstance().getAddressList() != null &&
                    AddressManager.getInstance().getAddressList().size() != 0){
                Bundle bundle = new Bundle();
                //source page
                bundle.putInt("PageFrom", 1);
                PageManager.getSharedInstance().openPage("MyAddressPage",false, bundle);
            }else{
                PageManager.getSharedInstance().openPage("MyAddressManagePage",false, null);
            }
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(){
        // Runs after the crop activity has written cropImagePath. The image is loaded through
        // ImageRequest as a display bitmap and written back as JPEG over the same path, so the
        // uploaded file is that re-encoded version. The bitmap is recycled right after saving, and
        // no loading dialog is shown for this request.
        ImageRequest imageRequest = new ImageRequest(FileUtils.toFileUri(cropImagePath));
        Bitmap bmp = imageRequest.loadDisplayBitmap();
        BitmapUtils.saveJpegToPath(bmp, cropImagePath);
        bmp.recycle();
        UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest(this);
        // The upload takes its token from getCurrentUser, while the gender requests take theirs
        // from getLoginUser.
        uploadAvatarRequest.setToken(UserManager.getCurrentUser().userToken);
        uploadAvatarRequest.setImagePath(cropImagePath);
        NetworkManager.getInstance().addRequest(uploadAvatarRequest);
    }

    @Override
    public void onFirstOptionClick(View view) {
        //男
        if(view == genderDialog){
            // The gender codes are 1 for male here and 0 for female, matching the mapping in
            // onRequestFinished. The request always carries the current nickname too.
            ModifyUserInfoRequest request = new ModifyUserInfoRequest(this);
            request.setToken(UserManager.getLoginUser().userToken);
            request.setGender(1);
            request.setNickname(UserManager.getLoginUser().userName);
            NetworkManager.getInstance().addRequest(request);
            // Stays visible until onRequestFinished dismisses it.
            loadingDialog.showIn(this);
        }
        else if(view == avatarDialog){
            // The camera writes the photo to tempImagePath through EXTRA_OUTPUT. The intent is
            // started from the page tagged "PersonalPage", so the result reaches that page's
            // onActivityResult with cameraRequestCode.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
            PageManager.getSharedInstance().findPageByTag("PersonalPage").startActivityForResult(intent, cameraRequestCode);
        }
    }

    @Override
    public void onSecondOptionClick(View view) {
        if(view == genderDialog){
            // The female option sends the same request shape as the male option, but with gender
            // 0, and it keeps the loading dialog up until the request finishes.
            ModifyUserInfoRequest request = new ModifyUserInfoRequest(this);
            request.setToken(UserManager.getLoginUser().userToken);
            request.setGender(0);
            request.setNickname(UserManager.getLoginUser().userName);
            NetworkManager.getInstance().addRequest(request);
            loadingDialog.showIn(this);
        }else if(view == avatarDialog){
            // Picking from the gallery requires external storage. Without it, a toast shows the
            // no-SD-card message and no intent is started.
            if (!FileUtils.isExternalStorageAvailable()) {
                Toast.makeText(this.getContext(), this.getResources().getText(R.string.str_err_nosd).toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The picked image comes back as the result's data URI, which PersonalPage passes on
            // to the cropper.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            PageManager.getSharedInstance().findPageByTag("PersonalPage").startActivityForResult(intent, pickRequestCode);
        }

    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // The loading dialog is hidden first on every finish, including network errors and avatar
        // uploads.
        loadingDialog.hide2();
        // A network exception is checked before the request type, so either request only shows the
        // generic network toast in that case.
        if(task.isNetworkException()){
            Toast.makeText(getContext(),"网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT).show();
        }else if(task instanceof ModifyUserInfoRequest){ //修改昵称 ，性别
            ModifyUserInfoRequest resquest = (ModifyUserInfoRequest) task;
            TTSUserInfo user = resquest.user;
            // Only status 200 counts as success. The returned user then replaces the id, avatar,
            // nickname and gender on the login user, which is saved before the rows are redrawn
            // from it.
            if(resquest.status == 200){
                UserInfo userInfo = UserManager.getLoginUser();
                userInfo.userId = user.userId;
                userInfo.userHead = user.avatarUrl;
                userInfo.userName = user.nickname;
                //后台返回0表示女，1表示男
                userInfo.userSex = user.gender==0?"女":"男";
                UserManager.saveLoginUser();
                refreshUserInfo();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("UpdateUserLoginState", true);
                // Notifies MyPage with the same UpdateUserLoginState key that
                // PersonalPage.onReceivePageParams checks, so that page can refresh its own user
                // display.
                PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, params);
                Toast.makeText(getContext(),"修改成功",Toast.LENGTH_SHORT).show();
            }else if(user != null){
                Toast.makeText(getContext(),user.detail,Toast.LENGTH_SHORT).show();
            }

        }else if(task instanceof UploadAvatarRequest){ //上传头像
            UploadAvatarRequest resquest = (UploadAvatarRequest) task;
            TTSUserInfo user = resquest.user;
            // A successful upload copies only the user id and avatar URL, leaving the nickname and
            // gender unchanged.
            if(resquest != null && resquest.status == 200){
                UserInfo userInfo = UserManager.getLoginUser();
                userInfo.userId = user.userId;
                userInfo.userHead = user.avatarUrl;
                UserManager.saveLoginUser();
                refreshUserInfo();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("UpdateUserLoginState", true);
                PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, params);
                Toast.makeText(getContext(),"修改成功",Toast.LENGTH_SHORT).show();
                // Temporary files are removed only after a successful upload, so a failed upload
                // leaves the photo and the crop on disk.
                clearTempFiles();
            }else if(user != null){
                Toast.makeText(getContext(),user.detail,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 上传完清空临时文件目录
     */
    private void clearTempFiles(){
        // Deletes every entry directly in the work directory, not just the two image files.
        // File.delete does not remove a subdirectory that still has contents.
        File dir = new File(FileUtils.getWorkDirectory());
        if(dir.isDirectory()){
            for(File file : dir.listFiles()){
                file.delete();
            }
        }
    }

}
