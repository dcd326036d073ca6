/*
 * Bridges the game's GameWorksResolver calls to Google Play Games through a lazily created
 * GameHelper. The host activity must call initialize and then forward onStart, onStop and
 * onActivityResult. Each of these, and every resolver method, checks the helper for null, so calls
 * made before initialize do nothing. The sign-in outcome arrives through the GameHelper listener
 * callbacks, which set _connected, and the leaderboard and achievement methods act only while that
 * flag is true. Sign-in and sign-out are posted to the UI thread with runOnUiThread.
 */
package com.next.game;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.next.AndroidLauncher;
import com.next.game.gameutils.GameHelper;
import com.next.resolver.GameWorksResolver;

public class GameAdapter implements GameWorksResolver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GameHelper.GameHelperListener
{
    private final AndroidApplication _androidApplication;
    private GameHelper _gameHelper = null;
    /**
     * Set true only by onSignInSucceeded and cleared by onSignInFailed or logout; it gates every
     * leaderboard and achievement call.
     */
    private boolean _connected = false;

    public GameAdapter(AndroidApplication androidApplication) {
        _androidApplication = androidApplication;
    }

    /**
     * Creates the helper on the first call only. Repeated calls keep the same instance but still
     * call setup with this adapter as its listener.
     */
    public void initialize() {
        if (_gameHelper == null) {
            _gameHelper = new GameHelper(_androidApplication, 1);
            _gameHelper.setConnectOnStart(false);
        }
        _gameHelper.setup(this);
    }

    public void onStart(AndroidLauncher androidLauncher) {
        if (_gameHelper != null) {
            _gameHelper.onStart(androidLauncher);
        }
    }

    public void onStop() {
        if (_gameHelper != null) {
            _gameHelper.onStop();
        }
    }

    public void onActivityResult(int request, int response, Intent data) {
        if (_gameHelper != null) {
            _gameHelper.onActivityResult(request, response, data);
        }
    }

    /**
     * game works resolver
     **/
    @Override
    public void login() {
        // The helper call is posted to the UI thread, so login can be called from any thread. The
        // null check runs when the Runnable executes, not when it is posted.
        try {
            _androidApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_gameHelper != null) {
                        _gameHelper.beginUserInitiatedSignIn();
                    }
                }
            });
        } catch (Exception ex) {
            System.out.println("login::Error: " + ex.getMessage());
        }
    }

    @Override
    public void logout() {
        try {
            _androidApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_gameHelper != null) {
                        _gameHelper.disconnect();
                        // Cleared together with the disconnect, so later score and achievement
                        // calls are skipped at once.
                        _connected = false;
                    }
                }
            });
        } catch (Exception ex) {
            System.out.println("logout::Error: " + ex.getMessage());
        }
    }

    @Override
    public boolean isSignedIn() {
        // Reports false before initialize rather than failing.
        return (_gameHelper != null) ? _gameHelper.isSignedIn() : false;
    }

    @Override
    public void triggerLeaderboard(String leaderboard) {
        // When signed in, opens the leaderboard screen with request code 100. If the flag is set
        // but the helper is neither signed in nor already connecting, it starts sign-in instead.
        // While _connected is false nothing happens.
        if (_connected && _gameHelper != null) {
            if (_gameHelper.isSignedIn()) {
                _androidApplication.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(_gameHelper.getApiClient(), leaderboard), 100);
            }
            else if (!_gameHelper.isConnecting()) {
                login();
            }
        }
    }

    @Override
    public void submitScoreToLeaderboard(String leaderboard, int score) {
        if (_connected && _gameHelper != null) {
            // Skipped silently while not connected; no sign-in is attempted.
            Games.Leaderboards.submitScore(_gameHelper.getApiClient(), leaderboard, score);
        }
    }

    @Override
    public void triggerAchievements() {
        // Same pattern as triggerLeaderboard, using request code 101 for the achievements screen.
        if (_connected && _gameHelper != null) {
            if (_gameHelper.isSignedIn()) {
                _androidApplication.startActivityForResult(Games.Achievements.getAchievementsIntent(_gameHelper.getApiClient()), 101);
            }
            else if (!_gameHelper.isConnecting()) {
                login();
            }
        }
    }

    @Override
    public void unlockAchievement(String achievementId) {
        if (_connected && _gameHelper != null) {
            Games.Achievements.unlock(_gameHelper.getApiClient(), achievementId);
        }
    }

    @Override
    public void incrementAchievement(String achievementId, int numSteps) {
        if (_connected && _gameHelper != null) {
            // numSteps is passed unchanged to the incremental achievement.
            Games.Achievements.increment(_gameHelper.getApiClient(), achievementId, numSteps);
        }
    }

    /**
     * api client connection callback
     **/
    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * These api client callbacks are empty; connection state is tracked only through the
     * GameHelper listener methods below.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * game helper listener callback.
     */
    @Override
    public void onSignInFailed() {
        _connected = false;
    }

    @Override
    public void onSignInSucceeded() {
        _connected = true;
    }

}
