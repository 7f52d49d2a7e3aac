/*
 * Plays whole games on the server through console lines and checks the broadcasts and the hsdebug
 * dumps. AREAS puts the safe box at x and z 1 to 5, the counting box at 10 to 12 and the
 * disqualifying box at 20 to 25, each from y 60 to 70. Moves to 3, 11 and 22 at y 64 therefore
 * land inside those boxes, while 30, 40 and 50 land in none of them. Joined players start at the
 * world spawn, 0,64,0.
 */
package com.elnovio.pinacoladaxb.HideAndSeek;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class HideAndSeekTest extends ServerTest
{
	@Test
	void enablesWithoutPermissionsAndLetsOperatorsStartGames() throws Exception
	{
		// No plugins/Permissions folder exists here, so the server does not load Permissions.
		assertHas(start(AREAS), "[HideAndSeek] Version 1.0 enabled", "Permission system not detected, defaulting to OP");
		// The hit starts at 2 damage, so the expected 0 shows the damage was zeroed even though no
		// game is running.
		assertHas(run("join alice", "join bob", "hit alice bob"), "Damage dealt: 0");
		// alice is not op yet, so the only expected reply is the usage line.
		assertHas(run("as alice newgame"), "to alice: /newgame [player]");
		assertHas(run("op alice", "as alice newgame bob"), "alice has started a new game", "bob is the seeker");
	}

	@Test
	void enablesWithPermissionsAndAsksThemForHideAndSeekOp() throws Exception
	{
		// Writing this file also creates the plugins/Permissions folder, which makes the server
		// load Permissions.
		write("plugins/Permissions/players.properties", "alice=other.node, HideAndSeek.op\n");
		assertHas(start(AREAS), "Permissions enabled");
		// With Permissions loaded, being op is not enough: bob has no HideAndSeek.op node.
		assertHas(run("join alice", "join bob", "op bob", "as bob newgame"), "to bob: /newgame [player]");
		// alice's node list has another node and spaces before HideAndSeek.op, and the comma split
		// still finds it.
		assertHas(run("as alice newgame bob"), "alice has started a new game", "bob is the seeker");
	}

	@Test
	void newgameNamesTheSeekerOrTellsWhatIsWrong() throws Exception
	{
		start(AREAS);
		// Nobody has joined yet, so the online list is empty.
		assertHas(run("newgame"), "There are no players online");
		run("join alice", "join bob");
		// Two names are one too many for newgame.
		assertHas(run("newgame alice bob"), "Correct usage: /newgame <player>");
		assertHas(run("newgame carol"), "Target player is not online");
		assertHas(run("newgame bob", "hsdebug"), "A new game has been started", "bob is the seeker", "Players: alice (0, 0), bob (3, 0)");
		// After the wins change and a new game with alice, the dump should show alice as (3, 0)
		// and bob back at (0, 0).
		assertHas(run("hsdebug wins alice 2", "newgame alice", "hsdebug"), "Players: alice (3, 0), bob (0, 0)");
	}

	@Test
	void endgameEndsTheGameOrSaysThereIsNone() throws Exception
	{
		start(AREAS);
		assertHas(run("endgame"), "There is no hide-and-seek game running");
		// After endgame, both the player list and the seeker print as null.
		assertHas(run("join alice", "newgame", "endgame", "hsdebug"), "The game has ended", "Players: null", "Seeker: null");
	}

	@Test
	void hsdebugDumpsAndSetsTheGameState() throws Exception
	{
		start(AREAS);
		String dump = run("hsdebug");
		assertHas(dump, "Game State: 0", "Safe1: 1,60,1", "Disqualified2: 25,70,25");
		// The usage line is sent only when onCommand returns false, so its absence shows that the
		// dump was handled.
		assertFalse(dump.contains("/hsdebug"), dump);
		assertHas(run("hsdebug gameState 2", "hsdebug"), "Set gameState to 2", "Game State: 2");
	}

	@Test
	void seekerCountsThenSearchesAndDisqualifiesHidersInTheWrongPlace() throws Exception
	{
		start(AREAS);
		// bob and dave wait in the safe box, while carol stays at spawn when alice starts the
		// game.
		run("join alice", "join bob", "join carol", "join dave", "move bob 3 64 3", "move dave 3 64 3", "newgame alice");
		// alice entering the counting box starts the count, and carol, outside the safe box, is
		// disqualified at the same time.
		assertHas(run("move alice 11 64 11"), "alice is counting! RUN!", "carol has been disqualified");
		// dave is disqualified for entering the 20 to 25 box. alice moving out of the counting box
		// starts the search.
		assertHas(run("move dave 22 64 22", "move alice 30 64 30"), "<alice> Ready or not, here I come!", "dave has been disqualified");
		assertHas(run("hsdebug"), "Game State: 2", "alice (3, 0), bob (0, 0), carol (1, 0), dave (1, 0)", "Next Seeker: carol");
	}

	@Test
	void seekerHittingAHiderDuringTheSearchFindsIt() throws Exception
	{
		start(AREAS);
		// gameState 2 skips straight to the search.
		run("join alice", "join bob", "join carol", "newgame alice", "hsdebug gameState 2");
		// During the search, the hit still deals no damage and counts as a find.
		assertHas(run("hit alice bob"), "alice found bob (1 left)", "Damage dealt: 0");
		assertHas(run("hsdebug"), "alice (3, 1), bob (2, -1), carol (0, 0)", "Next Seeker: bob");
	}

	@Test
	void joinsQuitsAndRespawnsDuringAGame() throws Exception
	{
		start(AREAS);
		run("join alice", "join bob", "join carol", "newgame alice");
		// A player who joins before the search starts is told about the round that is coming.
		assertHas(run("join dave"), "to dave: HideAndSeek:  A new round with alice as the seeker is about to begin");
		run("hsdebug gameState 2");
		// A player who joins after the search starts sits out until the next round, and the
		// broadcast join message is changed to say so.
		assertHas(run("join erin"), "erin joined the game (Not playing round)", "to erin: HideAndSeek:  You will be included in the next round");
		// Two respawns by bob should disqualify him only once, and the seeker alice respawning
		// should disqualify nobody.
		String output = run("respawn bob", "respawn bob", "respawn alice", "hsdebug");
		assertEquals(1, output.split("has been disqualified").length - 1, output);
		assertHas(output, "bob has been disqualified", "alice (3, 0), bob (1, 0)");
		// carol quitting should end the game and clear the player list.
		assertHas(run("quit carol", "hsdebug"), "The game has ended", "Players: null");
	}

	@Test
	void blocksChangeOnlyBetweenRounds() throws Exception
	{
		start(AREAS);
		// With no game running, placing a block works as normal.
		assertHas(run("join alice", "place alice 1 64 1 STONE"), "Block 1 64 1: STONE");
		run("newgame alice", "hsdebug gameState 1");
		// In gameState 1, the break leaves the stone in place and the place leaves air.
		assertHas(run("break alice 1 64 1", "place alice 2 64 2 STONE"), "Block 1 64 1: STONE", "Block 2 64 2: AIR");
		// Back in state 0, breaking works again.
		assertHas(run("hsdebug gameState 0", "break alice 1 64 1"), "Block 1 64 1: AIR");
	}

	@Test
	void aSafeHiderIsCreditedOnceAndFindingTheLastEndsTheRound() throws Exception
	{
		start(AREAS);
		run("join alice", "join bob", "join carol", "move bob 3 64 3", "move carol 3 64 3", "newgame alice");
		// alice counts, bob and carol leave the safe box to hide, and alice leaves the counting
		// box to search.
		run("move alice 11 64 11", "move bob 40 64 40", "move carol 50 64 50", "move alice 30 64 30");
		// bob returns to the safe box and moves inside it twice, yet only one "is safe" message is
		// allowed.
		String output = run("move bob 3 64 3", "move bob 4 64 4", "move bob 3 65 3", "hsdebug");
		assertEquals(1, output.split("bob is safe").length - 1, output);
		assertHas(output, "bob is safe (1 left)", "bob (1, 1)");
		// Finding carol, the last hider left, should end the round, name alice as winning and make
		// carol the next seeker.
		assertHas(run("hit alice carol", "hsdebug"), "alice found carol (0 left)", "New Round (alice is winning)", "carol is the seeker",
				"alice (0, 1), bob (0, 1), carol (3, -1)");
	}

	@Test
	void theNextRoundPutsEveryoneBackInPlayAndCanBePlayedToItsEnd() throws Exception
	{
		start(AREAS);
		// carol joins while the round is already under way, before alice starts the search.
		run("join alice", "join bob", "newgame alice", "move alice 11 64 11", "join carol");
		// alice moving out of the counting box should already start a new round, in which bob
		// seeks and the late-joining carol takes part.
		assertHas(run("move alice 30 64 30", "hsdebug"), "New Round", "bob is the seeker",
				"alice (0, 0), bob (3, 0), carol (0, 0)");
		run("move alice 3 64 3", "move carol 3 64 3", "move bob 11 64 11", "move carol 40 64 40", "move bob 30 64 30");
		// alice reaching the safe box and bob finding carol should end the second round, with
		// carol seeking next.
		assertHas(run("move alice 4 64 4", "hit bob carol", "hsdebug"), "alice is safe (1 left)", "bob found carol (0 left)",
				"carol is the seeker", "alice (0, 1), bob (0, 1), carol (3, -1)");
	}

	@Test
	void playersSneakDuringARoundAndTheCompassFollowsTheLeader() throws Exception
	{
		start(AREAS);
		run("join alice", "join bob", "join carol", "move bob 40 64 40");
		// Outside a game, nobody is made to sneak.
		assertHas(run("look bob"), "sneaking false");
		// carol is made the winner with 2 wins so that the other players' compasses follow her.
		run("newgame alice", "hsdebug wins carol 2", "hsdebug winner carol", "hsdebug gameState 2", "move bob 41 64 41", "move carol 7 64 9");
		// During the search, hiders sneak and alice's compass points at carol's spot, 7,64,9.
		assertHas(run("look bob", "look alice"), "bob at 41.0,64.0,41.0, sneaking true", "compass 7.0,64.0,9.0");
		// Back in state 0, a move turns sneaking off again.
		assertHas(run("hsdebug gameState 0", "move bob 40 64 40", "look bob"), "sneaking false");
	}

	@Test
	void wipeEmptiesTheInventory() throws Exception
	{
		start(AREAS);
		String output = run("join alice", "give alice STONE", "as alice wipe", "look alice");
		assertHas(output, "inventory []");
		// The absence of a usage line shows that wipe returned true as well as emptying the
		// inventory.
		assertFalse(output.contains("/wipe"), output);
	}
}
