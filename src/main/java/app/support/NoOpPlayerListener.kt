package app.support

import com.google.android.exoplayer2.Player

/** A player listener that reacts to nothing (every Player.Listener method keeps its empty default). */
class NoOpPlayerListener : Player.Listener
