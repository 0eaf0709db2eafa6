// Stand-in for the NoteBlockAPI plug-in: a song player that its players hear wherever they are.
package com.xxmicloxx.NoteBlockAPI;

public class RadioSongPlayer extends SongPlayer {
    public RadioSongPlayer(Song song) { super(song); }
}
