package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * One photo of a community post, an element of CommunityListItemBean.photos.
 */
public class PhotoBean implements Serializable {
}
