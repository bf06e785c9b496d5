/*
 * Robolectric's runner for the tests and AppHost, with one change: the org.apache.http classes are
 * taken from httpclient 4.5 alone. android-all holds a few classes of the platform's older copy (its
 * SSLSocketFactory among them) that don't fit 4.5's, so an https request would otherwise fail.
 */
package com.net.mail.brand.stub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
