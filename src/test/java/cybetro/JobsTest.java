/*
 * Runs the plug-in end to end through org.bukkit.Server. Each test starts a server in a fresh
 * temporary folder, types console and player lines into it, and then checks what was printed, the
 * players' slots, the world's blocks and entities, and config.yml on disk. Output is captured by
 * pointing System.out at a buffer. start returns everything printed while enabling plus what its
 * lines printed, and type resets the buffer so it returns only its own lines' output. After each
 * test the stop line disables the plug-in and System.out is restored; ConfigParser.locations and
 * Crate.getCrate are static, so tests read them directly.
 */
package cybetro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cybetro.config.ConfigParser;
import cybetro.config.Crate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plug-in, driven through the stand-in server as it drives the plug-in. */
class JobsTest {
    /** One tier "gold" with one reward, and a crate placed at 1,64,1. */
    static final String GOLD = "knockback: true\nlocations: ['1,64,1,world']\nTiers:\n  gold:\n    name: Gold\n"
            + "    message: '%player% opens gold'\n    keyItem: tripwire_hook\n    keyName: Gold Key\n    keyLore: []\n    rewards:\n"
            + "      only: {chance: 1, message: Won, items: ['diamond 3 0'], commands: ['say %player% won']}\n";
    /**
     * Kept so stop can put the real console back after each test redirects System.out.
     */
    static final PrintStream STDOUT = System.out;

