/*
 * Holds an article-info response: the inherited ResultBean part plus a list of ArticalInfoBean
 * records. Each record carries an article's counters, title, photo, date and live status through
 * plain getters and setters, with no logic or validation.
 */
package tide.juyun.com.bean;

import java.util.ArrayList;

public class ArticalInfoResponse extends ResultBean{

	/**
	 * Null until setResult is called; the setter stores the caller's list itself, so later changes
	 * to that list show through getResult.
	 */
	private ArrayList<ArticalInfoBean> result;

	public void setResult(ArrayList<ArticalInfoBean> result) {
		this.result = result;
	}

	public ArrayList<ArticalInfoBean> getResult() {
		return result;
	}

	/**
	 * Non-static inner class, so code creating one directly needs an enclosing instance, as in
	 * outer.new ArticalInfoBean(); its int fields start at 0 and its String fields at null until
	 * set.
	 */
	public class ArticalInfoBean {
		 private  int globalid;
			 private  int	  commentnum;
			 private String date;
			 private int readcount;
			 private String photo;
			 private int watchcount;
			 private String title;
			 private int livestatus;
			 private int views;

			public String getPhoto() {
				return photo;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}

			public int getWatchcount() {
				return watchcount;
			}

			public void setWatchcount(int watchcount) {
				this.watchcount = watchcount;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public int getLivestatus() {
				return livestatus;
			}

			public void setLivestatus(int livestatus) {
				this.livestatus = livestatus;
			}

			public int getViews() {
				return views;
			}

			public void setViews(int views) {
				this.views = views;
			}

			public int getReadcount() {
				return readcount;
			}

			public void setReadcount(int readcount) {
				this.readcount = readcount;
			}

			@Override
			public String toString() {
				// Lists all nine fields, wrapping the String ones in single quotes, so an unset
				// title prints as title='null'.
				return "ArticalInfoBean{" +
						"globalid=" + globalid +
						", commentnum=" + commentnum +
						", date='" + date + '\'' +
						", readcount=" + readcount +
						", photo='" + photo + '\'' +
						", watchcount=" + watchcount +
						", title='" + title + '\'' +
						", livestatus=" + livestatus +
						", views=" + views +
						'}';
			}

			public void setGlobalid(int globalid) {
			 this.globalid = globalid;
		 }



		 public void setCommentnum(int commentnum) {
			 this.commentnum = commentnum;
		 }

		 public void setDate(String date) {
			 this.date = date;
		 }

		 public int getGlobalid() {
			 return globalid;
		 }

		 public int getCommentnum() {
			 return commentnum;
		 }

		 public String getDate() {
			 return date;
		 }
	}
}
