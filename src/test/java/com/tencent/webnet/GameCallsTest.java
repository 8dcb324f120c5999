package com.tencent.webnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The calls a game makes through WebNetInterface, against the game-center stand-in.
 */
public class GameCallsTest extends LibraryTestBase {

	@Test
	public void initLogsInReportsInstallAndCountsMessages() {
		initAndLogin("game-key");

		String sid = sid();
		assertTrue(sid.startsWith("sid"));
		assertEquals("10" + sid.substring(3), UserConfig.getInstance().getValue("uin"));
		assertEquals("Player" + sid.substring(3), UserConfig.getInstance().getValue("nickName"));
		awaitToast("Welcome, Player" + sid.substring(3));
		await("install report", () -> !server.getInstallReports().isEmpty());
		assertEquals(CP_ID, server.getInstallReports().get(0).getCpId());
		assertEquals(GAME_ID, server.getInstallReports().get(0).getGameId());
		assertEquals(0, GameContext.adIndex);
	}
}
