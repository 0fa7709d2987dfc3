// Stand-in for the Paper API's Command: something a sender can run by its label.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
