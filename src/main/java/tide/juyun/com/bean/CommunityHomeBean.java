package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, with its inner Result, so a populated instance can be serialized.
 */
public class CommunityHomeBean extends ResultBean implements Serializable {
	public Result result;

	public class Result implements Serializable {
		public String slide;
		public ArrayList<CommunityListItemBean> hotpost;
		public ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate;
		public ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic;
	}

}
