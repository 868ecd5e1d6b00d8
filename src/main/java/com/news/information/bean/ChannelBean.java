/*
 * Serializable channel record with string fields and plain accessors, compared and hashed by id,
 * title and tj.
 */
package com.news.information.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable{

	/**
	 * Fixed value, so serialized instances stay readable as long as this number is unchanged.
	 */
	private static final long serialVersionUID = 5646846541L;
	private String id;
	private String title;
	private String pid;
	private String px;
	/**推荐字段*/
	private String tj;
	/**是否允许发表评论*/
	private String can_reply;
	public String getCan_reply() {
		return can_reply;
	}
	public void setCan_reply(String can_reply) {
		this.can_reply = can_reply;
	}
	public String getTj() {
		return tj;
	}
	public void setTj(String tj) {
		this.tj = tj;
	}	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setPid(String pid){
		this.pid = pid;
	}
	public String getPid(){
		return this.pid;
	}
	public void setPx(String px){
		this.px = px;
	}
	public String getPx(){
		return this.px;
	}
	
	 /**
	  * Two beans are equal when id, title and tj all match; pid, px and can_reply are ignored. The
	  * instanceof check returns false for null or any other type.
	  */
	 @Override
     public boolean equals(Object o)  {
         if (!(o instanceof ChannelBean))
             return false;
         if (o == this)
             return true;
         
         return (this.id.equals(((ChannelBean) o).id) && 
        		 this.title.equals(((ChannelBean) o).title) && 
        		 this.tj.equals(((ChannelBean) o).tj));
     }

	 /**
	  * Uses the same three fields as equals, with null counting as 0. For example, all three null
	  * gives 31*(31*0+0)+0 = 0.
	  */
	 @Override
     public int hashCode() {
         int result = (id == null) ? 0 : id.hashCode();
         result = 31 * result + ((title == null) ? 0 : title.hashCode());
         result = 31 * result + ((tj == null) ? 0 : tj.hashCode());
         return result;
     }
	
}
