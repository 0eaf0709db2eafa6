// Stand-in for the NoteBlockAPI plug-in: reads a classic .nbs file (../shared/nbs-format.md) into a Song.
package com.xxmicloxx.NoteBlockAPI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NBSDecoder {
    public static Song parse(File file) {
        try {
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            short length = in.getShort();
            in.getShort();
            for (int i = 0; i < 4; i++) skipString(in);
            short tempo = in.getShort();
            in.position(in.position() + 3 + 5 * 4);
            skipString(in);
            Map<Integer, List<byte[]>> notes = new HashMap<>();
            // Notes are kept only by song tick, each as instrument and key, with the layer
            // dropped, unlike NoteBlockAPI, which keeps notes per layer.
            for (int tick = -1, jump; (jump = in.getShort()) != 0; ) {
                tick += jump;
                // The layer jumps only order a tick's notes, which all sound at once.
                while (in.getShort() != 0) notes.computeIfAbsent(tick, t -> new ArrayList<>()).add(new byte[] {in.get(), in.get()});
            }
            return new Song(length, tempo, notes);
        } catch (IOException | RuntimeException e) {
            System.out.println("Could not read the song " + file + ": " + e);
            return null;
        }
    }

    private static void skipString(ByteBuffer in) {
        int length = in.getInt();
        in.position(in.position() + length);
    }
}