    /**
     * JUnit gives each test a new empty folder, so config.yml and Open.nbs exist only if a test
     * writes them or the plug-in writes its defaults.
     */
    @TempDir
    File dir;
    Server server;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the server, with this config.yml when one is given, and types the lines. */
    String start(String config, String... lines) throws Exception {
        // Autoflush with UTF-8 makes each println land in the buffer at once and keeps § and other
        // non-ASCII characters intact when the buffer is read back as UTF-8.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(dir);
        // With null, no config.yml exists, so the plug-in writes its defaults; a given config is
        // written before enable so the plug-in finds and keeps it.
        if (config != null) {
            server.dataFolder.mkdirs();
            Files.write(new File(server.dataFolder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        server.enable();
        // The left operand is read before type runs, and type resets the buffer, so this order
        // keeps the enable output; swapping the operands would lose it.
        return out.toString("UTF-8") + type(lines);
    }

    String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.type(line);
        return out.toString("UTF-8");
    }

    /**
     * Slots are read raw, so a slot never filled is null rather than an AIR stack.
     */
    ItemStack slot(String player, int slot) { return server.players.get(player).getInventory().slots[slot]; }
    String configOnDisk() throws Exception { return new String(Files.readAllBytes(new File(server.dataFolder, "config.yml").toPath()), StandardCharsets.UTF_8); }

    @AfterEach
    void stop() {
        // Runs the plug-in's onDisable; Server.type catches runtime exceptions, so a failing
        // disable prints a trace instead of failing the test here.
        server.type("stop");
        System.setOut(STDOUT);
    }

    @Test
    void enableWritesDefaultsAndParsesEveryTier() throws Exception {
        // The default config holds the tiers common and rare, named in that order on enable, and
        // both bundled resources are copied byte for byte.
        assertTrue(start(null).startsWith("common\nrare\n"));
        for (String name : new String[] {"config.yml", "Open.nbs"}) {
            assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/" + name).toURI())), Files.readAllBytes(new File(server.dataFolder, name).toPath()));
        }
    }

    @Test
    void enableKeepsAnExistingConfigAndLoadsItsLocations() throws Exception {
        // GOLD has only the gold tier, and the file stays exactly as written.
        assertTrue(start(GOLD).startsWith("gold\n"));
        assertEquals(GOLD, configOnDisk());
        assertEquals(Arrays.asList(new Location(server.world, 1, 64, 1)), ConfigParser.locations);
    }

    @Test
    void helpListsTheSubcommands() throws Exception {
        String said = start(null, "join Steve", "Steve /crate");
        assertTrue(said.contains("[Steve] =========== Cybetro Commands ==========="));
        assertTrue(said.contains("[Steve] /crate reload - Reloads the plugin configuration."));
    }

    @Test
    void giveCrateToOpsOnly() throws Exception {
        // Only Steve is op, so only his slot 0 receives the crate item.
        String said = start(null, "join Steve op", "join Alex", "Steve /crate give", "Alex /crate give");
        ItemMeta meta = slot("Steve", 0).getItemMeta();
        assertEquals(Material.ENDER_CHEST, slot("Steve", 0).getType());
        assertEquals("§7-<- §b§lCrate §7->-", meta.displayName);
        assertEquals(3, meta.lore.size());
        assertEquals(1, meta.enchants.get(Enchantment.OXYGEN));
        assertTrue(said.contains("[Steve] hears ENTITY_CHICKEN_EGG"));
        assertTrue(said.contains("[Steve] Crates > You have been given a crate!"));
        assertNull(slot("Alex", 0));
    }

    @Test
    void giveKeyToSelfOrTargetAndItsErrors() throws Exception {
        // "RARE alex" shows that tier and player names match in any case, while the reply uses the
        // player's own name Alex; Bob never joined. Slot 1 staying empty shows the failed lines
        // give nothing.
        String said = start(null, "join Steve op", "join Alex", "Steve /crate givekey common", "Steve /crate givekey RARE alex",
                "Steve /crate givekey nope", "Steve /crate givekey rare Bob");
        assertEquals(Material.TRIPWIRE_HOOK, slot("Steve", 0).getType());
        assertEquals("§aCommon Key", slot("Steve", 0).getItemMeta().displayName);
        assertEquals(Arrays.asList("§7Right-click a crate with this key."), slot("Steve", 0).getItemMeta().lore);
        assertTrue(slot("Alex", 0).isSimilar(Crate.getCrate("rare").getKeyItem()));
        assertTrue(said.contains("Gave yourself a Common Crate key!"));
        assertTrue(said.contains("Gave Alex a Rare Crate key!"));
        assertTrue(said.contains("[Steve] Crates > nope is not a valid crate!"));
        assertTrue(said.contains("[Steve] Crates > Player Bob not found!"));
        assertNull(slot("Steve", 1));
    }

    @Test
    void reloadReadsConfigFromDisk() throws Exception {
        start(null, "join Steve op");
        // Overwritten after enable, so only reload can pick up the gold tier and drop common.
        Files.write(new File(server.dataFolder, "config.yml").toPath(), GOLD.getBytes(StandardCharsets.UTF_8));
        assertTrue(type("Steve /crate reload").contains("[Steve] Crates > Configuration reloaded!"));
        assertNotNull(Crate.getCrate("gold"));
        assertNull(Crate.getCrate("common"));
    }

    @Test
    void consoleGivesKeys() throws Exception {
        // A line whose first word is no player goes to the console, which takes the tier first and
        // then the player.
        String said = start(null, "join Steve", "crate givekey common Steve", "crate givekey nope Steve");
        assertTrue(slot("Steve", 0).isSimilar(Crate.getCrate("common").getKeyItem()));
        assertTrue(said.contains("Crates > Gave Steve a §aCommon Crate key!"));
        assertTrue(said.contains("Crates > nope is not a valid crate!"));
    }

    @Test
    void placingTheCrateItemSavesItsLocation() throws Exception {
        // The key held in slot 1 is placed at 2,64,2 as well, but only the crate item's place is
        // saved, so locations keep just 1,64,1.
        String said = start(null, "join Steve op", "Steve /crate give", "Steve place 1 64 1", "crate givekey common Steve", "Steve hold 1", "Steve place 2 64 2");
        assertTrue(said.contains("[Steve] Crates > Crate placed."));
        assertTrue(configOnDisk().contains("locations:\n- 1,64,1,world\nTiers"));
        assertEquals(Arrays.asList(new Location(server.world, 1, 64, 1)), ConfigParser.locations);
    }

    @Test
    void theCrateItemCannotBeDropped() throws Exception {
        // Dropping the crate item is cancelled and it stays in slot 0; the key in slot 1 drops,
        // leaving that slot empty.
        String said = start(null, "join Steve op", "Steve /crate give", "Steve drop", "crate givekey common Steve", "Steve hold 1", "Steve drop");
        assertTrue(said.contains("[Steve] PlayerDropItemEvent cancelled"));
        assertEquals(Material.ENDER_CHEST, slot("Steve", 0).getType());
        assertNull(slot("Steve", 1));
    }

    @Test
    void onlyOpsBreakCrates() throws Exception {
        // Alex is not op, so his break is cancelled and the block stays; Steve's break removes it
        // and empties the saved locations.
        String said = start(null, "join Steve op", "join Alex", "Steve /crate give", "Steve place 1 64 1", "Alex break 1 64 1");
        assertTrue(said.contains("[Alex] Crates > You don't have permission to break a crate!"));
        assertTrue(server.world.blocks.containsKey(new Location(server.world, 1, 64, 1)));
        assertTrue(type("Steve break 1 64 1").contains("[Steve] Crates > Crate destroyed."));
        assertFalse(server.world.blocks.containsKey(new Location(server.world, 1, 64, 1)));
        assertTrue(configOnDisk().contains("locations: []"));
        assertTrue(ConfigParser.locations.isEmpty());
    }

    /** Open.nbs with a harp note of key 45 at song tick 0 and a bell note of key 57 at song tick 2. */
    void writeSong() throws Exception {
        // allocate zero-fills, so the four header strings and the one after the tempo read as
        // empty. With the decoder's reads, the shorts at 0 and 2, four 4-byte string lengths and
        // the tempo at 20 end at 22; skipping 23 bytes and one more empty string puts the notes at
        // 49. Tempo 1000 makes one song tick every 2000 / 1000 = 2 server ticks.
        ByteBuffer song = ByteBuffer.allocate(68).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) 2).putShort(20, (short) 1000);
        song.position(49);
        // Jump 1 from tick -1 gives tick 0; layer jump 1, then instrument and key, and the short 0
        // ends that tick.
        song.putShort((short) 1).putShort((short) 1).put((byte) 0).put((byte) 45).putShort((short) 0);
        // Jump 2 gives tick 2; instrument 7 is BELL in SongPlayer's list; the last two zeros end
        // the tick and then the notes.
        song.putShort((short) 2).putShort((short) 1).put((byte) 7).put((byte) 57).putShort((short) 0).putShort((short) 0);
        new File(dir, "plugins/Cybetro").mkdirs();
        Files.write(new File(dir, "plugins/Cybetro/Open.nbs").toPath(), song.array());
    }

