// Stand-in for the Bukkit API of a 1.12 server: a plug-in, its data folder, its config.yml and its jar's resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private Configuration config;

    public Server getServer() { return server; }
    public File getDataFolder() { return server.dataFolder; }
    public Configuration getConfig() { if (config == null) reloadConfig(); return config; }
    /**
     * Reads only the file in the data folder; Bukkit also sets the jar's config.yml as defaults,
     * which this stub does not.
     */
    public void reloadConfig() { config = Configuration.load(new File(getDataFolder(), "config.yml")); }
    public void saveConfig() { getConfig().save(new File(getDataFolder(), "config.yml")); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public void onEnable() { }
    public void onDisable() { }
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public void saveResource(String name, boolean replace) {
        File file = new File(getDataFolder(), name);
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
