package tide.juyun.com.bean.event;

/**
 * Event carrying the position and title of the board picked on the board-select screen.
 */
public class PlateSelectEvent {

	/**
	 * The board's index in the select list when it was picked.
	 */
	private int position;
	private String title;

	public PlateSelectEvent(int position, String title) {
		this.position = position;
		this.title = title;
	}
}
