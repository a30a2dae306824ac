/*
 * Keeps selectedTags in step with the tag input box. A removed tag that is held is deselected in
 * the flow view and dropped from the list. A newly added tag is recorded only while the list holds
 * fewer than three.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagInputContainer;

class TagAdapterListener implements TagInputContainer.TagEditListener{
	final CommentView commentView;
	
	TagAdapterListener(CommentView commentView){
		this.commentView = commentView;
	}
	
	@Override
	public void onTagRemoved(OrderCommentTagInfo info) {
		if(!commentView.selectedTags.isEmpty()){
			if(commentView.selectedTags.contains(info)){
				commentView.tagView.deselectTag(info);
				commentView.selectedTags.remove(info);
			}
		}
	}
	
	@Override
	public void onTagAdded(OrderCommentTagInfo info) {
		// Records the new tag only while fewer than three are held.
		if(commentView.selectedTags.size()<3){
			commentView.selectedTags.add(info);
		}
	}
}
