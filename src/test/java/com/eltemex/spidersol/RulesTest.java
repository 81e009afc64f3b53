/*
 * Builds SpidersolActivity under Robolectric and loads its records from the "gamedat" preferences
 * before each test. Each test then drives gDat and Settings and asserts counts, ranks and reloaded
 * values.
 */
package com.eltemex.spidersol;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules under the jobs: interstitial count, score table, loading of the records. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	private SpidersolActivity activity;
	private SharedPreferences prefs;

	@Before
	public void create()
	{
		activity = Robolectric.buildActivity(SpidersolActivity.class).setup().get();
		prefs = activity.getSharedPreferences("gamedat", 0);
		Settings.initload(activity, prefs);
	}

	@Test
	public void interstitialOnTheFirstPushThenEveryFourthAndNoneInJapanese()
	{
		StringBuilder shown = new StringBuilder();
		for(int i = 0; i < 9; i++) shown.append(gDat.adInterPush(activity) ? 'x' : '.');
		// Pushes 1, 5 and 9 show an ad: the first, then every fourth after it.
		assertEquals("x...x...x", shown.toString());

		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
		try
		{
			// Under the Japanese locale no ad is shown and the stored push count stays as it was.
			int count = Settings.getOther(Settings.OTHERD_AD_INTER);
			assertEquals(false, gDat.adInterPush(activity));
			assertEquals(count, Settings.getOther(Settings.OTHERD_AD_INTER));
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}

	@Test
	public void scoresRankHighestFirstAndAverageOverClears()
	{
		// Only a score above every kept one returns true, so 400, which ranks second, returns
		// false.
		assertEquals(true, Settings.addScoreSave(1, 300));
		assertEquals(true, Settings.addScoreSave(1, 500));
		assertEquals(false, Settings.addScoreSave(1, 400));
		assertEquals(500, Settings.getScore(1, 0));
		assertEquals(400, Settings.getScore(1, 1));
		assertEquals(300, Settings.getScore(1, 2));
		assertEquals(-1, Settings.getScore(1, 3));
		// The stored average is ten times the one scoreAvg reports: (300 + 500 + 400) / 3 = 400,
		// kept as 4000.
		assertEquals(4000, Settings.getOther(Settings.OTHERD_NORMAL_SC_AVG));
		assertEquals(400, gDat.scoreAvg(1));
	}

	@Test
	public void recordsComeFromTheFileAndFromPreferencesWhenItIsDamaged() throws Exception
	{
		Settings.setOther(Settings.OTHERD_EASY_PLAY, 7);
		Settings.save();
		// The preferences now disagree with the saved file, and the reload takes 7, so the file
		// wins when it can be read.
		prefs.edit().putInt("otherdata" + Settings.OTHERD_EASY_PLAY, 3).commit();
		Settings.initload(activity, prefs);
		assertEquals(7, Settings.getOther(Settings.OTHERD_EASY_PLAY));

		try(FileOutputStream out = activity.openFileOutput(".dat", Context.MODE_PRIVATE))
		{
			// Two short lines replace the record file, and the next reload falls back to the 3 in
			// the preferences.
			out.write("false\n1\n".getBytes());
		}
		Settings.initload(activity, prefs);
		assertEquals(3, Settings.getOther(Settings.OTHERD_EASY_PLAY));
		assertEquals(true, Settings.soundEnabled);
	}
}
