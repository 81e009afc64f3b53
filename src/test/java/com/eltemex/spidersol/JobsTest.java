/*
 * Runs the game's jobs end to end under Robolectric, each test from a fresh start: title
 * statistics, dealing by seed, moves, deck deals, completed suits, hints, undo, the pause menu,
 * records, the back and menu keys, a lifecycle pause and the debuggable build. Saved values are
 * read both through Settings and straight from the gamedat preferences, so a test can tell what
 * reached storage from what is only in memory.
 */
package com.eltemex.spidersol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import java.util.Arrays;

import lib.eltemex.RKLib;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import ralvira.framework.gl.Texture;

/**
 * The jobs of the game, each from the activity's start, through taps, drags and keys; the
 * asserts read what the code keeps (screen, gDat, Settings, the GameScreen's GM_DAT).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	/**
	 * Passed to newGame as the button of each mode, in mode order 0, 1, 2.
	 */
	private static final float EASY = 137, NORMAL = 213, HARD = 289;
	/**
	 * restart replaces it with a new instance for the next start.
	 */
	private Player p = new Player();

	@After
	public void stop() throws InterruptedException
	{
		p.stop();
	}

	/**
	 * The preferences file that holds the saved records and the sound flag, read straight to see
	 * what was stored.
	 */
	private static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("gamedat", 0);
	}

	/**
	 * True if any message logged under tag contains text, from Robolectric's captured log.
	 */
	private static boolean logged(String tag, String text)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	private void tapButton(int no)
	{
		p.tap(p.at("btnPos", no));
	}

	private static int[] deal(GM_DAT gm)
	{
		// Three ints per card, num, px and py, so two deals compare with assertArrayEquals; card 2
		// fills indexes 6 to 8.
		int[] d = new int[gm.card.length * 3];
		for(int c = 0; c < gm.card.length; c++)
		{
			d[c * 3] = gm.card[c].num;
			d[c * 3 + 1] = gm.card[c].px;
			d[c * 3 + 2] = gm.card[c].py;
		}
		return d;
	}

	@Test
	public void startReachesTitle()
	{
		p.start();
		assertTrue(p.screen() instanceof MainMenuScreen);
		assertEquals(gDat.GMSTATE_MAINMENU, gDat.now_state);
		assertNotNull(Assets.gparts);
		assertNotNull(Assets.GSOUND_OK);
		// The banner is visible after a normal start.
		assertEquals(View.VISIBLE, p.activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void titleStatisticsReadSettings()
	{
		prefs().edit().putInt("otherdata" + Settings.OTHERD_EASY_PLAY, 4)
				.putInt("otherdata" + Settings.OTHERD_EASY_CLEAR, 3)
				.putInt("otherdata" + Settings.OTHERD_EASY_SC_HIGH, 900)
				.putInt("otherdata" + Settings.OTHERD_EASY_SC_ALL, 1800)
				.putInt("otherdata" + Settings.OTHERD_HARD_SC_ALL, 99999999)
				.putInt("otherdata" + Settings.OTHERD_HARD_SC_AVG, 12345).commit();
		p.start();
		// 3 clears of 4 plays give 3 * 1000 / 4 = 750; the easy total 1800 over 3 clears gives
		// 600.
		assertEquals(750, gDat.clearPerc(0));
		assertEquals(600, gDat.scoreAvg(0));
		assertEquals(900, Settings.getOther(Settings.OTHERD_EASY_SC_HIGH));
		// With nothing stored for normal, both come out 0 rather than dividing by zero; hard's
		// stored 12345 over ten gives 1234 in integer division.
		assertEquals(0, gDat.clearPerc(1));
		assertEquals(0, gDat.scoreAvg(1));
		// Past the total's cap the stored average (times ten) stands in.
		assertEquals(1234, gDat.scoreAvg(2));
	}

	@Test
	public void newGameDealsEachModeFromItsSeed()
	{
		p.start();
		float[] buttons = { EASY, NORMAL, HARD };
		for(int mode = 0; mode < 3; mode++)
		{
			GM_DAT gm = p.newGame(buttons[mode], 4242);
			assertEquals(mode, gm.mode);
			// Each mode's counter sits 8 slots after the one before, so mode 1 reads
			// OTHERD_EASY_PLAY + 8.
			assertEquals(1, Settings.getOther(Settings.OTHERD_EASY_PLAY + mode * 8));
			int[] marks = new int[4];
			int table = 0, deck = 0;
			for(GCARD_DAT c : gm.card)
			{
				// num / 13 picks one of four marks, so with 104 cards easy has one mark of 104,
				// normal two of 52 and hard four of 26.
				marks[c.num / 13]++;
				// A negative row means the card is still in the deck.
				if(c.py >= 0) table++;
				else deck++;
			}
			// 54 on the table is four columns of 6 and six of 5; the other 50 are the deck's five
			// deals of ten.
			assertEquals(54, table);
			assertEquals(50, deck);
			assertEquals(5, gm.deck);
			int suits = 0;
			for(int m : marks) if(m > 0) { suits++; assertEquals(104 / (mode == 0 ? 1 : mode == 1 ? 2 : 4), m); }
			assertEquals(mode == 0 ? 1 : mode == 1 ? 2 : 4, suits);
			for(int x = 0; x < 10; x++) assertEquals(x < 4 ? 6 : 5, gm.fieldn[x]);
			// Back returns to the title, and the next game starts only after the fade ends.
			p.key(KeyEvent.KEYCODE_BACK);
			p.until(() -> p.screen() instanceof MainMenuScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		}
		// Three games started, one count each.
		assertEquals(3, Settings.getOther(Settings.OTHERD_PLAY));

		// The same seed deals the same cards again; another seed another deal.
		GM_DAT first = p.newGame(EASY, 4242);
		int[] d1 = deal(first);
		GameScreen g = p.game();
		// Rebuilt on the render thread with the seed unchanged, the deal must match card for card.
		p.render.queueEvent(() -> g.gm = new GM_DAT(0));
		p.frames(2);
		p.until(p::settled);
		assertArrayEquals(d1, deal(g.gm));
		// A seed one higher must change at least one card's number or place.
		p.render.queueEvent(() -> { Player.setSeed(g, 4243); g.gm = new GM_DAT(0); });
		p.frames(2);
		p.until(p::settled);
		assertFalse(Arrays.equals(d1, deal(g.gm)));
	}

	/** The card of the hint and the column it goes to, on a table that has one. */
	private int[] hintedMove(GM_DAT gm)
	{
		// The deck is dealt until a card move is hinted; five deals are all a deck holds, so
		// reaching a sixth pass fails the test.
		for(int i = 0; gm.hinta >= GameScreen.CARD_SET || gm.hintb < 0; i++)
		{
			assertTrue(i < 5);
			tapButton(GameScreen.GBTNB_DECK);
			p.until(p::settled);
		}
		// The target column is the px of the hinted target card.
		return new int[] { gm.hinta, gm.card[gm.hintb].px };
	}

	@Test
	public void moveDropsOnHigherRankAndTurnsTheLeftCard()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 7);
		int[] mv = hintedMove(gm);
		int c = mv[0], from = gm.card[c].px, py = gm.card[c].py, to = mv[1];
		int moves = gm.movec, score = gm.score, hidden = gm.fieldb[from], n = gm.fieldn[from] - py;

		// A drop on a column that doesn't take it puts it back.
		int bad = -1;
		// A column is refused when its top card's rank, num % 13, is not one above the dragged
		// card's.
		for(int x = 0; x < 10 && bad < 0; x++)
			if(x != from && gm.fieldn[x] > 0
					&& gm.card[p.<Integer>call("cardCNo", x, gm.fieldn[x] - 1)].num % 13 != gm.card[c].num % 13 + 1) bad = x;
		p.dragCard(p.at("cardPos", from, py), p.at("cardPos", bad, gm.fieldn[bad]));
		p.until(p::settled);
		// A refused drop leaves the card's column and the move count unchanged.
		assertEquals(from, gm.card[c].px);
		assertEquals(moves, gm.movec);

		int toN = gm.fieldn[to];
		p.dragCard(p.at("cardPos", from, py), p.at("cardPos", to, toN));
		p.until(p::settled);
		assertEquals(to, gm.card[c].px);
		assertEquals(toN, gm.card[c].py);
		// The run from row py to the column's end, n cards, joins the target.
		assertEquals(toN + n, gm.fieldn[to]);
		assertEquals(moves + 1, gm.movec);
		// Each move costs one point.
		assertEquals(score - 1, gm.score);
		// When the dragged card was the lowest face-up card over hidden ones, the hidden count
		// drops by one and the card under it has rev cleared.
		if(py == hidden && hidden > 0)
		{
			assertEquals(hidden - 1, gm.fieldb[from]);
			assertFalse(gm.card[p.<Integer>call("cardCNo", from, py - 1)].rev);
		}
	}

	@Test
	public void deckDealsOneCardToEachColumnFiveTimes()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 11);
		for(int deal = 1; deal <= 6; deal++)
		{
			tapButton(GameScreen.GBTNB_DECK);
			p.until(p::settled);
			int table = 0;
			for(int x = 0; x < 10; x++) table += gm.fieldn[x];
			// Deals 1 to 6 leave the deck 4, 3, 2, 1, 0, 0 and the table 64, 74, 84, 94, 104, 104:
			// a sixth tap on an empty deck changes nothing.
			assertEquals(Math.max(0, 5 - deal), gm.deck);
			assertEquals(54 + 10 * Math.min(deal, 5), table);
		}
	}

	@Test
	public void completedSuitGoesHome()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 3);
		p.layLastSuit(0);
		int score = gm.score;
		p.finishLastSuit();
		p.until(() -> p.settled() && gm.goalc == 1);
		assertEquals(GameScreen.MARK_S, gm.goalm[0]);
		assertEquals(0, gm.fieldn[0]);
		assertEquals(0, gm.fieldn[1]);
		// The finishing move costs 1 and the suit home adds 100.
		assertEquals(score - 1 + 100, gm.score);

		// Undoing the step takes back the goal's hundred and puts the suit back.
		tapButton(GameScreen.GBTNB_UNDO);
		p.until(() -> p.settled() && gm.goalc == 0);
		// Undo removes the 100 but not the move's point; the 13 cards go back as 12 in column 0
		// and 1 in column 1.
		assertEquals(score - 1, gm.score);
		assertEquals(12, gm.fieldn[0]);
		assertEquals(1, gm.fieldn[1]);
	}

	@Test
	public void hintShowsAMoveAndIsCounted()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 5);
		int hint = gm.hinta, target = gm.hintb;
		tapButton(GameScreen.GBTNB_HINT);
		p.until(() -> Settings.getOther(Settings.OTHERD_HINT) == 1 && gm.gbtn == GameScreen.GBTNB_NO);
		if(hint < GameScreen.CARD_SET)
		{
			assertEquals(GameScreen.CEFCF_HINT, gm.card[hint].flg);
			if(target >= 0) assertEquals(GameScreen.CEFCF_HINT, gm.card[target].flg);
		}
		else assertTrue(gm.dechint < 0);
	}

	@Test
	public void undoTakesBackTheLastStep()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 7);
		tapButton(GameScreen.GBTNB_DECK);
		p.until(p::settled);
		// One deal is taken from the deck before the move.
		assertEquals(4, gm.deck);
		int[] mv = hintedMove(gm);
		int c = mv[0], from = gm.card[c].px, py = gm.card[c].py, hidden = gm.fieldb[from];
		int[] before = deal(gm);
		int score = gm.score;
		p.dragCard(p.at("cardPos", from, py), p.at("cardPos", mv[1], gm.fieldn[mv[1]]));
		p.until(() -> p.settled() && gm.movec == 1);

		tapButton(GameScreen.GBTNB_UNDO);
		// The move cost one point and the undo costs one more, hence score - 2, while every card
		// and the hidden count return exactly.
		p.until(() -> p.settled() && gm.score == score - 2);
		assertArrayEquals(before, deal(gm));
		assertEquals(hidden, gm.fieldb[from]);
		assertEquals(1, Settings.getOther(Settings.OTHERD_UNDO));

		tapButton(GameScreen.GBTNB_UNDO);
		// A second undo takes back the deck deal, leaving no undo steps and the opening layout.
		p.until(() -> p.settled() && gm.deck == 5);
		assertEquals(0, gm.undono);
		for(int x = 0; x < 10; x++) assertEquals(x < 4 ? 6 : 5, gm.fieldn[x]);
	}

	/** Pause menu: sound off, then back to the game. */
	private void soundOffAndContinue(GM_DAT gm)
	{
		tapButton(GameScreen.GBTNB_MENU);
		p.until(() -> gm.gmst == GameScreen.GMST_PAUSE);
		tapButton(GameScreen.GBTNB_SE);
		p.until(() -> !Settings.soundEnabled && gm.gbtn == GameScreen.GBTNB_NO);
		tapButton(GameScreen.GBTNB_CONTINUE);
		p.until(p::settled);
	}

	@Test
	public void pauseMenu()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 9);
		soundOffAndContinue(gm);

		tapButton(GameScreen.GBTNB_MENU);
		p.until(() -> gm.gmst == GameScreen.GMST_PAUSE);
		GameScreen old = p.game();
		tapButton(GameScreen.GBTNB_NEW);
		p.until(() -> p.screen() instanceof GameScreen && p.screen() != old);
		// Starting a new game from the pause menu stored the sound setting and a play count of 1.
		assertFalse(prefs().getBoolean("soundEnabled", true));
		assertEquals(1, prefs().getInt("otherdata" + Settings.OTHERD_PLAY, 0));

		p.until(p::settled);
		tapButton(GameScreen.GBTNB_MENU);
		p.until(() -> p.game().gm.gmst == GameScreen.GMST_PAUSE);
		tapButton(GameScreen.GBTNB_TITLE);
		p.until(() -> p.screen() instanceof MainMenuScreen);
		// Going to the title stores the count again, now 2.
		assertEquals(2, prefs().getInt("otherdata" + Settings.OTHERD_PLAY, 0));
	}

	@Test
	public void eighthSuitClearsAndSavesTheScore()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 10);
		p.layLastSuit(7);
		p.finishLastSuit();
		p.until(() -> gm.gmst == GameScreen.GMST_CLEAR && gm.clearctt >= 40);
		assertEquals(8, gm.goalc);
		// One clear at 599 sets the high score and total to 599 and the average, kept times ten,
		// to 5990.
		assertEquals(599, gm.score);
		assertTrue(gm.nrecord);
		assertEquals(1, Settings.getOther(Settings.OTHERD_EASY_CLEAR));
		assertEquals(599, Settings.getOther(Settings.OTHERD_EASY_SC_HIGH));
		assertEquals(599, Settings.getOther(Settings.OTHERD_EASY_SC_ALL));
		assertEquals(5990, Settings.getOther(Settings.OTHERD_EASY_SC_AVG));
		assertEquals(1, prefs().getInt("otherdata" + Settings.OTHERD_EASY_CLEAR, 0));
		// The clear is reported to the analytics log with its mode.
		assertTrue(logged("FirebaseAnalytics", "content_type=easy"));

		tapButton(GameScreen.GBTNB_RTITLE);
		p.until(() -> p.screen() instanceof MainMenuScreen);
		// Returning to the title after a clear counts and opens an interstitial.
		assertEquals(1, Settings.getOther(Settings.OTHERD_AD_INTER));
		assertTrue(gDat.inter_pic);
		assertTrue(logged("RKLib", "ad inter opened"));
	}

	@Test
	public void deleteRecords()
	{
		prefs().edit().putInt("otherdata" + Settings.OTHERD_EASY_PLAY, 4)
				.putInt("otherdata" + Settings.OTHERD_HARD_CLEAR, 2).commit();
		p.start();
		// This title tap opens the message screen without the tutorial flag; the next tap leaves
		// it without clearing anything.
		p.tap(84, 368);
		p.until(() -> p.screen() instanceof MsgScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		assertFalse(gDat.tuto);
		p.tap(228, 396);
		p.until(() -> p.screen() instanceof MainMenuScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		assertEquals(4, Settings.getOther(Settings.OTHERD_EASY_PLAY));

		p.tap(84, 368);
		p.until(() -> p.screen() instanceof MsgScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		p.tap(92, 396);
		// Saved after every counter is cleared, on the render thread.
		p.until(() -> prefs().getInt("otherdata" + Settings.OTHERD_HARD_CLEAR, -1) == 0);
		// In memory the counter is 0 too, and the message screen stays until tapped again.
		assertEquals(0, Settings.getOther(Settings.OTHERD_EASY_PLAY));
		p.frames(3);
		assertTrue(p.screen() instanceof MsgScreen);
		p.tap(160, 396);
		p.until(() -> p.screen() instanceof MainMenuScreen);
	}

	@Test
	public void tutorialAndBack()
	{
		p.start();
		p.tap(236, 368);
		p.until(() -> p.screen() instanceof MsgScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		assertTrue(gDat.tuto);
		// The screen that is left is paused and disposed, not the one that comes.
		int[] disposed = { 0 };
		// The screen swapped in counts its dispose calls; leaving it must call dispose exactly
		// once.
		p.render.queueEvent(() -> p.activity.screen = new MsgScreen(p.activity) {
			@Override
			public void dispose()
			{
				disposed[0]++;
			}
		});
		p.frames(2);
		p.tap(160, 396);
		p.until(() -> p.screen() instanceof MainMenuScreen);
		assertEquals(1, disposed[0]);
	}

	@Test
	public void backKeyReturnsToTitleThenExits()
	{
		p.start();
		p.newGame(HARD, 13);
		p.key(KeyEvent.KEYCODE_BACK);
		p.until(() -> p.screen() instanceof MainMenuScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		p.tap(84, 368);
		p.until(() -> p.screen() instanceof MsgScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		p.key(KeyEvent.KEYCODE_BACK);
		p.until(() -> p.screen() instanceof MainMenuScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		// Back from a game or a message screen returns to the title; only back on the title
		// finishes the activity.
		assertFalse(p.activity.isFinishing());
		p.key(KeyEvent.KEYCODE_BACK);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void optionsMenuOpensTheMakersApps()
	{
		p.start();
		p.key(KeyEvent.KEYCODE_MENU);
		Menu menu = new RoboMenu(p.activity);
		// Preparing twice must not add a second item.
		p.activity.onPrepareOptionsMenu(menu);
		p.activity.onPrepareOptionsMenu(menu);
		assertEquals(1, menu.size());
		assertEquals("More apps.", menu.getItem(0).getTitle().toString());
		p.activity.onOptionsItemSelected(menu.getItem(0));
		Intent i = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(RKLib.url, i.getData());
		// Built from the package name up to its last dot: com.eltemex.spidersol gives com.eltemex.
		assertEquals("market://search?q=com.eltemex", i.getData().toString());
	}

	/** Ends the activity as a user leaving it would, and starts a new one over the same app data. */
	private void restart() throws InterruptedException
	{
		p.controller.pause().stop().destroy();
		p.stop();
		// In-memory records are reset, so what the next start shows comes only from storage.
		Arrays.fill(Settings.otherdata, 0);
		Settings.soundEnabled = true;
		p = new Player();
		p.start();
	}

	@Test
	public void recordsAreReadAgainByTheNextStart() throws InterruptedException
	{
		p.start();
		GM_DAT gm = p.newGame(NORMAL, 15);
		soundOffAndContinue(gm);
		p.layLastSuit(7);
		p.finishLastSuit();
		p.until(() -> gm.gmst == GameScreen.GMST_CLEAR);

		restart();
		// Sound off and the normal mode's counters survive the restart.
		assertFalse(Settings.soundEnabled);
		assertEquals(1, Settings.getOther(Settings.OTHERD_NORMAL_PLAY));
		assertEquals(1, Settings.getOther(Settings.OTHERD_NORMAL_CLEAR));
		assertEquals(599, Settings.getOther(Settings.OTHERD_NORMAL_SC_HIGH));

		p.tap(84, 368);
		p.until(() -> p.screen() instanceof MsgScreen && RKLib.FadeCheck(RKLib.FADE_NO));
		p.tap(92, 396);
		// Deleting records is stored too: after another restart the counters read 0 while sound
		// stays off.
		p.until(() -> Settings.getOther(Settings.OTHERD_NORMAL_CLEAR) == 0);
		restart();
		assertEquals(0, Settings.getOther(Settings.OTHERD_NORMAL_CLEAR));
		assertEquals(0, Settings.getOther(Settings.OTHERD_NORMAL_PLAY));
		assertFalse(Settings.soundEnabled);
	}

	@Test
	public void pauseAndResumeReloadTexturesAndGoOn()
	{
		p.start();
		GM_DAT gm = p.newGame(EASY, 16);
		GameScreen game = p.game();
		int[] reloads = { 0 };
		// A counting texture replaces the card sheet so that the reload on resume can be seen.
		p.render.queueEvent(() -> Assets.cparts = new Texture(p.activity, "cardset.png") {
			@Override
			public void reload()
			{
				reloads[0]++;
				super.reload();
			}
		});
		p.frames(2);
		int[] before = deal(gm);

		// After pause and resume the same screen and state go on: one reload, the deal unchanged,
		// and a deck tap still deals.
		p.controller.pause();
		p.controller.resume();
		p.until(() -> reloads[0] == 1);
		p.frames(3);
		assertEquals(game, p.screen());
		assertEquals(gm, game.gm);
		assertArrayEquals(before, deal(gm));
		assertEquals(GameScreen.GMST_MOVE, gm.gmst);
		tapButton(GameScreen.GBTNB_DECK);
		p.until(() -> p.settled() && gm.deck == 4);
	}

	@Test
	public void debugShortcutsInADebuggableBuild()
	{
		// Robolectric gives the package's ApplicationInfo; a debuggable build sets this flag.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.eltemex.spidersol").applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		p.start();
		// The debuggable flag reaches RKLib.debug_flg.
		assertTrue(RKLib.debug_flg);
		View banner = p.activity.findViewById(R.id.adView);
		// In a debuggable build, taps along the top hide the banner, show it again and open an
		// interstitial.
		p.tap(300, 10);
		p.until(() -> banner.getVisibility() == View.INVISIBLE);
		p.tap(190, 10);
		p.until(() -> banner.getVisibility() == View.VISIBLE);
		p.tap(10, 10);
		p.until(() -> logged("RKLib", "ad inter opened"));

		GM_DAT gm = p.newGame(EASY, 17);
		// A debug tap in the game clears it without counting the clear.
		p.tap(10, 420);
		p.until(() -> gm.gmst == GameScreen.GMST_CLEAR);
		assertEquals(0, Settings.getOther(Settings.OTHERD_EASY_CLEAR));
	}
}
