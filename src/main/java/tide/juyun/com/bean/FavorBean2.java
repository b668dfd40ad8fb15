/*
 * Serves as one general-purpose record for likes, comments, replies, live items and articles. It
 * holds user and target details, content, identifiers, media links, live fields and counters, plus
 * nested lists of the same type for paged results and replies. There is no no-arg constructor: one
 * constructor fills only content and the two names, the other only the avatar, and everything else
 * is set through setters. It is Serializable with a fixed version id, and toString prints every
 * field, recursing into the nested lists.
 */
package tide.juyun.com.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class FavorBean2 implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8703765274885803565L;
	private String gid;  //和id是一个id
	private String userid;
	private String username;
	/**
	 * Filled by the three-argument constructor together with username and content.
	 */
	private String targetusername;

	private String targetavatar;
	private String time;

	/**
	 * Jackson's name for it is Title; gson, which reads the answers, ignores the annotation and
	 * fills it from title.
	 */
	@JsonProperty("Title")
	private String title;
	private String summary;
	private String photo;
	private String newstime;
	/**
	 * Jackson's name for it is ContentID; gson fills it from contentID.
	 */
	@JsonProperty("ContentID")
	private String contentID;

	private String href;
	private String url;
	private int type;
	private String parent;
	/**
	 * page and total sit beside list, so one FavorBean2 can carry a page of nested records the
	 * same way FavorBean2Response.Result does.
	 */
	private int page;
	private int total;
	/**
	 * list and reply hold nested FavorBean2 records. Because toString walks into them, an instance
	 * must not appear inside its own list or reply chain, or toString recurses until
	 * StackOverflowError.
	 */
	private ArrayList<FavorBean2> list;
	private String id;
	private String publishDate;
	private String content;
	/**
	 * globalid and GlobalID differ only in case and are separate fields with separate accessors
	 * (setGlobalid/getGlobalid versus setGlobalID/getGlobalID); setting one leaves the other
	 * untouched.
	 */
	private String globalid;
	private String GlobalID;
	private String avatar;
	private String date;
	private String message;//嘉宾留言
	private String online_number;
	private String coverpicture;
	private String live_state;
	private String comment;
	private String state;
	private String live;
	private String name;
	/**
	 * The boolean accessors are isExlink() and setExlink(), so a bean-property mapper names this
	 * property exlink, while field access uses isExlink.
	 */
	private boolean isExlink;

	private ArrayList<FavorBean2> reply;
	private String suoshulanmu;
	private String lastId;
	private int zancount;//点赞数量
	private int canzan;//1可赞0不可赞

	/**
	 * Only content, username and targetusername are set here; all other strings start null and
	 * ints 0. Because explicit constructors exist, Java generates no no-arg constructor, so new
	 * FavorBean2() does not compile.
	 */
	public FavorBean2(String content, String username, String targetusername) {
		this.content = content;
		this.username = username;
		this.targetusername = targetusername;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public String getParent() {
		return parent;
	}

	/**
	 * Stores the given icon URL as avatar and leaves every other field at its default.
	 */
	public FavorBean2(String mIconUrl) {
		this.avatar = mIconUrl;
	}

	@Override
	public String toString() {
		// Prints all 39 fields; canzan is wrapped in quotes although it is an int, so a likeable
		// item shows canzan='1'.
		return "FavorBean2{" +
				"gid='" + gid + '\'' +
				", userid='" + userid + '\'' +
				", username='" + username + '\'' +
				", targetusername='" + targetusername + '\'' +
				", targetavatar='" + targetavatar + '\'' +
				", time='" + time + '\'' +
				", title='" + title + '\'' +
				", summary='" + summary + '\'' +
				", photo='" + photo + '\'' +
				", newstime='" + newstime + '\'' +
				", contentID='" + contentID + '\'' +
				", href='" + href + '\'' +
				", url='" + url + '\'' +
				", type=" + type +
				", parent='" + parent + '\'' +
				", page=" + page +
				", total=" + total +
				", list=" + list +
				", id='" + id + '\'' +
				", publishDate='" + publishDate + '\'' +
				", content='" + content + '\'' +
				", globalid='" + globalid + '\'' +
				", GlobalID='" + GlobalID + '\'' +
				", avatar='" + avatar + '\'' +
				", date='" + date + '\'' +
				", message='" + message + '\'' +
				", online_number='" + online_number + '\'' +
				", coverpicture='" + coverpicture + '\'' +
				", live_state='" + live_state + '\'' +
				", comment='" + comment + '\'' +
				", state='" + state + '\'' +
				", live='" + live + '\'' +
				", name='" + name + '\'' +
				", isExlink=" + isExlink +
				", reply=" + reply +
				", suoshulanmu='" + suoshulanmu + '\'' +
				", lastId='" + lastId + '\'' +
				", zancount=" + zancount +
				", canzan='" + canzan + '\'' +
				'}';
	}

	public String getTargetavatar() {
		return targetavatar;
	}

	public void setTargetavatar(String targetavatar) {
		this.targetavatar = targetavatar;
	}

	public String getTargetusername() {
		return targetusername;
	}

	public void setTargetusername(String targetusername) {
		this.targetusername = targetusername;
	}

	public boolean isExlink() {
		return isExlink;
	}

	public void setExlink(boolean exlink) {
		isExlink = exlink;
	}

	public String getSuoshulanmu() {
		return suoshulanmu;
	}

	public void setSuoshulanmu(String suoshulanmu) {
		this.suoshulanmu = suoshulanmu;
	}

	public void setOnline_number(String online_number) {
		this.online_number = online_number;
	}

	public void setCoverpicture(String coverpicture) {
		this.coverpicture = coverpicture;
	}

	public void setLive_state(String live_state) {
		this.live_state = live_state;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnline_number() {
		return online_number;
	}

	public String getCoverpicture() {
		return coverpicture;
	}

	public String getLive_state() {
		return live_state;
	}

	public String getComment() {
		return comment;
	}

	public String getState() {
		return state;
	}

	public String getLive() {
		return live;
	}

	public String getName() {
		return name;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public String getLastId() {
		return lastId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Returns the raw ArrayList type, so callers get elements as Object and must cast them to
	 * FavorBean2; getReply, by contrast, keeps the element type.
	 */
	public ArrayList getList() {
		return list;
	}

	public String getMessage() {
		return message;
	}


	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentID() {
		return contentID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGlobalid(String globalid) {
		this.globalid = globalid;
	}

	public String getId() {
		return id;
	}

	/**
	 * zancount here is an int, unlike the String counts in CommunityListItemBean.
	 */
	public void setZancount(int zancount) {
		this.zancount = zancount;
	}

	public void setCanzan(int canzan) {
		this.canzan = canzan;
	}

	public int getZancount() {
		return zancount;
	}

	public int getCanzan() {
		return canzan;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getContent() {
		return content;
	}

	public String getGlobalid() {
		return globalid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNewstime() {
		return newstime;
	}

	public void setNewstime(String newstime) {
		this.newstime = newstime;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setList(ArrayList<FavorBean2> list) {
		this.list = list;
	}

	public void setGlobalID(String GlobalID) {
		this.GlobalID = GlobalID;
	}

	public int getPage() {
		return page;
	}

	public int getTotal() {
		return total;
	}

	public String getGlobalID() {
		return GlobalID;
	}

	public void setReply(ArrayList<FavorBean2> reply) {
		this.reply = reply;
	}

	public ArrayList<FavorBean2> getReply() {
		return reply;
	}
}
