package tide.juyun.com.bean.information;

/**
 * Article detail, holding the article's tag list.
 */
public class InformationDetail {

	/**
	 * The data part of the detail.
	 */
	public static class DataBean {

		/**
		 * The article of the detail.
		 */
		public static class ArticleBean {

			/**
			 * One tag of the article, holding its name.
			 */
			public static class TagListBean {

				/**
				 * The tag's display name, read directly.
				 */
				public String name;
			}
		}
	}
}
