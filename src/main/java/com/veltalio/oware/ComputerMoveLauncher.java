package com.veltalio.oware;

class ComputerMoveLauncher implements Runnable {
	final DelayedStartTask owner;
	ComputerMoveLauncher(DelayedStartTask task){
		owner = task;
	}
	@Override
	public void run() {
		// The search gets a copy, so the background thread never shares the board that the UI is
		// drawing. A new or loaded game in the pause leaves no computer's turn to search for.
		if (owner.activity.state.computerTurn)
			new ComputerMoveTask(owner.activity).execute(owner.activity.state.copy());
	}
}
