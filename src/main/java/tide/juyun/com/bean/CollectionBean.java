/*
 * Models a paged collection response: ResultBean's part, a Result with page, total and a list of
 * Collection items, and a second list of the same item type held directly on the outer object. The
 * outer list and Result's list are separate fields with separate accessors, so filling one leaves
 * the other null. Each Collection is a record of strings and ints with getters and setters and no
 * logic.
 */
package tide.juyun.com.bean;

import java.util.ArrayList;

public class CollectionBean extends ResultBean {

	private Result result;
	/**
	 * Independent of result.list; getList and setList here touch only this field.
	 */
	private ArrayList<Result.Collection> list;

	/**
	 * Non-static inner class, as is Collection inside it, so creating a Collection directly needs
	 * a Result, which in turn needs a CollectionBean: bean.new Result().new Collection().
	 */
	public class Result {

		private int page;

		private int total;

		private ArrayList<Collection> list;

		public void setPage(int page) {
			this.page = page;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setList(ArrayList<Collection> list) {
			this.list = list;
		}

		public int getPage() {
			return this.page;
		}

		public int getTotal() {
			return this.total;
		}

		public ArrayList<Collection> getList() {
			return this.list;
		}

		public class Collection {
			private String title;
			private String url;
			private int globalid;
			private String type;
			private String date;
			private String parent;
			private String juxian_companyid;
			private String juxian_liveid;
			/**
			 * Has a getter but no setter in this class, so unless it is filled at field level it
			 * keeps the int default 0.
			 */
			private int mediatype;
			/**
			 * doctype and doc_type are distinct fields with their own accessors; setting one does
			 * not change the other, and toString prints both.
			 */
			private String doctype;
			private String doc_type;
			private String photo;
			private String id;
			private String sharepicurl;

			public void setTitle(String title) {
				this.title = title;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setGlobalid(int globalid) {
				this.globalid = globalid;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public void setParent(String parent) {
				this.parent = parent;
			}

			public void setDoctype(String doctype) {
				this.doctype = doctype;
			}

			public String getTitle() {
				return this.title;
			}

			public String getUrl() {
				return this.url;
			}

			public int getGlobalid() {
				return this.globalid;
			}

			public String getType() {
				return this.type;
			}

			public String getDate() {
				return this.date;
			}

			public String getParent() {
				return this.parent;
			}

			public String getDoctype() {
				return this.doctype;
			}

			public String getJuxian_companyid() {
				return juxian_companyid;
			}

			public void setJuxian_companyid(String juxian_companyid) {
				this.juxian_companyid = juxian_companyid;
			}

			public String getJuxian_liveid() {
				return juxian_liveid;
			}

			public void setJuxian_liveid(String juxian_liveid) {
				this.juxian_liveid = juxian_liveid;
			}

			public int getMediatype() {
				return mediatype;
			}

			public void setDoc_type(String doc_type) {
				this.doc_type = doc_type;
			}

			public String getDoc_type() {
				return doc_type;
			}

			@Override
			public String toString() {
				// Prints all fourteen fields, quoting the String ones, so unset strings appear as
				// 'null' and unset ints as 0.
				return "Collection{" +
						"title='" + title + '\'' +
						", url='" + url + '\'' +
						", globalid=" + globalid +
						", type='" + type + '\'' +
						", date='" + date + '\'' +
						", parent='" + parent + '\'' +
						", juxian_companyid='" + juxian_companyid + '\'' +
						", juxian_liveid='" + juxian_liveid + '\'' +
						", mediatype=" + mediatype +
						", doctype='" + doctype + '\'' +
						", doc_type='" + doc_type + '\'' +
						", photo='" + photo + '\'' +
						", id='" + id + '\'' +
						", sharepicurl='" + sharepicurl + '\'' +
						'}';
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}

			public void setSharepicurl(String sharepicurl) {
				this.sharepicurl = sharepicurl;
			}

			public String getPhoto() {
				return photo;
			}

			public String getSharepicurl() {
				return sharepicurl;
			}
		}
	}

	public void setList(ArrayList<Result.Collection> list) {
		this.list = list;
	}

	public ArrayList<Result.Collection> getList() {
		return this.list;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Result getResult() {
		return this.result;
	}

}
