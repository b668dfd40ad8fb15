/*
 * A two-level tree: result holds boards, and each board's child list holds topics. Every class is
 * Serializable, so the whole tree can be written out in one go. Each getter returns the stored
 * list or value without copying it.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list of boards, each with its topics.
 */
public class TopicCategoryBean extends ResultBean implements Serializable {

	private ArrayList<TopicCategoryItemBean> result;

	public ArrayList<TopicCategoryItemBean> getResult() {
		return result;
	}

	/**
	 * One board: its title and its topics.
	 */
	public static class TopicCategoryItemBean implements Serializable {

		private String id;
		private String title;
		private String photo;
		private ArrayList<Child> child;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPhoto() {
			return photo;
		}

		public ArrayList<Child> getChild() {
			return child;
		}

		/**
		 * One topic: its title, company id, picture, follow state and follower count.
		 */
		public static class Child implements Serializable {

			private String id;
			private String title;
			private String companyid;
			private String photo;
			/**
			 * watchstatus and watchcount are the only fields in Child with setters, so a follow
			 * toggle can update a topic in place. Neither setter touches the other field, so the
			 * caller must change both.
			 */
			private int watchstatus;
			private int watchcount;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getCompanyid() {
				return companyid;
			}

			public String getPhoto() {
				return photo;
			}

			public int getWatchstatus() {
				return watchstatus;
			}

			public void setWatchstatus(int watchstatus) {
				this.watchstatus = watchstatus;
			}

			public int getWatchcount() {
				return watchcount;
			}

			public void setWatchcount(int watchcount) {
				this.watchcount = watchcount;
			}
		}
	}
}
