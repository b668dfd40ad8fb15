/*
 * Serializable data object whose accessors store and return values unchanged, with no checks. id,
 * name, mediatype and buttonlist can only be read through getters. content, secondcategory,
 * sharepicurl and parent are written through setters and read back here only by toString. toString
 * gathers every field into one text for logging.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news, slide, push or category item: ids, texts, links, media kind and jump settings.
 */
public class NewsBean implements Serializable {

	/**
	 * id is an int that defaults to 0, while contentID is a separate String field; nothing keeps
	 * the two in step.
	 */
	private int id;
	private String title;
	private String contentID;
	private String contentUrl;
	private String photo;
	private String summary;
	private String content;
	private String docfrom;
	private String publishdate;
	private String name;
	private String type;
	private String doc_type;
	/**
	 * mediatype is an int that defaults to 0 when not filled in; the other kind fields (type,
	 * doc_type, jumptype) are strings.
	 */
	private int mediatype;
	private String jumptype;
	private String frame;
	private String secondcategory;
	private String allowcomment;
	/**
	 * exlink is the only boolean field and defaults to false until set.
	 */
	private boolean exlink;
	private String juxian_liveid;
	private String juxian_companyid;
	private String sharepicurl;
	private String parent;
	/**
	 * Nests further entries of this same type. Because NewsBean is Serializable, the nested list
	 * is serialized along with its parent. It stays null unless filled from outside.
	 */
	private ArrayList<NewsBean> buttonlist;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDocfrom() {
		return docfrom;
	}

	public void setDocfrom(String docfrom) {
		this.docfrom = docfrom;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDoc_type() {
		return doc_type;
	}

	public void setDoc_type(String doc_type) {
		this.doc_type = doc_type;
	}

	public int getMediatype() {
		return mediatype;
	}

	public String getJumptype() {
		return jumptype;
	}

	public void setJumptype(String jumptype) {
		this.jumptype = jumptype;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public void setSecondcategory(String secondcategory) {
		this.secondcategory = secondcategory;
	}

	public String getAllowcomment() {
		return allowcomment;
	}

	public void setAllowcomment(String allowcomment) {
		this.allowcomment = allowcomment;
	}

	public boolean isExlink() {
		return exlink;
	}

	public void setExlink(boolean exlink) {
		this.exlink = exlink;
	}

	public String getJuxian_liveid() {
		return juxian_liveid;
	}

	public void setJuxian_liveid(String juxian_liveid) {
		this.juxian_liveid = juxian_liveid;
	}

	public void setJuxian_companyid(String juxian_companyid) {
		this.juxian_companyid = juxian_companyid;
	}

	public String getJuxian_companyid() {
		return juxian_companyid;
	}

	public void setSharepicurl(String sharepicurl) {
		this.sharepicurl = sharepicurl;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public ArrayList<NewsBean> getButtonlist() {
		return buttonlist;
	}

	@Override
	public String toString() {
		// Joins every field in declaration order and puts string fields in single quotes; a null
		// prints as the word null. For example, id 5 and title A start the text as NewsBean{id=5,
		// title='A', ... buttonlist prints through ArrayList.toString, which calls toString on
		// each nested entry, so a deep tree gives a long string.
		return "NewsBean{" +
				"id=" + id +
				", title='" + title + '\'' +
				", contentID='" + contentID + '\'' +
				", contentUrl='" + contentUrl + '\'' +
				", photo='" + photo + '\'' +
				", summary='" + summary + '\'' +
				", content='" + content + '\'' +
				", docfrom='" + docfrom + '\'' +
				", publishdate='" + publishdate + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", doc_type='" + doc_type + '\'' +
				", mediatype=" + mediatype +
				", jumptype='" + jumptype + '\'' +
				", frame='" + frame + '\'' +
				", secondcategory='" + secondcategory + '\'' +
				", allowcomment='" + allowcomment + '\'' +
				", exlink=" + exlink +
				", juxian_liveid='" + juxian_liveid + '\'' +
				", juxian_companyid='" + juxian_companyid + '\'' +
				", sharepicurl='" + sharepicurl + '\'' +
				", parent='" + parent + '\'' +
				", buttonlist=" + buttonlist +
				'}';
	}
}
