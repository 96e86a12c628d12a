package elrovel.game24;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A game screen opened from the menu as the app does, and the taps a player makes on it. */
class GameScreen {
	final ActivityController<? extends Activity> controller;
	final Activity activity;
	private final String idPrefix;
	private final String arrayPrefix;

	/** Taps levelButton on the menu, then the rules page, e.g. ("hard_", "hard") for Hard. */
	GameScreen(int levelButton, String idPrefix, String arrayPrefix) throws Exception {
		controller = Start.tap(Start.tap(Start.launch(), levelButton), R.id.exlpanclick);
		activity = controller.get();
		this.idPrefix = idPrefix;
		this.arrayPrefix = arrayPrefix;
	}

	TextView view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(idPrefix + name, "id",
				activity.getPackageName()));
	}

	String text(String name) {
		return view(name).getText().toString();
	}

	void tap(String... names) throws Exception {
		for (String name : names) {
			Start.tap(controller, activity.getResources().getIdentifier(idPrefix + name, "id",
					activity.getPackageName()));
		}
	}

	/** Writes four numbers into the boxes. */
	void write(String... numbers) {
		for (int i = 0; i < 4; i++) {
			view("box" + (i + 1)).setText(numbers[i]);
		}
	}

	/** Three steps: box1 with box2, then with box3, then with box4. */
	void play(String first, String second, String third) throws Exception {
		tap("box1", first, "box2", "box1", second, "box3", "box1", third, "box4");
	}

	/** Plays 1 2 3 4 to 24 and waits for the next puzzle. */
	void win() throws Exception {
		write("1", "2", "3", "4");
		play("plus", "plus", "multply");
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
	}

	String[] array(String name) {
		Resources res = activity.getResources();
		return res.getStringArray(res.getIdentifier(arrayPrefix + name, "array",
				activity.getPackageName()));
	}

	/** The index of the puzzle in the boxes, in the level's arrays. */
	int dealt() {
		String[][] boxes = { array("box1"), array("box2"), array("box3"), array("box4") };
		for (int i = 0; i < boxes[0].length; i++) {
			if (text("box1").equals(boxes[0][i]) && text("box2").equals(boxes[1][i])
					&& text("box3").equals(boxes[2][i]) && text("box4").equals(boxes[3][i])) {
				return i;
			}
		}
		fail("the boxes hold no puzzle of the level");
		return -1;
	}
}
