package tide.juyun.com.bean.event;

/**
 * Event for the nested scrolling of the community page.
 */
public class NestedEvent {
}
