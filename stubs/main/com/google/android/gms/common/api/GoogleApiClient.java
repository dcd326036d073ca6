// Stand-in for the Play services client (Play services are not served here). It keeps what the
// game services were sent over it: the best score per leaderboard, the unlocked achievements and
// the steps added to each incremental one.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public final Map<String, Long> _scores = new HashMap<String, Long>();
	public final Set<String> _unlocked = new HashSet<String>();
	public final Map<String, Integer> _increments = new HashMap<String, Integer>();

	private boolean _connected;

	public void connect()
	{
		_connected = true;
	}

	public void disconnect()
	{
		_connected = false;
	}

	public boolean isConnected()
	{
		return _connected;
	}
}