    @Test
    void openingACrateAnimatesAndGivesTheReward() throws Exception {
        writeSong();
        // The first click is made with slot 0 held, not the key, so it is refused; GOLD sets
        // knockback true, hence the velocity.
        String said = start(GOLD, "join Steve op", "Steve /crate give", "Steve place 1 64 1", "crate givekey gold Steve", "crate givekey gold Steve", "Steve click 1 64 1");
        assertTrue(said.contains("[Steve] Crates > That is not a valid key!"));
        assertTrue(said.contains("[Steve] hears ENTITY_BLAZE_HURT"));
        assertTrue(said.contains("[Steve] velocity 0.00,0.00,-1.00"));
        // Both keys stacked in slot 1, and one is used up by the first click; the second click
        // lands while the first opening still runs.
        said = type("Steve hold 1", "Steve click 1 64 1", "Steve click 1 64 1");
        assertEquals(1, slot("Steve", 1).getAmount());
        ArmorStand stand = (ArmorStand) server.world.entities.get(0);
        assertTrue(!stand.visible && stand.small && stand.helmet.getType() == Material.CHEST);
        assertTrue(said.contains("[world] spawned ARMOR_STAND at 1.50,64.00,1.50"));
        assertTrue(said.contains("[broadcast] Steve opens gold"));
        assertTrue(said.contains("[Steve] Crates > This crate is currently being used!"));
        // Key 45 plays at pitch 2^((45-45)/12) = 1.0 and key 57 at 2^((57-45)/12) = 2.0.
        said = type("tick 129");
        assertTrue(said.contains("[Steve] hears BLOCK_NOTE_HARP pitch 1.0"));
        assertTrue(said.contains("[Steve] hears BLOCK_NOTE_BELL pitch 2.0"));
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of matches.
        assertEquals(6, said.split("particle EXPLOSION_NORMAL x5 at 1.50,67.29,1.50", -1).length - 1);
        assertTrue(said.contains("[world] ArmorStand name Won"));
        assertTrue(said.contains("[console] /say Steve won"));
        assertEquals(Material.DIAMOND, slot("Steve", 2).getType());
        assertEquals(3, slot("Steve", 2).getAmount());
        // After these ticks the stand is gone and the crate is free, so a click with the last key
        // in slot 1 starts a new opening.
        type("tick 95");
        assertTrue(server.world.entities.isEmpty());
        assertTrue(type("Steve click 1 64 1").contains("Opening Gold"));
    }

    @Test
    void theStandCannotBeClicked() throws Exception {
        // clickentity targets the last entity in world.entities, here the stand spawned by the
        // opening.
        String said = start(null, "join Steve op", "Steve /crate give", "Steve place 1 64 1", "crate givekey common Steve", "Steve hold 1",
                "Steve click 1 64 1", "Steve clickentity");
        assertTrue(said.contains("[Steve] PlayerInteractAtEntityEvent cancelled"));
    }

    @Test
    void disableRemovesAnimatingStands() throws Exception {
        // Stops ten ticks into the animation, while the stand still exists.
        start(null, "join Steve op", "Steve /crate give", "Steve place 1 64 1", "crate givekey common Steve", "Steve hold 1", "Steve click 1 64 1", "tick 10");
        assertTrue(type("stop").contains("[world] removed ArmorStand"));
        assertTrue(server.world.entities.isEmpty());
    }
}
