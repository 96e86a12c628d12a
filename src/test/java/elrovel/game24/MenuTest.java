/*
 * Checks the menu and the rules page by reading three things: the static UserNumber fields the
 * menu sets, the activity each click starts (through Robolectric's shadows), and the drawable each
 * button was made from. BUTTONS holds the menu's level buttons in level order, so BUTTONS[level -
 * 1] picks levels 1 to 3.
 */
package elrovel.game24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The menu (MainActivity) and the rules page (ExplanPage). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static final int[] BUTTONS = { R.id.imageView3, R.id.imageView2, R.id.imageView };

	@Test
	public void eachButtonStoresItsLevelCountsThePickAndOpensTheRules() throws Exception {
		// Each level gets a fresh menu, and fullAd is read just before the click, so the check is
		// that one click adds exactly one.
		for (int level = 1; level <= 3; level++) {
			ActivityController<MainActivity> menu = Start.launch();
			int picks = UserNumber.fullAd;
			menu.get().findViewById(BUTTONS[level - 1]).performClick();
			assertEquals(level, UserNumber.level);
			assertEquals(picks + 1, UserNumber.fullAd);
			Intent next = shadowOf(menu.get()).getNextStartedActivity();
			assertEquals(ExplanPage.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void theArtFollowsTheLanguage() throws Exception {
		// With no qualifiers the _eng images show; under zh the other set does.
		assertArt(R.drawable.main_button_basic_eng, R.drawable.main_button_easy_eng,
				R.drawable.main_button_hard_eng, R.drawable.noanswer_button_eng);
		// setQualifiers changes the configuration that later activities are built with, and
		// assertArt launches new ones each time.
		RuntimeEnvironment.setQualifiers("zh");
		assertArt(R.drawable.basic_button, R.drawable.easy_button, R.drawable.hard_button,
				R.drawable.noanswer_button);
		// Another language keeps the layouts' own images.
		RuntimeEnvironment.setQualifiers("fr");
		assertArt(R.drawable.main_button_basic_eng, R.drawable.main_button_easy_eng,
				R.drawable.main_button_hard_eng, R.drawable.noanswer_button_eng);
	}

	/**
	 * Reads the three menu buttons and, through a Hard game opened from a new menu, the noanswer
	 * button.
	 */
	private static void assertArt(int basic, int easy, int hard, int noAnswer) throws Exception {
		Activity menu = Start.launch().get();
		assertEquals(basic, background(menu.findViewById(R.id.imageView3)));
		assertEquals(easy, background(menu.findViewById(R.id.imageView2)));
		assertEquals(hard, background(menu.findViewById(R.id.imageView)));
		GameScreen game = new GameScreen(R.id.imageView, "hard_", "hard");
		assertEquals(noAnswer, background(game.activity.findViewById(R.id.hard_noanswer)));
	}

	private static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theRulesShowTheLevelAndATapOpensItsGame() throws Exception {
		// Each level leaves the rules page through a different view: the text for level 1,
		// exlpanclick for 2 and explanback for 3. Levels 1 and 2 both open GamePage.
		int[] rules = { R.string.explan_basic, R.string.explan_easy, R.string.explan_hard };
		int[] taps = { R.id.explantext, R.id.exlpanclick, R.id.explanback };
		Class<?>[] games = { GamePage.class, GamePage.class, HardGamePlay.class };
		for (int level = 1; level <= 3; level++) {
			ActivityController<? extends Activity> explan = Start.tap(Start.launch(),
					BUTTONS[level - 1]);
			Activity page = explan.get();
			TextView text = page.findViewById(R.id.explantext);
			assertEquals(page.getString(rules[level - 1]), text.getText().toString());
			Activity game = Start.tap(explan, taps[level - 1]).get();
			assertEquals(games[level - 1], game.getClass());
			// Leaving the page finishes it, so Back from the game returns to the menu.
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void anotherLevelKeepsTheLayoutsTextAndOpensNothing() {
		// Level 0 matches none of the three levels, so the page is built directly: its text stays
		// empty and a click starts no activity.
		UserNumber.level = 0;
		Activity page = Robolectric.buildActivity(ExplanPage.class).setup().get();
		assertEquals("", ((TextView) page.findViewById(R.id.explantext)).getText().toString());
		page.findViewById(R.id.exlpanclick).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
