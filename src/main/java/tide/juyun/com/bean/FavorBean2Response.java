/*
 * Wraps a paged FavorBean2 response: a Result with page, total and list, plus a separate top-level
 * list. The two lists are independent fields, so filling one leaves the other null.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavorBean2Response extends ResultBean implements Serializable {
	
	private ArrayList<FavorBean2> list;
	private Result result;

	public void setResult(Result result) {
		this.result = result;
	}

	public Result getResult() {
		return this.result;
	}

	/**
	 * Returns the status field inherited from ResultBean, which must be visible to subclasses for
	 * this to compile.
	 */
	public int getStatus() {
		return status;
	}

	public void setList(ArrayList<FavorBean2> list) {
		this.list = list;
	}

	public ArrayList<FavorBean2> getList() {
		return this.list;
	}

	public class Result {
		private int page;

		private int total;

		private ArrayList<FavorBean2> list;

		public void setPage(int page) {
			this.page = page;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setList(ArrayList<FavorBean2> list) {
			this.list = list;
		}

		public int getPage() {
			return this.page;
		}

		public int getTotal() {
			return this.total;
		}

		public ArrayList<FavorBean2> getList() {
			return this.list;
		}
	}
}
