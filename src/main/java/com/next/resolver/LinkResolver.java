package com.next.resolver;

/**
 * Opens a platform link, such as the app's store page, by its id.
 */
public interface LinkResolver
{
	void showLink(int id);
}
