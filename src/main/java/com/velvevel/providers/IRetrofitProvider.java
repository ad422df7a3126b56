package com.velvevel.providers;

/**
 * This is a service provider for Retrofit APIs.
 */


public interface IRetrofitProvider<T>
{
	/**
	 * Gets an implementation of a Retrofit endpoint configured for our environment (test, production, etc).
	 *
	 * @return Returns the configured retrofit endpoint ready for use.
	 */
	T getProvider();
}
