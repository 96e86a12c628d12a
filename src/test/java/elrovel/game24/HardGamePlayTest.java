/*
 * Checks Hard's no-answer button. The game picks the puzzle, so openUntil reopens Hard games until
 * the dealt puzzle's entry in the answer array does or does not equal the no-answer text, as each
 * test needs. When asked, it plays a win first, which puts the score at 24.
 */
package elrovel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The no-answer button of HardGamePlay. */
@RunWith(RobolectricTestRunner.class)
public class HardGamePlayTest {

	@Test
	public void noAnswerOnAPuzzleWithoutAnswerScores() throws Exception {
		GameScreen game = openUntil(true, false);
		// Two taps raise the score from 0 only to 24, so the second tap adds nothing; after 1 s
		// the bar clears and a new Hard puzzle is dealt.
		game.tap("noanswer", "noanswer");
		assertEquals("24", game.text("scoreNumber"));
		assertEquals(game.activity.getString(R.string.Congratulations), game.text("showBar"));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals("", game.text("showBar"));
		game.dealt();
	}

	@Test
	public void noAnswerOnASolvablePuzzleShowsTheAnswerAndCostsTwelve() throws Exception {
		GameScreen game = openUntil(false, true);
		int puzzle = game.dealt();
		game.tap("noanswer");
		// From the win's 24, calling no answer on a solvable puzzle costs 12.
		assertEquals("12", game.text("scoreNumber"));
		assertEquals("Answer = " + game.array("answer")[puzzle], game.text("showBar"));
	}

	@Test
	public void noAnswerDoesNotScoreWhileAMissIsShown() throws Exception {
		GameScreen game = openUntil(true, false);
		game.write("1", "1", "1", "1");
		game.play("plus", "plus", "plus");
		// While the miss's answer is shown, the button scores nothing; after 1.5 s it takes taps
		// again.
		game.tap("noanswer");
		assertEquals("0", game.text("scoreNumber"));
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(game.activity.findViewById(R.id.hard_noanswer).isClickable());
	}

	/** Opens Hard games, each after a win if asked, until one deals a puzzle of the kind asked. */
	private static GameScreen openUntil(boolean withoutAnswer, boolean winFirst) throws Exception {
		for (int tries = 0; tries < 100; tries++) {
			GameScreen game = new GameScreen(R.id.imageView, "hard_", "hard");
			if (winFirst) {
				game.win();
			}
			if (game.array("answer")[game.dealt()].equals("無解") == withoutAnswer) {
				return game;
			}
		}
		fail("no such puzzle dealt");
		return null;
	}
}
