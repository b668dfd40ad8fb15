/*
 * Carries one community post as shown in a list: author details, text, media, counters, the like
 * and comment lists, and the topics it belongs to. It extends ResultBean and is Serializable, so
 * an instance can pass through Java serialization. All state is set and read through plain
 * accessors with no checks, and toString prints every field.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * If ResultBean is not itself Serializable, Java serialization skips its fields, and it must have
 * an accessible no-arg constructor for an instance to be read back.
 */
public class CommunityListItemBean extends ResultBean implements Serializable {

	/**
	 * Java serialization compares this id when reading, so changing it makes instances written
	 * before the change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8703765274885803265L;
	private String contentid;
	private String contenturl;
	private String title;
	private String date;
	private String name;
	private String sharepicurl;
	private String avatar;
	private String shareurl;

	/**
	 * Java serialization writes this list's elements too, as it does for zanlist, commentlist and
	 * topiclist, so PhotoBean, FavorBean2 and TopicCategoryBean.TopicCategoryItemBean.Child must
	 * all be Serializable for writeObject to succeed; FavorBean2 is.
	 */
	private ArrayList<PhotoBean> photos;

	private String photo;
	private int doctop;//1推荐
	private int doc_type;//1广场话题item 2个人话题item
	/**
	 * Counts are kept as Strings here, so code doing arithmetic on commentcount or zancount must
	 * parse them and handle bad text: Integer.parseInt("12") gives 12, while a null value throws
	 * NumberFormatException.
	 */
	private String commentcount;
	private String zancount;
	/**
	 * zanlist and commentlist are both FavorBean2 lists; the element type alone does not tell a
	 * like from a comment, only the list it sits in does.
	 */
	private ArrayList<FavorBean2> zanlist;

	private ArrayList<FavorBean2> commentlist;
	private String videourl;
	private String content;
	private int canzan;//1可赞0不可赞
	private String topiccategory;//品牌id

	private int participate;//是否参与推荐赞
	private String level;//用户级别
	private String userid;//用户id
	private int gender;//0男1女
	private int haswatch;//关注状态0=未关注；1=已关注；
	/**
	 * Spelled localtion, and its accessors follow that spelling, so property-based mapping uses
	 * the name localtion.
	 */
	private String localtion;


	private  ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topiclist;

	public String getLocaltion() {
		return localtion;
	}

	public void setLocaltion(String localtion) {
		this.localtion = localtion;
	}

	@Override
	public String toString() {
		// Concatenates all 27 fields. The list fields print through ArrayList.toString, which
		// calls each element's toString in turn, so a post with many likes or comments yields a
		// long string.
		return "CommunityListItemBean{" +
				"contentid='" + contentid + '\'' +
				", contenturl='" + contenturl + '\'' +
				", title='" + title + '\'' +
				", date='" + date + '\'' +
				", name='" + name + '\'' +
				", sharepicurl='" + sharepicurl + '\'' +
				", avatar='" + avatar + '\'' +
				", shareurl='" + shareurl + '\'' +
				", photos=" + photos +
				", photo='" + photo + '\'' +
				", doctop=" + doctop +
				", doc_type=" + doc_type +
				", commentcount='" + commentcount + '\'' +
				", zancount='" + zancount + '\'' +
				", zanlist=" + zanlist +
				", commentlist=" + commentlist +
				", videourl='" + videourl + '\'' +
				", content='" + content + '\'' +
				", canzan=" + canzan +
				", topiccategory='" + topiccategory + '\'' +
				", participate=" + participate +
				", level='" + level + '\'' +
				", userid='" + userid + '\'' +
				", gender=" + gender +
				", haswatch=" + haswatch +
				", localtion='" + localtion + '\'' +
				", topiclist=" + topiclist +
				'}';
	}

	public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> getTopiclist() {
		return topiclist;
	}

	public void setTopiclist(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topiclist) {
		this.topiclist = topiclist;
	}

	public int getHaswatch() {
		return haswatch;
	}

	public void setHaswatch(int haswatch) {
		this.haswatch = haswatch;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getParticipate() {
		return participate;
	}

	public void setParticipate(int participate) {
		this.participate = participate;
	}

	public String getTopiccategory() {
		return topiccategory;
	}

	public void setTopiccategory(String topiccategory) {
		this.topiccategory = topiccategory;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getContenturl() {
		return contenturl;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSharepicurl() {
		return sharepicurl;
	}

	public void setSharepicurl(String sharepicurl) {
		this.sharepicurl = sharepicurl;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public ArrayList<PhotoBean> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoBean> photos) {
		this.photos = photos;
	}

	public int getCanzan() {
		return canzan;
	}

	public void setCanzan(int canzan) {
		this.canzan = canzan;
	}

	public int getDoctop() {
		return doctop;
	}

	public void setDoctop(int doctop) {
		this.doctop = doctop;
	}

	public int getDoc_type() {
		return doc_type;
	}

	public void setDoc_type(int doc_type) {
		this.doc_type = doc_type;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getZancount() {
		return zancount;
	}

	public void setZancount(String zancount) {
		this.zancount = zancount;
	}

	public ArrayList<FavorBean2> getZanlist() {
		return zanlist;
	}

	public void setZanlist(ArrayList<FavorBean2> zanlist) {
		this.zanlist = zanlist;
	}

	public ArrayList<FavorBean2> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(ArrayList<FavorBean2> commentlist) {
		this.commentlist = commentlist;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
