/*
 * Plain Serializable data object with no logic: each getter returns exactly what its setter last
 * stored, so strings read as null and flags as false until set. Nothing checks or derives a value,
 * and no setter changes another field.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * A channel or category: its name, id, list URL, title, link type and kind flags.
 */
public class CategoryMore implements Serializable {

	private String channelName;
	private String channelID;
	private String listUrl;
	private String title;
	/**
	 * exlink, company and community are separate flags that default to false; setting one leaves
	 * the others as they were.
	 */
	private boolean exlink;
	private String linkType;
	private boolean company;
	private boolean community;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getListUrl() {
		return listUrl;
	}

	public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isExlink() {
		return exlink;
	}

	public void setExlink(boolean exlink) {
		this.exlink = exlink;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public boolean isCompany() {
		return company;
	}

	public void setCompany(boolean company) {
		this.company = company;
	}

	public boolean isCommunity() {
		return community;
	}

	public void setCommunity(boolean community) {
		this.community = community;
	}
}
