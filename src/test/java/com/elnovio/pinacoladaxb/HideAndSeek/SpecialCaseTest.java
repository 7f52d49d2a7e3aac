/*
 * Checks what specialCase=1 turns on: the platenew and door commands, which change fixed blocks
 * and restore them after a delay, plus the handling of punched blocks and item spawns. With the
 * default of 0, door gives its usage line and items spawn.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class SpecialCaseTest extends ServerTest
{
	@Test
	void platenewAndDoorChangeTheirBlocksAndChangeThemBack() throws Exception
	{
		start(AREAS + "specialCase=1\n");
		// A stone is placed where the plate torch appears, so that the test can see it come back
		// afterwards.
		run("join alice", "place alice -15 26 635 STONE");
		assertHas(run("platenew", "door red"), "Simulated new game plates", "New door chosen: red");
		// At 300 ms the changed blocks are checked; after the further 2300 ms, 2600 ms in all,
		// they should be restored.
		Thread.sleep(300);
		assertHas(run("block -15 26 635", "block -10 14 634", "block -11 14 627"),
				"Block -15 26 635: REDSTONE_TORCH_ON", "Block -10 14 634: AIR", "Block -11 14 627: AIR");
		Thread.sleep(2300);
		// The restored torches also get back their data values, 3 and 4.
		assertHas(run("block -15 26 635", "block -10 14 634", "block -11 14 627"),
				"Block -15 26 635: STONE", "Block -10 14 634: REDSTONE_TORCH_OFF 3", "Block -11 14 627: REDSTONE_TORCH_OFF 4");
	}

	@Test
	void punchesAndItemSpawnsAreHandledWithSpecialCaseOne() throws Exception
	{
		start(AREAS + "specialCase=1\n");
		run("join alice", "join bob", "place alice 3 64 3 WEB", "place alice 4 64 4 WEB");
		// With no game running, punching a web clears it.
		assertHas(run("punch bob 3 64 3"), "Block 3 64 3: AIR");
		run("newgame alice", "move alice 11 64 11");
		// bob is not the seeker, so his punch should not be called cheating.
		assertFalse(run("punch bob 4 64 4").contains("cheat"));
		// The seeker alice, punching while counting, is accused of cheating and the web stays.
		assertHas(run("punch alice 4 64 4"), "alice is trying to cheat!!!", "Block 4 64 4: WEB");
		assertHas(run("drop alice"), "Item spawn cancelled");
	}

	@Test
	void specialCaseZeroLeavesTheDoorsAndItemsAlone() throws Exception
	{
		start(AREAS);
		assertHas(run("door red", "join alice", "drop alice"), "/door <colour>", "Item spawned");
	}
}
