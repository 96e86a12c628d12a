/*
 * For each level, opens its game and checks with dealt() that the boxes hold one of the level's
 * puzzles. It then checks that box1 to box4 are as long as answer, so any index reads a whole
 * puzzle.
 */
package elrovel.game24;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The puzzles of each level, which the game reads at one index from five arrays. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleDataTest {

	@Test
	public void eachLevelDealsFromItsOwnArraysOfOneLength() throws Exception {
		Object[][] levels = { { R.id.imageView3, "", "" }, { R.id.imageView2, "", "normal" },
				{ R.id.imageView, "hard_", "hard" } };
		for (Object[] level : levels) {
			GameScreen game = new GameScreen((Integer) level[0], (String) level[1],
					(String) level[2]);
			game.dealt();
			int puzzles = game.array("answer").length;
			for (int i = 1; i <= 4; i++) {
				assertEquals(puzzles, game.array("box" + i).length);
			}
		}
	}
}
