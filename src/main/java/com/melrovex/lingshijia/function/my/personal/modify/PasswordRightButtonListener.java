package com.melrovex.lingshijia.function.my.personal.modify;

import com.melrovex.lingshijia.function.register.form.AuthCodeView;
import com.melrovex.lingshijia.function.request.AskResetPasswordRequest;
import com.melrovex.support.network.NetworkManager;

/**
 * Resend-code button of AuthCodeView. Sends AskResetPasswordRequest again for the stored number.
 */
class PasswordRightButtonListener
  implements AuthCodeView.RightButtonListener
{
  final NewPasswordView page;

  PasswordRightButtonListener(NewPasswordView pageInput)
  {
    this.page = pageInput;
  }

  @Override
  public void onRightButtonClick()
  {
    // tele must already be set. The reply reaches NewPasswordView.onRequestFinished, which only
    // dismisses the dialog for this request type.
    this.page.loadingDialog.showIn(this.page);

      AskResetPasswordRequest request = new AskResetPasswordRequest(this.page);
      request.setUsername(this.page.tele);
      NetworkManager.getSharedInstance().addRequest(request);
  }
}
