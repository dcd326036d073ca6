// Stand-in for the Play Games sign-in helper (Play services are not served here): a sign-in is
// answered on the UI thread, always as a success, and lasts until disconnect(), across the
// activity's stops.
package com.next.game.gameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient _apiClient = new GoogleApiClient();
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private GameHelperListener _listener;
	private boolean _connectOnStart = true;
	private boolean _connecting;

	public GameHelper(Activity activity, int clientsFlags)
	{
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		_connectOnStart = connectOnStart;
	}

	public void setup(GameHelperListener listener)
	{
		_listener = listener;
	}

	public void onStart(Activity activity)
	{
		if (_connectOnStart)
		{
			beginUserInitiatedSignIn();
		}
	}

	public void onStop()
	{
		// The connection is kept while the activity is stopped.
	}

	public void onActivityResult(int request, int response, Intent data)
	{
		// Sign-in here needs no resolution screen, so no result is awaited.
	}

	public void beginUserInitiatedSignIn()
	{
		if (_connecting || _apiClient.isConnected())
		{
			return;
		}
		_connecting = true;
		_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// A disconnect() meanwhile cancels the sign-in.
				if (_connecting)
				{
					_connecting = false;
					_apiClient.connect();
					_listener.onSignInSucceeded();
				}
			}
		});
	}

	public void disconnect()
	{
		_connecting = false;
		_apiClient.disconnect();
	}

	public boolean isSignedIn()
	{
		return _apiClient.isConnected();
	}

	public boolean isConnecting()
	{
		return _connecting;
	}

	public GoogleApiClient getApiClient()
	{
		return _apiClient;
	}
}
