package com.ralvolix.commands;

import com.ralvolix.KillMobGetHealt;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /kdefault for ops. It puts the three flags back to their values right after the plugin
 * is enabled and reports them.
 */
public class DefaultCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(commandSender.isOp()) {
            KillMobGetHealt.flyMob = true;
            KillMobGetHealt.HealthAdd = true;
            KillMobGetHealt.HealthIncrease = false;
            commandSender.sendMessage(ChatColor.GOLD + "U have now set the defaults. Fly: " + KillMobGetHealt.getflymob()
                    + ", add health: " + KillMobGetHealt.getHealtadd() + ", increase health: " + KillMobGetHealt.getHealthIncrease());
        }else{
            commandSender.sendMessage(ChatColor.RED + "U don't have sufficient permissions to do this command!");
        }


        // A refusal returns false, so Bukkit also shows the command's usage text after it.
        return commandSender.isOp();
    }
}
