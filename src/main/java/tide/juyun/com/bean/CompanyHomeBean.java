/*
 * Wraps a company home page response: ResultBean's part plus one CompanyHome record. That record
 * holds title, photo, watch count and status, list fields and a share URL, all kept as Strings
 * with plain accessors.
 */
package tide.juyun.com.bean;

public class CompanyHomeBean extends ResultBean {
	
	private CompanyHome result;
	
	
	@Override
	public String toString() {
		// Concatenation calls CompanyHome.toString, so an unset result prints as result=null
		// rather than throwing.
		return "CompanyHomeBean{" +
				"result=" + result +
				'}';
	}

	public CompanyHome getResult() {
		return result;
	}

	public void setResult(CompanyHome result) {
		this.result = result;
	}

	/**
	 * Non-static inner class; creating one directly needs an outer instance, as in bean.new
	 * CompanyHome().
	 */
	public class CompanyHome{
		
		private String title;
		private String photo;
		private String watchcount;
		private String watchstatus;
		/**
		 * dynamic and the three *_list fields are single Strings holding plain text, not
		 * collections.
		 */
		private String dynamic;
		private String live_list;
		private String video_list;
		private String textimage_list;
		private String shareurl;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getShareurl() {
			return shareurl;
		}
		public void setShareurl(String shareurl) {
			this.shareurl = shareurl;
		}

		@Override
		public String toString() {
			return "CompanyHome{" +
					"title='" + title + '\'' +
					", photo='" + photo + '\'' +
					", watchcount='" + watchcount + '\'' +
					", watchstatus='" + watchstatus + '\'' +
					", dynamic='" + dynamic + '\'' +
					", live_list='" + live_list + '\'' +
					", video_list='" + video_list + '\'' +
					", textimage_list='" + textimage_list + '\'' +
					", shareurl='" + shareurl + '\'' +
					'}';
		}
		public String getPhoto() {
			return photo;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
		/**
		 * The accessors for watchcount are named getWatchount and setWatchount, so a mapper
		 * working through bean properties sees a property named watchount, while one reading
		 * fields directly sees watchcount.
		 */
		public String getWatchount() {
			return watchcount;
		}
		public void setWatchount(String watchount) {
			this.watchcount = watchount;
		}
		public String getWatchstatus() {
			return watchstatus;
		}
		public void setWatchstatus(String watchstatus) {
			this.watchstatus = watchstatus;
		}
		public String getDynamic() {
			return dynamic;
		}
		public void setDynamic(String dynamic) {
			this.dynamic = dynamic;
		}
		public String getLive_list() {
			return live_list;
		}
		public void setLive_list(String live_list) {
			this.live_list = live_list;
		}
		public String getVideo_list() {
			return video_list;
		}
		public void setVideo_list(String video_list) {
			this.video_list = video_list;
		}
		public String getTextimage_list() {
			return textimage_list;
		}
		public void setTextimage_list(String textimage_list) {
			this.textimage_list = textimage_list;
		}
	}
}
