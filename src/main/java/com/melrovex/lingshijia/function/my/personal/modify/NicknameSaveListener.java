/*
 * Handles the title bar's save click for NicknameEditView. It checks the typed nickname, then
 * builds a ModifyUserInfoRequest with the login user's token and gender and the edit view as
 * callback. It queues the request on NetworkManager and shows the view's loader.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.request.ModifyUserInfoRequest;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class NicknameSaveListener implements TitleBar.TitleBarRightListener
{
    final NicknameEditView owner;

    NicknameSaveListener(NicknameEditView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View backButton)
    {
        // Rejects empty text and text equal to the current user's name, so an unchanged nickname
        // never produces a request.
        if (!owner.nicknameInput.getText().toString().equals("") && !owner.nicknameInput.getText().toString().equals(UserManager.getCurrentUser().userName))
        {
            ModifyUserInfoRequest modifyUserInfoRequest = new ModifyUserInfoRequest(owner);

            modifyUserInfoRequest.setToken(UserManager.getLoginUser().userToken);
            modifyUserInfoRequest.setNickname(owner.nicknameInput.getText().toString());
            // Gender is sent back unchanged: a stored 女 becomes 0, and anything else, including
            // null, becomes 1.
            modifyUserInfoRequest.setGender("女".equals(UserManager.getLoginUser().userSex) ? 0 : 1);

            NetworkManager.getInstance().addRequest(modifyUserInfoRequest);

            // The loader is shown after sending. It is hidden only in NicknameEditView.onRequestFinished.
            owner.loadingDialog.showIn(owner);
        }
        else
        {
            Toast.makeText(owner.getContext(), "请填写新的昵称", Toast.LENGTH_SHORT).show();
        }
    }
}
