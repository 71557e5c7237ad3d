/*
 * Holds one list entry: a title, a subtitle and an image address. The constructor sets all three
 * through the setters, and the adapters read them through the getters. The fields are public, so
 * they can also be changed directly.
 */
package com.bellanix.www.jetwingmobile.models;

public class DealsModel {
	public String TitleName;
	public String SubTitleName;

	public String getTitleName() {
		return TitleName;
	}

	public void setTitleName(String titleName) {
		TitleName = titleName;
	}

	public String getSubTitleName() {
		return SubTitleName;
	}

	public void setSubTitleName(String subTitleName) {
		SubTitleName = subTitleName;
	}

	public DealsModel(String titlename, String subtitle,String imageURL){
		this.setTitleName(titlename);
		this.setSubTitleName(subtitle);
		this.setImageURL(imageURL);
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String ImageURL;



}
