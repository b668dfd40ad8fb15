package tide.juyun.com.bean.event;

/**
 * Event telling that a friend follow changed.
 */
public class FocusFriendLeftEvent {
}
