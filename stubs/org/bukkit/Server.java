// Stand-in for a 1.12 Minecraft server: loads the plug-in that plugin.yml names, holds the world "world", routes typed lines, commands and events, and ticks the scheduler.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final World world = new World("world");
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final File dataFolder;
    public JavaPlugin plugin;
    private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = new CommandSender() {
        public String getName() { return "console"; }
        public boolean hasPermission(String permission) { return true; }
        public void sendMessage(String message) { System.out.println("[console] " + ChatColor.stripColor(message)); }
    };

    public Server(File folder) {
        dataFolder = new File(folder, "plugins/" + description.get("name"));
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); server.type(line == null ? "stop" : line); line = in.readLine()) { }
    }

    public void enable() throws ReflectiveOperationException {
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * Prints the uncoloured text once rather than sending it to each online player and returning
     * how many received it, as Bukkit's broadcastMessage does.
     */
    public void broadcastMessage(String message) { System.out.println("[broadcast] " + ChatColor.stripColor(message)); }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String name = words[0].toLowerCase(Locale.ROOT);
        Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(name);
        // A name plugin.yml does not list is echoed and gives false, whereas Bukkit's server tells
        // the sender the command is unknown.
        if (command == null) {
            System.out.println("[" + sender.getName() + "] /" + line);
            return false;
        }
        // Neither aliases nor the command's permission in plugin.yml are honoured here, unlike
        // Bukkit's plugin commands, which test that permission before running.
        if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(((String) command.get("usage")).replace("<command>", words[0]));
        }
        return true;
    }

    /** Runs one typed line of ../shared/standin.md; false once the server has stopped. */
    public boolean type(String line) {
        String[] words = line.trim().split(" +");
        Player player = players.get(words[0]);
        try {
            if (words[0].equals("stop")) {
                plugin.onDisable();
                return false;
            } else if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0.5, 64, 0.5)));
            } else if (words[0].equals("tick")) {
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) scheduler.tick();
            } else if (player == null) {
                dispatchCommand(console, line);
            } else if (words[1].startsWith("/")) {
                dispatchCommand(player, line.substring(line.indexOf('/') + 1));
            } else if (words[1].equals("hold")) {
                player.getInventory().heldSlot = Integer.parseInt(words[2]);
            } else if (words[1].equals("inv")) {
                ItemStack[] slots = player.getInventory().slots;
                for (int slot = 0; slot < slots.length; slot++) {
                    if (slots[slot] != null && slots[slot].getType() != Material.AIR) player.say(slot + " " + slots[slot]);
                }
            } else if (words[1].equals("drop")) {
                ItemStack hand = player.getItemInHand();
                if (hand.getType() != Material.AIR && !fire(new PlayerDropItemEvent(player, new Item(hand))).isCancelled()) {
                    PlayerInventory inventory = player.getInventory();
                    inventory.setItem(inventory.getHeldItemSlot(), null);
                    world.say("dropped " + hand + " at " + player.getLocation());
                }
            } else if (words[1].equals("clickentity")) {
                if (!world.entities.isEmpty()) fire(new PlayerInteractAtEntityEvent(player, world.entities.get(world.entities.size() - 1)));
            } else {
                Location at = new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                Material hand = player.getItemInHand().getType();
                Block block = words[1].equals("place") ? (hand == Material.AIR ? null : new Block(at, hand)) : world.blocks.get(at);
                if (block == null) return true;
                if (words[1].equals("click")) {
                    fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
                } else if (words[1].equals("place") && !fire(new BlockPlaceEvent(player, block)).isCancelled()) {
                    world.blocks.put(at, block);
                    world.say("block " + hand + " placed at " + at);
                } else if (words[1].equals("break") && !fire(new BlockBreakEvent(player, block)).isCancelled()) {
                    world.blocks.remove(at);
                    world.say("block " + block.getType() + " broken at " + at);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    private Event fire(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) event.getPlayer().say(event.getClass().getSimpleName() + " cancelled");
        return event;
    }
}
