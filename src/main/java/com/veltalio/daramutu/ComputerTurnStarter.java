package com.veltalio.daramutu;

import com.veltalio.daramutu.logic.Board;

/**
 * The search gets a copy of the board so the UI may keep drawing and animating the live one.
 */
class ComputerTurnStarter implements Runnable
{
	final ComputerTurnDelay scheduler;

	ComputerTurnStarter(ComputerTurnDelay scheduler)
	{
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		// A new or loaded game in the pause leaves no computer's turn to search for.
		if (this.scheduler.activity.game.computerTurn)
			new ComputerMoveTask(this.scheduler.activity).execute(new Board[] { this.scheduler.activity.game.copy() });
	}
}
