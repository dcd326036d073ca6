// Stand-in for the Play Games services (Play services are not served here). Calls are kept on
// the client; like the service, it refuses a client that is not connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private static GoogleApiClient connected(GoogleApiClient client)
	{
		if (!client.isConnected())
		{
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return client;
	}

	public static final class Leaderboards
	{
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			connected(client);
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		/** A leaderboard keeps the best score sent to it. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			connected(client)._scores.merge(leaderboardId, score, Math::max);
		}
	}

	public static final class Achievements
	{
		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			connected(client);
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}

		public static void unlock(GoogleApiClient client, String achievementId)
		{
			connected(client)._unlocked.add(achievementId);
		}

		public static void increment(GoogleApiClient client, String achievementId, int numSteps)
		{
			connected(client)._increments.merge(achievementId, numSteps, Integer::sum);
		}
	}
}
