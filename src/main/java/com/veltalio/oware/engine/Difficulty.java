/*
 * Five difficulty steps, each holding an even level from 0 to 8.
 */
package com.veltalio.oware.engine;

public enum Difficulty {
	NOVICE(0), JOURNEYMAN(2), PRO(4), MASTER(6), GRANDMASTER(8);
	private final int level;

	private Difficulty(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
