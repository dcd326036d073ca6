package com.next.resolver;

/**
 * The game's view of the platform's game services: sign-in, leaderboards and achievements.
 */
public interface GameWorksResolver
{
	void login();

	void logout();

	boolean isSignedIn();

	void triggerLeaderboard(String leaderboard);

	void submitScoreToLeaderboard(String leaderboard, int score);

	void triggerAchievements();

	void unlockAchievement(String achievementId);

	void incrementAchievement(String achievementId, int numSteps);
}
