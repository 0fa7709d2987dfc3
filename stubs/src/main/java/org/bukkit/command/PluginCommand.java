// Stand-in for the Paper API's PluginCommand: a plugin.yml command handed to its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usageMessage;
    private CommandExecutor executor;

    public PluginCommand(String usageMessage) {
        this.usageMessage = usageMessage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Fails without setExecutor; Paper instead defaults the executor to the owning plugin.
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && usageMessage != null) {
            sender.sendMessage(usageMessage.replace("<command>", commandLabel));
        }
        return success;
    }
}
