/*
 * Mutable holder pairing a mobile_token string with one AddCommentItem; its accessors keep the
 * underscored field spelling, and both fields start null.
 */
package com.brarizo.sejasaapp.model.v1;

public class AddComment {
	private String mobile_token;
	private AddCommentItem comment;
	
	public String getMobile_token() {
		return mobile_token;
	}
	public void setMobile_token(String mobile_token) {
		this.mobile_token = mobile_token;
	}
	public AddCommentItem getComment() {
		return comment;
	}
	public void setComment(AddCommentItem comment) {
		this.comment = comment;
	}
	
}
