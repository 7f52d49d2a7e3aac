/*
 * Checks config.properties from end to end through the server. It covers the defaults written when
 * the file is missing, a partial file filled out with defaults, and the setsafety and setcounting
 * commands updating both the running game and the saved file.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ConfigTest extends ServerTest
{
	@Test
	void writesTheDefaultsWhenTheFileIsMissing() throws Exception
	{
		start(null);
		assertHas(read("plugins/HideAndSeek/config.properties"), "safe1=0,0,0", "count2=0,0,0", "dq2=0,0,0", "specialCase=0");
	}

	@Test
	void readsTheCornersIntoTheGameAndKeepsDefaultsForMissingKeys() throws Exception
	{
		// The spaces in count1 exercise trimming. safe1 is missing, so hsdebug should show its
		// default of 0,0,0.
		start("count1=10, 60, 10\ncount2=12,70,12\n");
		assertHas(run("hsdebug"), "Safe1: 0,0,0", "Count1: 10,60,10", "Count2: 12,70,12");
		// alice steps into the 10 to 12 counting box read from the file, and the counting message
		// is expected.
		assertHas(run("join alice", "newgame alice", "move alice 12 70 12"), "alice is counting! RUN!");
	}

	@Test
	void setsafetySetsTheSafeAreaInTheGameAndTheFileOrGivesTheUsage() throws Exception
	{
		start(AREAS);
		assertHas(run("setsafety 30 60 30 32 70 32", "hsdebug"), "Set safety area to 30,60,30 and 32,70,32", "Safe1: 30,60,30", "Safe2: 32,70,32");
		assertHas(read("plugins/HideAndSeek/config.properties"), "safe1=30,60,30", "safe2=32,70,32", "count1=10,60,10");
		assertHas(run("setsafety 1 2"), "Correct usage: /setsafety <x1> <y1> <z1> <x2> <y2> <z2>");
		// bob was never made op, and the expected reply is the usage line sent to him.
		assertHas(run("join bob", "as bob setsafety 1 2 3 4 5 6"), "to bob: /setsafety <x1>");
		// A coordinate that is not a number should give the usage line and leave safe1 as it was.
		String output = run("setsafety 1 2 3 4 5 x", "hsdebug");
		assertHas(output, "Correct usage: /setsafety", "Safe1: 30,60,30");
	}

	@Test
	void setcountingFromAPlayerMovesTheCountingArea() throws Exception
	{
		start(AREAS);
		run("join alice", "op alice");
		assertHas(run("as alice setcounting 40 60 40 42 70 42"), "to alice: HideAndSeek: Set counting area to 40,60,40 and 42,70,42");
		// The old counting box at 11,64,11 should no longer start the count once setcounting has
		// moved the box.
		assertFalse(run("newgame alice", "move alice 11 64 11").contains("is counting"));
		assertHas(run("move alice 41 64 41"), "alice is counting! RUN!");
	}
}
