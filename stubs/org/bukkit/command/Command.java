// Stand-in for the Bukkit API of a 1.12 server: a command of plugin.yml, by its name.
package org.bukkit.command;

public class Command {
    private final String label;

    public Command(String label) { this.label = label; }
    public String getLabel() { return label; }
}
