/*
 * Base class for the plugin tests. Each test gets a temporary folder as the server root, may write
 * files into it and starts the plugin from the test classpath. It then feeds console lines and
 * receives everything printed since the previous read. Standard output is swapped for a buffer
 * before each test and put back after it, so both the server's and the plugin's prints are
 * collected.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plug-in on the stand-in server, as its plugin.yml says, and plays console lines. */
abstract class ServerTest
{
	/**
	 * These corners are shared by most tests. There is no specialCase line, so that value keeps
	 * its default of 0.
	 */
	static final String AREAS = "safe1=1,60,1\nsafe2=5,70,5\ncount1=10,60,10\ncount2=12,70,12\ndq1=20,60,20\ndq2=25,70,25\n";

	@TempDir
	File folder;
	/**
	 * This holds on to the real standard output so that restoreOutput can put it back.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void captureOutput()
	{
		System.setOut(new PrintStream(output, true));
	}

	@AfterEach
	void restoreOutput()
	{
		System.setOut(console);
	}

	void write(String path, String text) throws IOException
	{
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	String read(String path) throws IOException
	{
		return Files.readString(new File(folder, path).toPath());
	}

	/** Writes the config (unless null), enables the plug-in and returns what it printed. */
	String start(String config) throws Exception
	{
		if (config != null)
		{
			write("plugins/HideAndSeek/config.properties", config);
		}
		server = new StandInServer(folder);
		// The test class loader finds plugin.yml and the plugin's main class on the test
		// classpath.
		server.start(getClass().getClassLoader());
		// Calling run with no lines returns what enabling printed and clears the buffer.
		return run();
	}

	String run(String... lines)
	{
		for (String line : lines)
		{
			server.console(line);
		}
		String text = output.toString();
		// Because the buffer is reset here, each call returns only the output produced since the
		// previous call.
		output.reset();
		return text;
	}

	static void assertHas(String output, String... parts)
	{
		for (String part : parts)
		{
			// The failure message, which includes the whole output, is built only when the
			// assertion fails.
			assertTrue(output.contains(part), () -> "missing \"" + part + "\" in:\n" + output);
		}
	}
}
