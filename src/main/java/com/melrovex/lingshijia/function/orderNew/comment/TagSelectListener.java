/*
 * Answers taps on the tag cloud. A select succeeds only when fewer than three tags are held and
 * tagAdapter.addTag accepts the tag, and only then is it recorded. A deselect succeeds only for a
 * held tag, which is then removed from both tagAdapter and selectedTags. Each method returns
 * whether it acted.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagFlowView;

class TagSelectListener implements TagFlowView.TagSelectListener{
	final CommentView commentView;
	
	TagSelectListener(CommentView commentView){
		this.commentView = commentView;
	}
	
	@Override
	public boolean onTagSelect(OrderCommentTagInfo info) {
		boolean result = false;
		// at most three tags can be selected
		if(commentView.selectedTags.size()<3){
			result = commentView.tagAdapter.addTag(info);
			if(result == true){
				commentView.selectedTags.add(info);
			}
		}
		return result;
	}
	
	@Override
	public boolean onTagDeselect(OrderCommentTagInfo info) {
		boolean result = false;
		if(!commentView.selectedTags.isEmpty()){
			if(commentView.selectedTags.contains(info)){
				result = true;
				commentView.tagAdapter.removeTag(info);
				commentView.selectedTags.remove(info);
			}
		}
		return result;
	}
}
