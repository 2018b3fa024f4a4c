/*
 * Four seed colours, each tied to an image file name.
 */
package com.veltalio.oware.engine;

public enum PieceColor {
	RED("red_piece.png"), BLUE("blue_piece.png"), GREEN("green_piece.png"), YELLOW(
			"yellow_piece.png");
	private final String fileName;
	private PieceColor(String fileName) {
		this.fileName = fileName;
	}
}
