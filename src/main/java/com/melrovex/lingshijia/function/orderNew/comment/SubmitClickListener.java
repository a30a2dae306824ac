/*
 * On the submit tap, turns the view's current choices into an appraisal: the order id, the chosen
 * tags split into ids and typed texts, and the star level, serialized to JSON with Gson. The
 * request carries the current user's token and is signed after its content is set. It is queued
 * with CommentView as the callback, so that view's onRequestFinished handles the reply and hides
 * the dialog.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import android.view.View;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.lingshijia.function.request.AppraiseRequest;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

class SubmitClickListener implements View.OnClickListener{
	final CommentView commentView;
	
	SubmitClickListener(CommentView commentView){
		this.commentView = commentView;
	}
	
	@Override
	public void onClick(View v) {
		AppraiseRequest.Data data = new AppraiseRequest.Data();
		data.orderNo = commentView.orderId;
		
		for(OrderCommentTagInfo info:commentView.selectedTags){
			// tags typed in by the user carry the id -1000 and are sent as text
			if(info.getId() == -1000){
				data.impresses.add(info.getText());
			}else{
				data.impressIds.add(info.getId());
			}
		}
		data.starLevel = commentView.starBar.getCommentStarLevel();
		
		AppraiseRequest request = new AppraiseRequest(commentView);
		request.setToken(UserManager.getCurrentUser().userToken);
		
		try {
			Gson gson = new Gson();
			request.setContent(gson.toJson(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
		
		// Hidden again in CommentView.onRequestFinished.
		commentView.loading.showIn(commentView);
	}
}
