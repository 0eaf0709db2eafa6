// Stand-in for the NoteBlockAPI plug-in: a classic .nbs song, its length, tempo and the notes of each tick.
package com.xxmicloxx.NoteBlockAPI;

import java.util.List;
import java.util.Map;

public class Song {
    final short length, tempo;
    final Map<Integer, List<byte[]>> notes;

    Song(short length, short tempo, Map<Integer, List<byte[]>> notes) { this.length = length; this.tempo = tempo; this.notes = notes; }
}
