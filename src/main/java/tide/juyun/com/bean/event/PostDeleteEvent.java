package tide.juyun.com.bean.event;

/**
 * Event telling that a post or photo was deleted.
 */
public class PostDeleteEvent {
}
