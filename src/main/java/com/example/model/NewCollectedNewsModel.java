/*
 * Groups collected news into normal, video and image lists of CollectedNewsModel plus a count
 * object. The lists are stored and returned by reference, so changes made through a getter's
 * result reach every holder; each is null until set.
 */
package com.example.model;

import java.util.List;

public class NewCollectedNewsModel {
	
	private List<CollectedNewsModel> normal;
	private List<CollectedNewsModel> video;
	private List<CollectedNewsModel> image;
	private CollectedNewsNumberModel count;
	
	public List<CollectedNewsModel> getNormal() {
		return normal;
	}
	public void setNormal(List<CollectedNewsModel> normal) {
		this.normal = normal;
	}
	public List<CollectedNewsModel> getVideo() {
		return video;
	}
	public void setVideo(List<CollectedNewsModel> video) {
		this.video = video;
	}
	public List<CollectedNewsModel> getImage() {
		return image;
	}
	public void setImage(List<CollectedNewsModel> image) {
		this.image = image;
	}
	public CollectedNewsNumberModel getCount() {
		return count;
	}
	public void setCount(CollectedNewsNumberModel count) {
		this.count = count;
	}
	

}
