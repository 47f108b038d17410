package com.ar.lornelin.arplayer;

public final class R {
	private R() {
	}
}
