// Stand-in for the Play services connection result (Play services are not served here).
package com.google.android.gms.common;

public class ConnectionResult
{
}
