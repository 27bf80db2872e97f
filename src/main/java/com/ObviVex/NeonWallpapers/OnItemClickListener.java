package com.ObviVex.NeonWallpapers;

/**
 * Receives a tap on a gallery cell.
 */
public interface OnItemClickListener {
	void openViewer(int index);
}
