package tide.juyun.com.bean.event;

/**
 * Event telling that a topic follow changed.
 */
public class FocusTopicEvent {
}
