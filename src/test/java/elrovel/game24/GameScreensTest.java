/*
 * Runs one set of play checks on both game screens, Basic's GamePage and HardGamePlay, once for
 * each row of levels(). Each row gives the menu button for the level and the prefixes that
 * GameScreen puts before view ids and array names. Before each test a new game is opened from the
 * menu through the rules page. Tests write numbers into the boxes, combine them by tapping box,
 * operator, box, and idle the main looper 1.5 s to let the screen move on.
 */
package elrovel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The rules that GamePage (here on Basic) and HardGamePlay both play by. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameScreensTest {

	/**
	 * Each run is named after its row's first column, the screen name, which the constructor
	 * otherwise ignores.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> levels() {
		return Arrays.asList(new Object[][] {
				{ "GamePage", R.id.imageView3, "", "" },
				{ "HardGamePlay", R.id.imageView, "hard_", "hard" } });
	}

	private final int levelButton;
	private final String idPrefix;
	private final String arrayPrefix;
	private GameScreen game;

	public GameScreensTest(String screen, int levelButton, String idPrefix, String arrayPrefix) {
		this.levelButton = levelButton;
		this.idPrefix = idPrefix;
		this.arrayPrefix = arrayPrefix;
	}

	@Before
	public void open() throws Exception {
		game = new GameScreen(levelButton, idPrefix, arrayPrefix);
	}

	@Test
	public void playsAPuzzleToTwentyFour() throws Exception {
		// 1 + 2 puts 3 in box1 and on the bar, while box2 empties and stops taking taps; then 3 +
		// 3 = 6 and 6 × 4 = 24 raise the score from 0 to 24.
		game.write("1", "2", "3", "4");
		game.tap("box1", "plus", "box2");
		assertEquals("3", game.text("showBar"));
		assertEquals("3", game.text("box1"));
		assertEquals("", game.text("box2"));
		assertFalse(game.view("box2").isClickable());
		game.tap("box1", "plus", "box3", "box1", "multply", "box4");
		assertEquals("24", game.text("scoreNumber"));
		assertEquals(game.activity.getString(R.string.Congratulations), game.text("showBar"));

		// After the wait the bar clears and dealt() finds the new boxes among the level's puzzles.
		// An operator tapped before any box leaves the bar empty, and all four boxes take taps
		// again.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("", game.text("showBar"));
		game.dealt();
		game.tap("plus");
		assertEquals("", game.text("showBar"));
		for (int i = 1; i <= 4; i++) {
			assertTrue(game.view("box" + i).isClickable());
		}
	}

	@Test
	public void aMissCostsTwelveOnlyFromAPositiveScore() throws Exception {
		// The index is read before the boxes are overwritten, so the answer shown can be looked
		// up. 1 + 1 + 1 + 1 = 4 misses, and from 0 the score stays 0.
		int puzzle = game.dealt();
		game.write("1", "1", "1", "1");
		game.play("plus", "plus", "plus");
		assertEquals("0", game.text("scoreNumber"));
		assertEquals("Answer = " + game.array("answer")[puzzle], game.text("showBar"));

		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		// win() lifts the score to 24, so the same miss now takes it down to 12.
		game.win();
		game.write("1", "1", "1", "1");
		game.play("plus", "plus", "plus");
		assertEquals("12", game.text("scoreNumber"));
	}

	@Test
	public void anOperatorBeforeABoxDoesNothing() throws Exception {
		String box1 = game.text("box1");
		String box2 = game.text("box2");
		game.tap("plus");
		assertEquals("", game.text("showBar"));
		// With no operator between them, the bar shows box2's number, so box2 becomes the pick,
		// and neither box changes.
		game.tap("box1", "box2");
		assertEquals(box2, game.text("showBar"));
		assertEquals(box1, game.text("box1"));
		assertEquals(box2, game.text("box2"));
	}

	@Test
	public void aZeroCanBeTheFirstPick() throws Exception {
		game.write("0", "3", "8", "1");
		game.tap("box1", "minues", "box2");
		assertEquals("-3", game.text("box1"));
		assertEquals("", game.text("box2"));
	}

	@Test
	public void dividingByZeroIsRefusedAndNotCounted() throws Exception {
		// 8 ÷ 0 is refused with a toast and box1 keeps 8. Then 8 × 3 + 0 = 24 shows 24 on the bar,
		// and × 1 still wins, so the refused step used up none of the three steps.
		game.write("8", "0", "3", "1");
		game.tap("box1", "divideby", "box2");
		assertEquals(game.activity.getString(R.string.nozero), ShadowToast.getTextOfLatestToast());
		assertEquals("8", game.text("box1"));
		game.tap("box1", "multply", "box3", "box1", "plus", "box2");
		assertEquals("24", game.text("showBar"));
		game.tap("box1", "multply", "box4");
		assertEquals(game.activity.getString(R.string.Congratulations), game.text("showBar"));
	}

	@Test
	public void theClockStandsStillWhileThePageIsPaused() {
		assertEquals("00:00", game.text("timeNumber"));
		// Five seconds pass while the page runs and show as 00:05; the minute that passes between
		// pause and resume adds nothing.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		game.controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		game.controller.resume();
		assertEquals("00:05", game.text("timeNumber"));
	}
}
