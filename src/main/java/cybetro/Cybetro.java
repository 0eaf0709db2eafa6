/*
 * Runs the crate plugin: enabling prepares the configuration, registers the RightClick and
 * PlaceBlock listeners and has the shared ConfigParser read the crates, and disabling removes the
 * armor stands of openings still running. Commands under /crate let admins take the ender chest
 * used to place crates, hand out crate keys looked up through Crate.getCrate, and reload the
 * configuration. One ConfigParser instance is shared with PlaceBlock and reused by reload, while
 * its static collections of active armor stands and used locations are cleared here on enable and
 * on disable.
 */
package cybetro;

import cybetro.config.ConfigParser;
import cybetro.config.Crate;
import cybetro.listener.PlaceBlock;
import cybetro.listener.RightClick;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Cybetro extends JavaPlugin {
    /**
     * Fetched while the plugin object is constructed, before onEnable runs, and used only to
     * register the two listeners.
     */
    PluginManager pm = getServer().getPluginManager();
    public Configuration config = getConfig();
    /**
     * One parser for the plugin's lifetime: PlaceBlock receives this same instance, and both
     * onEnable and the reload subcommand call parseConfig on it.
     */
    ConfigParser cp = new ConfigParser(this);
    
    public void onEnable(){
        getConfig().options().copyDefaults(true);//create config and make the plugin export all default config values
        this.saveDefaultConfig();//make the plugin do its job generating the default config
        this.reloadConfig();//make the plugin reload its config
        
        
        this.saveResource("Open.nbs", false);//saves Open.nbs resource file to the filesystem without overwriting an existing one
        pm.registerEvents(new RightClick(this), this);//registers the RightClick listener
        pm.registerEvents(new PlaceBlock(this, cp), this);//registers the PlaceBlock listener
        
        // Called only after reloadConfig above, so the plugin's configuration has already been
        // read from disk when parsing starts.
        cp.parseConfig();
        // Leaves the shared collection of used locations empty once enabling finishes; OpenChest
        // removes its own location from it when an opening ends.
        ConfigParser.locationsused.clear();
    }
    
    
    public void onDisable(){
        // Each opening adds its stand here on its first run and removes it when it finishes, so
        // any stand still listed belongs to an opening cut short by shutdown and would otherwise
        // stay in the world.
        for(ArmorStand e: ConfigParser.armorStandsActive){
            e.remove();
        }
        // Both static collections are emptied so no stand or location from this session stays
        // referenced.
        ConfigParser.armorStandsActive.clear();
        ConfigParser.locationsused.clear();
    }
    
    /**
     * Builds a new item on every call: one ender chest with a colour-coded name and three lore
     * lines, which the give subcommand puts into the player's inventory.
     */
    public ItemStack getChest(){
        ItemStack chest = new ItemStack(Material.ENDER_CHEST, 1);
        ItemMeta m = chest.getItemMeta();
        m.setDisplayName("§7-<- §b§lCrate §7->-");
        m.setLore(Arrays.asList(
                    "§7§oPlace this to create a block",
                    "§7§owhich can be used as a crate!",
                    "§7§oBreak it to remove it."));
        
        // Level 1 with the level check ignored; removing HIDE_ENCHANTS leaves the enchantment
        // listed and gives the item the enchanted glint.
        m.addEnchant(Enchantment.OXYGEN, 1, true);
        m.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
        
        chest.setItemMeta(m);
        return chest;
    }

    /**
     * Players get every subcommand, the console only givekey. Console paths that reach the final
     * return false make Bukkit print the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player p;
        if(sender instanceof Player){
            p = (Player) sender;
            // Any other command label still reaches the return true below, so Bukkit never prints
            // usage text to a player.
            if(cmd.getLabel().equalsIgnoreCase("crate")){
                // With no arguments only the help is sent, and the args.length >= 1 block below is
                // skipped.
                if(args.length == 0){
                    sendHelp(p);
                }
                if(args.length >= 1){
                    // givekey needs a second argument: "/crate givekey" alone fails this test and
                    // falls to the final else, which shows the help. Without cybetro.admin nothing
                    // is sent at all.
                    if(args[0].equalsIgnoreCase("givekey") && args.length > 1){
                        if(p.hasPermission("cybetro.admin")){
                            if (Crate.getCrate(args[1]) == null && args[1] == null){
                                if(args[1] != null){
                                    if (Crate.getCrate(args[1]) == null) {
                                        p.sendMessage("§b§lCrates §7> §c" + args[1] + " is not a valid crate!");
                                    } 
                                    if (args.length == 3) {
                                        for (Player pl1 : Bukkit.getOnlinePlayers()) {
                                            if (pl1.getName().equalsIgnoreCase(args[2])) {
                                                return true;
                                            }
                                        }
                                        p.sendMessage("§b§lCrates §7> §cPlayer " + args[2] + " not found!");
                                        return true;
                                    }
                                }
                                else
                                    p.sendMessage("§b§lCrates §7> §cSpecify a crate name!");
                            } else {
                                // This is the path that hands out keys. An unknown name leaves c
                                // null, and an offline target leaves recipient null. Either one
                                // throws a NullPointerException that the catch below turns into a
                                // message.
                                try {
                                    Crate c = Crate.getCrate(args[1]);
                                    Player recipient = null;
                                    // A third argument is matched against online player names
                                    // ignoring case, and the confirmation reaches the sender
                                    // before the key is added; with no third argument the sender
                                    // is the recipient.
                                    if(args.length > 2){
                                        for(Player target : Bukkit.getOnlinePlayers()){
                                            if(target.getName().equalsIgnoreCase(args[2])){
                                                p.sendMessage("§b§lCrates §7> §fGave §a" + target.getName() + " §fa " + c.getName() + " §fkey!");
                                                recipient = target; 
                                            }
                                        }
                                    } else {
                                        recipient = p;
                                        p.sendMessage("§b§lCrates §7> §fGave §ayourself §fa " + c.getName() + " §fkey!");
                                    }
                                    
                                    // Runs once after either branch has chosen the recipient, so a
                                    // successful call adds getKeyItem's stack a single time.
                                    recipient.getInventory().addItem(c.getKeyItem());
                                } catch (Exception e) {
                                    // Example: "/crate givekey foo Steve" with no crate foo throws
                                    // at c.getName() if Steve is online, sends the invalid-crate
                                    // message and returns true once the loop finds Steve; if Steve
                                    // is offline it throws at recipient, and the player-not-found
                                    // message follows as well. A valid crate with an offline Steve
                                    // gives only that second message.
                                    if (args[1] != null) {
                                        if (Crate.getCrate(args[1]) == null) {
                                            p.sendMessage("§b§lCrates §7> §c" + args[1] + " is not a valid crate!");
                                        }
                                        if (args.length == 3) {
                                            for (Player p1 : Bukkit.getOnlinePlayers()) {
                                                if (p1.getName().equalsIgnoreCase(args[2])) {
                                                    return true;
                                                }
                                            }
                                            p.sendMessage("§b§lCrates §7> §cPlayer " + args[2] + " not found!");
                                            return true;
                                        }
                                    }
                                    else
                                        p.sendMessage("§b§lCrates §7> §cSpecify a crate name!");
                                }
                            }
                        }
                    }
                    else if(args[0].equalsIgnoreCase("give")){
                        if(p.hasPermission("cybetro.admin")){
                            // addItem does not drop what does not fit, so with a full inventory no
                            // chest is added, yet the sound and message below still follow.
                            p.getInventory().addItem(getChest());
                            
                            p.playSound(p.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
                            p.sendMessage("§b§lCrates §7> §eYou have been given a crate!");
                        }
                    } 
                    else if(args[0].equalsIgnoreCase("reload")){
                        if(p.hasPermission("cybetro.admin")){
                            // reloadConfig comes first so the plugin's configuration already holds
                            // the file's current contents when parseConfig runs on the parser
                            // shared with PlaceBlock.
                            this.reloadConfig();
                            cp.parseConfig();
                            
                            p.sendMessage("§b§lCrates §7> §aConfiguration reloaded!");
                        }
                    } else {
                        // Any other first argument, including givekey with no crate name, gets the
                        // help.
                        sendHelp(p);
                    }
                }
                
            }
            // Every player path ends here with true, including those refused for lack of
            // permission.
            return true;
        } else {
            // Console replies go to System.out, not to the sender, and no permission is checked.
            if(args.length > 1 && args[0].equalsIgnoreCase("givekey")){
                if (Crate.getCrate(args[1]) == null && args[1] == null){
                    if(args[1] != null){
                        if (Crate.getCrate(args[1]) == null) {
                            System.out.println("Crates > " + args[1] + " is not a valid crate!");
                        } 
                        if (args.length == 3) {
                            for (Player pl1 : Bukkit.getOnlinePlayers()) {
                                if (pl1.getName().equalsIgnoreCase(args[2])) {
                                    return true;
                                }
                            }
                            System.out.println("Crates > Player " + args[2] + " not found!");
                            return true;
                        }else
                            return false;
                    }
                    else{
                        System.out.println("Crates > Specify a crate name!");
                        return false;
                    }
                } 
                else {
                    try {
                        Crate c = Crate.getCrate(args[1]);
                        // Unlike the player path, the console cannot be the recipient: with only a
                        // crate name it returns false.
                        if(args.length > 2){
                            // The first online name match, ignoring case, gets the key and ends
                            // the command; if nobody matches, control leaves the try and reaches
                            // the final return false with no message of its own.
                            for(Player target : Bukkit.getOnlinePlayers()){
                                if(target.getName().equalsIgnoreCase(args[2])){
                                    System.out.println("Crates > Gave " + target.getName() + " a " + c.getName() + " key!");
                                    target.getInventory().addItem(c.getKeyItem());
                                    return true;
                                }
                            }
                        } else
                            return false;
                    } catch (Exception e) {
                        // Reached when c is null and a match was found, since c.getName() then
                        // throws. Example: "crate givekey foo Steve" with no crate foo and Steve
                        // online prints that foo is not a valid crate, then returns true because
                        // Steve is found.
                        if (args[1] != null) {
                            if (Crate.getCrate(args[1]) == null) {
                                System.out.println("Crates > " + args[1] + " is not a valid crate!");
                            }
                            if (args.length == 3) {
                                for (Player p1 : Bukkit.getOnlinePlayers()) {
                                    if (p1.getName().equalsIgnoreCase(args[2])) {
                                        return true;
                                    }
                                }
                                System.out.println("Crates > Player " + args[2] + " not found!");
                                return true;
                            } else
                                return false;
                        }
                        else{
                            System.out.println("Crates > Specify a crate name!");
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Only players receive this list; the console gets Bukkit's usage text instead.
     */
    public void sendHelp(Player p){
        p.sendMessage("§7=========== §b§lCybetro Commands §7===========");
        p.sendMessage("§b/crate §7- §7§oBase command for the plugin.");
        p.sendMessage("§b/crate give §7- §7§oGives an enderchest which can be used as a crate if placed.");
        p.sendMessage("§b/crate givekey [name] [player] §7- §7§oGives a key to a player");
        p.sendMessage("§b/crate reload §7- §7§oReloads the plugin configuration.");
    }
}
