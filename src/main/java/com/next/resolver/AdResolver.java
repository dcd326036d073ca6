package com.next.resolver;

/**
 * The game's view of the platform's ads. Each id is the index of a banner or an interstitial in
 * the order they were added.
 */
public interface AdResolver
{
	void showInterstital(int id, boolean exit);

	void showBanner(int id);

	void hideBanner(int id);

	int getBannerPixelWidth(int id);

	int getBannerPixelHeight(int id);
}
