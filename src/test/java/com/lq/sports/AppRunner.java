package com.lq.sports;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.ApiServer;

/**
 * Runs the app under Robolectric against the replacement API server: the server starts once, before the
 * first Application, and api.url points the app at it. The server and this class stay outside the
 * sandbox, so tests read the same server that the app talks to.
 */
public class AppRunner extends RobolectricTestRunner {

    public static ApiServer server;

    public AppRunner(Class<?> testClass) throws Exception {
        super(testClass);
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("api.url", server.url());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(AppRunner.class.getName())
                .build();
    }
}
