package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, but its inner Result is not, so serializing a populated instance depends on how
 * Result is handled.
 */
public class CommunityHomeBean extends ResultBean implements Serializable {
	public Result result;

	public class Result {
		public String slide;
		public ArrayList<CommunityListItemBean> hotpost;
		public ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate;
		public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic;
	}

}
