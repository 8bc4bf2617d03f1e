/*
 * Starts the server from JUnit's run-start event, so it is up before any test class. Its data
 * folder is resolved against the working directory, and its keystore path and password come from
 * the javax.net.ssl trust-store system properties.
 */
package com.sysarix.dombira;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import musicserver.MusicServer;

/**
 * Starts the stand-in music server (stubs/server) once per test JVM, before any test class runs: surefire calls it as
 * its listener. The server's data set is stubs/server/musicserver; its keystore is the JVM's trust store.
 */
public class ServerStarter extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		MusicServer.start(new File("stubs/server/musicserver"), new File(System.getProperty("javax.net.ssl.trustStore")),
				System.getProperty("javax.net.ssl.trustStorePassword"));
	}
}
