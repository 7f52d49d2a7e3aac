package com.elnovio.pinacoladaxb.HideAndSeek;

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
		start("count1=10, 60, 10\ncount2=12,70,12\n");
		assertHas(run("hsdebug"), "Safe1: 0,0,0", "Count1: 10,60,10", "Count2: 12,70,12");
		assertHas(run("join alice", "newgame alice", "move alice 12 70 12"), "alice is counting! RUN!");
	}
}
