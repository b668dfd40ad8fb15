package tide.juyun.com.bean.event;

/**
 * Event telling that the user's photo or avatar changed.
 */
public class PhotoNitifyEventBean {
}
