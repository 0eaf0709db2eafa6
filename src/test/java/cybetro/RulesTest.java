/*
 * Checks, without enabling the plug-in, the rules the crate jobs rest on: weighted reward draws,
 * item strings, location strings and turning a location to face a point.
 */
package cybetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cybetro.config.ConfigParser;
import cybetro.config.Crate;
import cybetro.config.Reward;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the jobs rest on. */
class RulesTest {
    @TempDir
    File dir;

    Reward reward(int chance) { return new Reward(chance, "", Collections.<String>emptyList(), Collections.<String>emptyList()); }

    @Test
    void rewardsAreDrawnAsOftenAsTheirChance() {
        Reward three = reward(3), one = reward(1), never = reward(0);
        Crate crate = new Crate("", "", "TRIPWIRE_HOOK", Collections.<String>emptyList(), "", Arrays.asList(three, never, one), "c");
        Map<Reward, Integer> drawn = new HashMap<>();
        // Weights 3, 0 and 1 give shares of 3/4 and 1/4 of 8000 draws, about 6000 and 2000 within
        // 300; a chance of 0 is never drawn, so merge never adds its key and get returns null.
        for (int i = 0; i < 8000; i++) drawn.merge(crate.getRandomReward(), 1, Integer::sum);
        assertEquals(null, drawn.get(never));
        assertEquals(6000, drawn.get(three), 300);
        assertEquals(2000, drawn.get(one), 300);
    }

    void assertItem(Material type, int amount, String item) {
        ItemStack stack = ItemParser.parseItem(item);
        assertEquals(type, stack.getType());
        assertEquals(amount, stack.getAmount());
    }

    @Test
    void itemParserReadsNameAmountDataWithItsRenames() {
        // Newer item names are mapped onto the 1.12 materials DIAMOND_SPADE and GRILLED_PORK.
        assertItem(Material.DIAMOND_SPADE, 2, "diamond_shovel 2 0");
        assertItem(Material.GRILLED_PORK, 16, "cooked_porkchop 16 0");
        // An item string needs three words; two words fail on the missing index, and a non-number
        // amount fails to parse.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ItemParser.parseItem("diamond 2"));
        assertThrows(NumberFormatException.class, () -> ItemParser.parseItem("diamond two 0"));
    }

    @Test
    void locationStringsRoundTrip() {
        // Building the Server sets the static Bukkit.server, through which the world name in the
        // string can resolve to server.world.
        Server server = new Server(dir);
        ConfigParser parser = new ConfigParser(new Cybetro());
        assertEquals(new Location(server.world, 3, -5, 7), parser.parseLoc("3,-5,7,world"));
        assertEquals("3,-5,7,world", parser.makeLocString(parser.parseLoc("3,-5,7,world")));
    }

    float yawTowards(double dx, double dz) {
        Location from = new Location(null, 10, 64, 10, 123, 0);
        return OpenChest.lookAt(from, from.clone().add(dx, 0, dz)).getYaw();
    }

    @Test
    void lookAtTurnsTheYawTowardsTheTarget() {
        // Fed to Location.getDirection, each expected yaw points along its offset: 0 gives +z, -45
        // gives +x+z, -180 gives -z and -270 gives -x; the starting yaw 123 plays no part.
        assertEquals(-270, yawTowards(-1, 0), 1e-3);
        assertEquals(-45, yawTowards(1, 1), 1e-3);
        assertEquals(-180, yawTowards(0, -1), 1e-3);
        assertEquals(0, yawTowards(0, 1), 1e-3);
    }
}
