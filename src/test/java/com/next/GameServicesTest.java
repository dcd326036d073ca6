/*
 * Robolectric tests that build the Android launcher activity and drive its GameAdapter through
 * sign-in and sign-out. They check that leaderboard and achievement screens start only while
 * signed in, and that scores, unlocks and increments reach the Google API client only while
 * connected. login() idles the main looper so queued sign-in work finishes before any assertion.
 * client() reads the adapter's private _gameHelper by reflection, so the recording client can be
 * inspected after the calls.
 */
package com.next;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.next.game.GameAdapter;
import com.next.game.gameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	/**
	 * JUnit builds a new instance for each test method, so every test starts from a freshly set-up
	 * launcher and a signed-out adapter.
	 */
	private final AndroidLauncher _launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	private final GameAdapter _games = _launcher._gameAdapter;

	private void login()
	{
		_games.login();
		// Work that login() posts to the main looper only runs once the looper is idled; without
		// this, isSignedIn() would still read false.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GoogleApiClient client() throws Exception
	{
		// The field is looked up by name, so renaming _gameHelper in GameAdapter breaks this
		// helper at run time, not at compile time.
		Field field = GameAdapter.class.getDeclaredField("_gameHelper");
		field.setAccessible(true);
		return ((GameHelper) field.get(_games)).getApiClient();
	}

	private void sendAll(int score)
	{
		_games.submitScoreToLeaderboard("board", score);
		// The achievement id carries the score, so the unlocked set shows exactly which calls got
		// through, e.g. "unlocked2".
		_games.unlockAchievement("unlocked" + score);
		_games.incrementAchievement("steps", score);
	}

	@Test
	public void boardsOpenOnlyWhileSignedIn()
	{
		ShadowActivity activity = shadowOf(_launcher);
		_games.triggerLeaderboard("board");
		_games.triggerAchievements();
		// While signed out, neither trigger call starts an activity.
		assertNull(activity.getNextStartedActivityForResult());
		assertFalse(_games.isSignedIn());

		login();
		assertTrue(_games.isSignedIn());
		_games.triggerLeaderboard("board");
		ShadowActivity.IntentForResult leaderboard = activity.getNextStartedActivityForResult();
		// The adapter starts the leaderboard screen with request code 100 and the achievements
		// screen with 101.
		assertEquals(100, leaderboard.requestCode);
		assertEquals("board", leaderboard.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		_games.triggerAchievements();
		assertEquals(101, activity.getNextStartedActivityForResult().requestCode);

		_games.logout();
		assertFalse(_games.isSignedIn());
		_games.triggerLeaderboard("board");
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void scoresAndAchievementsReachTheServiceOnlyWhileConnected() throws Exception
	{
		sendAll(1);
		login();
		sendAll(2);
		sendAll(3);
		_games.logout();
		sendAll(4);

		GoogleApiClient client = client();
		// Only the calls with 2 and 3 are made while connected: the board holds 3, which is both
		// the last and the highest of them; the increments add to 2 + 3 = 5; calls 1 and 4 leave
		// no trace.
		assertEquals(Map.of("board", 3L), client._scores);
		assertEquals(Map.of("steps", 5), client._increments);
		assertEquals(Set.of("unlocked2", "unlocked3"), client._unlocked);
	}
}
