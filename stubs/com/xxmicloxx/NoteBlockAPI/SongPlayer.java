// Stand-in for the NoteBlockAPI plug-in: plays a song to its players on the server's scheduler, at the song's tempo.
package com.xxmicloxx.NoteBlockAPI;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public abstract class SongPlayer {
    private static final String[] INSTRUMENTS = "HARP BASS BASEDRUM SNARE HAT GUITAR FLUTE BELL CHIME XYLOPHONE".split(" ");
    private final Song song;
    private final Set<Player> players = new LinkedHashSet<>();
    private boolean autoDestroy, playing;
    private int task = -1, played = -1;
    private long serverTicks;

    SongPlayer(Song song) { this.song = song; }
    public void addPlayer(Player player) { players.add(player); }
    public void setAutoDestroy(boolean autoDestroy) { this.autoDestroy = autoDestroy; }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing && task < 0) task = Bukkit.getScheduler().scheduleSyncRepeatingTask(null, this::tick, 0, 1);
    }

    private void tick() {
        // A song tick lasts 2000 / tempo server ticks (20 server ticks a second, tempo in song ticks a second times 100).
        for (long due = serverTicks++ * song.tempo / 2000; playing && played < due; ) {
            if (++played > song.length) {
                playing = false;
                if (autoDestroy) {
                    Bukkit.getScheduler().cancelTask(task);
                    players.clear();
                }
                return;
            }
            for (byte[] note : song.notes.getOrDefault(played, Collections.emptyList())) {
                Sound sound = Sound.valueOf("BLOCK_NOTE_" + INSTRUMENTS[note[0]]);
                for (Player player : players) player.playSound(player.getLocation(), sound, 1, (float) Math.pow(2, (note[1] - 45) / 12.0));
            }
        }
    }
}
